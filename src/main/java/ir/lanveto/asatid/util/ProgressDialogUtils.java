/*
 * Builds spinner progress dialogs whose message is drawn in the app's default font. The
 * resource-id overload looks up the text and passes it to the CharSequence overload, which wraps
 * the message in a typeface span over its full length. The dialog comes back unshown,
 * indeterminate and cancelable, so the caller must show and dismiss it.
 */
package ir.lanveto.asatid.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;
import io.github.inflationx.calligraphy3.TypefaceUtils;

import ir.lanveto.asatid.R;

public class ProgressDialogUtils {

    public static ProgressDialog createProgressDialog(Context context, int resId) {
        return createProgressDialog(context, context.getResources()
                .getString(resId));
    }

    public static ProgressDialog createProgressDialog(Context context, CharSequence message) {
        ProgressDialog progressDialog = new ProgressDialog(context);

        SpannableString spannableString = new SpannableString(message);
        // The font path comes from a string resource, and the typeface is loaded from assets
        // through TypefaceUtils.
        spannableString.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(),
                context.getResources().getString(R.string.path_font_default))), 0, message.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        progressDialog.setMessage(spannableString);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);

        return progressDialog;
    }
}
