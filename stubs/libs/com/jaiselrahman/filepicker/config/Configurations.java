/*
 * Stand-in for com.jaiselrahman.filepicker.config.Configurations (the jaiselrahman FilePicker
 * library), which the registries do not serve: the picker settings that PickFile turns into a
 * system picker request. Only the builder setters this app calls.
 */
package com.jaiselrahman.filepicker.config;

import com.jaiselrahman.filepicker.model.MediaFile;

import java.util.ArrayList;
import java.util.List;

public class Configurations {
    private final boolean checkPermission;
    private final List<MediaFile> selectedMediaFiles;
    private final boolean imageCapture;
    private final boolean showVideos;
    private final boolean skipZeroSizeFiles;
    private final boolean singleChoiceMode;
    private final boolean singleClickSelection;
    private final int maxSelection;

    private Configurations(Builder builder) {
        checkPermission = builder.checkPermission;
        selectedMediaFiles = builder.selectedMediaFiles;
        imageCapture = builder.imageCapture;
        showVideos = builder.showVideos;
        skipZeroSizeFiles = builder.skipZeroSizeFiles;
        singleChoiceMode = builder.singleChoiceMode;
        singleClickSelection = builder.singleClickSelection;
        maxSelection = builder.maxSelection;
    }

    /** Whether picked files may be read in place from shared storage when its permission is held. */
    public boolean isCheckPermission() {
        return checkPermission;
    }

    /** Files already selected; in multiple choice they stay selected beside the new picks. */
    public List<MediaFile> getSelectedMediaFiles() {
        return selectedMediaFiles;
    }

    /** Whether the camera is offered beside the picker. */
    public boolean isImageCaptureEnabled() {
        return imageCapture;
    }

    public boolean isShowVideos() {
        return showVideos;
    }

    public boolean isSkipZeroSizeFiles() {
        return skipZeroSizeFiles;
    }

    public boolean isSingleChoiceMode() {
        return singleChoiceMode;
    }

    /** In single choice, whether one tap picks (otherwise the pick is confirmed in selection mode). */
    public boolean isSingleClickSelection() {
        return singleClickSelection;
    }

    /** At most this many files; -1 for no limit. */
    public int getMaxSelection() {
        return maxSelection;
    }

    public static class Builder {
        private boolean checkPermission = false;
        private List<MediaFile> selectedMediaFiles = new ArrayList<>();
        private boolean imageCapture = false;
        private boolean showVideos = true;
        private boolean skipZeroSizeFiles = false;
        private boolean singleChoiceMode = false;
        private boolean singleClickSelection = false;
        private int maxSelection = -1;

        public Builder setCheckPermission(boolean checkPermission) {
            this.checkPermission = checkPermission;
            return this;
        }

        public Builder setSelectedMediaFiles(List<MediaFile> selectedMediaFiles) {
            this.selectedMediaFiles = new ArrayList<>(selectedMediaFiles);
            return this;
        }

        public Builder enableImageCapture(boolean imageCapture) {
            this.imageCapture = imageCapture;
            return this;
        }

        public Builder setShowVideos(boolean showVideos) {
            this.showVideos = showVideos;
            return this;
        }

        public Builder setSkipZeroSizeFiles(boolean skipZeroSizeFiles) {
            this.skipZeroSizeFiles = skipZeroSizeFiles;
            return this;
        }

        public Builder setSingleChoiceMode(boolean singleChoiceMode) {
            this.singleChoiceMode = singleChoiceMode;
            return this;
        }

        public Builder setSingleClickSelection(boolean singleClickSelection) {
            this.singleClickSelection = singleClickSelection;
            return this;
        }

        public Builder setMaxSelection(int maxSelection) {
            this.maxSelection = maxSelection;
            return this;
        }

        public Configurations build() {
            return new Configurations(this);
        }
    }
}
