package ir.lanveto.asatid.services.model;

import java.util.List;

/**
 * A person's file record, as IService.selectedLessonsPicFields/studentPicFields ask for it:
 * {fileMetadataPics:[{file:{hash}}]}. The hash names the archive file.
 */
public class FileMetadata {

    private List<FileMetadataPic> fileMetadataPics;

    public List<FileMetadataPic> getFileMetadataPics() {
        return fileMetadataPics;
    }

    public static class FileMetadataPic {
        private PicFile file;

        public PicFile getFile() {
            return file;
        }
    }

    public static class PicFile {
        private String hash;

        public String getHash() {
            return hash;
        }
    }
}
