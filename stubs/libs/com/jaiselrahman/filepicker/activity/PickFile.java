/*
 * Stand-in for com.jaiselrahman.filepicker.activity.PickFile (the jaiselrahman FilePicker
 * library), which the registries do not serve: an ActivityResultContract over the system's
 * picker that turns the picked items into MediaFiles with a readable path. Only the members this
 * app calls.
 */
package com.jaiselrahman.filepicker.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import com.jaiselrahman.filepicker.config.Configurations;
import com.jaiselrahman.filepicker.model.MediaFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PickFile extends ActivityResultContract<Configurations, List<MediaFile>> {
    // The request's state is kept statically: after the activity is recreated the result reaches
    // a new PickFile instance.
    private static Context appContext;
    private static Configurations configurations;
    private static Uri captureUri;

    private boolean throughDir = false;

    /**
     * true browses folders (document picker), false offers the content apps (gallery and such).
     */
    public PickFile throughDir(boolean throughDir) {
        this.throughDir = throughDir;
        return this;
    }

    @Override
    public Intent createIntent(Context context, Configurations input) {
        appContext = context.getApplicationContext();
        configurations = input;
        captureUri = null;

        Intent intent = new Intent(throughDir ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (input.isShowVideos()) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType("image/*");
        }
        // Single choice picks with one tap; otherwise the picker's selection mode confirms.
        boolean multiple = !input.isSingleChoiceMode() || !input.isSingleClickSelection();
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        if (!input.isImageCaptureEnabled()) {
            return intent;
        }

        // The camera is offered beside the picker and writes its shot into a new MediaStore entry.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
            captureUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            captureUri = null;
        }
        if (captureUri == null) {
            return intent;
        }
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        return chooser;
    }

    /**
     * The picked files, or null when nothing usable was picked (cancelled included).
     */
    @Override
    public List<MediaFile> parseResult(int resultCode, Intent intent) {
        Context context = appContext;
        Configurations config = configurations;
        Uri capture = captureUri;
        captureUri = null;

        List<Uri> uris = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (intent.getClipData() != null) {
                for (int i = 0; i < intent.getClipData().getItemCount(); i++) {
                    uris.add(intent.getClipData().getItemAt(i).getUri());
                }
            } else if (intent.getData() != null) {
                uris.add(intent.getData());
            }
        }
        if (capture != null) {
            if (resultCode == Activity.RESULT_OK && uris.isEmpty()) {
                // The camera was chosen: its shot is in the entry made for it.
                uris.add(capture);
            } else if (!uris.contains(capture) && context != null) {
                context.getContentResolver().delete(capture, null, null);
            }
        }
        if (uris.isEmpty() || context == null || config == null) {
            return null;
        }

        List<MediaFile> files = new ArrayList<>();
        for (Uri uri : uris) {
            String path = toPath(context, uri, config.isCheckPermission());
            if (path == null || (config.isSkipZeroSizeFiles() && new File(path).length() == 0)) {
                continue;
            }
            MediaFile file = new MediaFile(path);
            if (!files.contains(file)) {
                files.add(file);
            }
        }
        // In multiple choice the earlier selection stays, after the new picks, within the limit.
        if (!config.isSingleChoiceMode()) {
            for (MediaFile file : config.getSelectedMediaFiles()) {
                if (!files.contains(file)) {
                    files.add(file);
                }
            }
        }
        int max = config.isSingleChoiceMode() ? 1 : config.getMaxSelection();
        if (max >= 0 && files.size() > max) {
            files = new ArrayList<>(files.subList(0, max));
        }
        return files.isEmpty() ? null : files;
    }

    /**
     * A file Uri's own path; a MediaStore file read in place when allowed; else a copy of the
     * content in the cache dir.
     */
    private static String toPath(Context context, Uri uri, boolean readInPlace) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (readInPlace && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String data = queryColumn(context, uri, MediaStore.MediaColumns.DATA);
            if (data != null && new File(data).canRead()) {
                return data;
            }
        }

        String name = queryColumn(context, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        File dir = new File(context.getCacheDir(), "picked_files");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + String.valueOf(name).replace('/', '_'));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }

    private static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // Providers without that column refuse the query.
        }
        return null;
    }
}
