/*
 * Stand-in for com.yalantis.ucrop.UCrop (the uCrop library): the served 2.2.0 needs the old
 * support library. This hands the crop to the device's crop action
 * (com.android.camera.action.CROP) with the output Uri, under REQUEST_CROP, and reads the output
 * or error back from the result. Only the members this app calls.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private static final String ACTION_CROP = "com.android.camera.action.CROP";

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(ACTION_CROP);
        intent.setDataAndType(source, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        if (options.toolbarTitle != null) {
            intent.putExtra(Intent.EXTRA_TITLE, options.toolbarTitle);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * The output Uri the crop put in its result, else the result's data.
     */
    public static Uri getOutput(Intent result) {
        Uri uri = result.getParcelableExtra(EXTRA_OUTPUT_URI);
        if (uri == null) {
            uri = result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        return uri != null ? uri : result.getData();
    }

    public static Throwable getError(Intent result) {
        return result == null ? null : (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    public static class Options {
        private String toolbarTitle;

        public void setToolbarTitle(String text) {
            this.toolbarTitle = text;
        }
    }
}
