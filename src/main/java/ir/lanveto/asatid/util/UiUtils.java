/*
 * Small UI helpers built on the app-wide context from MyApplication, or on the Activity behind a
 * given context. findActivity unwraps ContextWrapper layers to reach that Activity; setStatusBar
 * and ActivityHelper's start rely on it.
 */
package ir.lanveto.asatid.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import ir.lanveto.asatid.MyApplication;

public class UiUtils {

    /**
     * The installed versionName, or "" when it cannot be read.
     */
    public static String getAppVersionName() {
        try {
            Context context = MyApplication.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName can be null in the package info, so it is mapped to "" just like a
            // failed lookup.
            return packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Colours the status bar of the activity behind the context; other contexts are ignored.
     */
    public static void setStatusBar(Context context, int color) {
        Activity activity = findActivity(context);
        // setStatusBarColor exists only from API 21, so older versions are left unchanged.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar would show through the colour, and the window only paints the
        // bar background with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies a window token for hiding the
            // keyboard.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Dialog width: 90% of the screen width in pixels.
     */
    public static int getWidthForDialog() {
        int screenWidth = MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080-pixel-wide screen gives (int) 972.0 = 972. Fractions are cut off, not
        // rounded.
        return (int) (screenWidth * 0.9f);
    }

    static Activity findActivity(Context context) {
        // The loop stops at the first Activity or at a context that is not a ContextWrapper. A
        // null context fails instanceof and also gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
