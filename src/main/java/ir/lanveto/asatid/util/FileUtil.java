package ir.lanveto.asatid.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import ir.lanveto.asatid.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtil {

    /**
     * The file path behind a MediaStore content Uri, read from its DATA column. Any other Uri, or
     * one the query cannot resolve, gives uri.getPath().
     */
    public static String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    String path = cursor.getString(columnIndex);
                    if (path != null && !path.equals("")) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    /**
     * Re-encodes the image as a JPEG of the given quality (0-100) into a new file named
     * "IMG_<time>.jpg", beside the original when that folder is writable, else in the cache
     * folder. The original is left as it is.
     *
     * @throws IOException when the file is not a readable image or the copy cannot be written
     */
    public static File compressAndChangeName(File file, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("Not an image: " + file.getAbsolutePath());
        }

        File folder = file.getParentFile();
        if (folder == null || !folder.canWrite()) {
            folder = MyApplication.getContext().getCacheDir();
        }
        File compressed = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");

        OutputStream out = new FileOutputStream(compressed);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
        } finally {
            out.close();
            bitmap.recycle();
        }
        return compressed;
    }
}
