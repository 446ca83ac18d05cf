/*
 * Stand-in for es.dmoral.toasty.Toasty (the Toasty library), which the registries do not serve.
 * Only the members this app calls: Config (typeface and text size) and the normal, info, success,
 * warning and error toasts, each a real Toast whose view is a coloured TextView.
 */
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class Toasty {
    private static final int NORMAL_COLOR = 0xFF353A3E;
    private static final int INFO_COLOR = 0xFF3F51B5;
    private static final int SUCCESS_COLOR = 0xFF388E3C;
    private static final int WARNING_COLOR = 0xFFFFA900;
    private static final int ERROR_COLOR = 0xFFD50000;
    private static final int DARK_TEXT_COLOR = 0xFF212121;

    private static Typeface currentTypeface = null;
    private static int textSize = 16; // sp

    public static Toast normal(Context context, CharSequence message, int duration) {
        return custom(context, message, null, NORMAL_COLOR, Color.WHITE, duration);
    }

    public static Toast info(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? "\u2139" : null, INFO_COLOR, Color.WHITE, duration);
    }

    public static Toast success(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? "\u2714" : null, SUCCESS_COLOR, Color.WHITE, duration);
    }

    public static Toast warning(Context context, CharSequence message, int duration, boolean withIcon) {
        // Dark text: white on amber is hard to read.
        return custom(context, message, withIcon ? "\u26A0" : null, WARNING_COLOR, DARK_TEXT_COLOR, duration);
    }

    public static Toast error(Context context, CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, withIcon ? "\u2716" : null, ERROR_COLOR, Color.WHITE, duration);
    }

    /**
     * makeText keeps the plain message as the toast's text; the styled view replaces its look.
     */
    private static Toast custom(Context context, CharSequence message, String icon, int backgroundColor,
                                int textColor, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        float density = context.getResources().getDisplayMetrics().density;

        TextView textView = new TextView(context);
        textView.setText(icon == null ? message : TextUtils.concat(icon, "  ", message));
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (currentTypeface != null) {
            textView.setTypeface(currentTypeface);
        }
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (24 * density);
        int padV = (int) (12 * density);
        textView.setPadding(padH, padV, padH, padV);

        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(24 * density);
        textView.setBackground(background);

        toast.setView(textView);
        return toast;
    }

    /**
     * Collects settings from the current ones; apply() makes them the ones every later toast uses.
     */
    public static class Config {
        private Typeface typeface = currentTypeface;
        private int textSize = Toasty.textSize;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config setToastTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public void apply() {
            currentTypeface = typeface;
            Toasty.textSize = textSize;
        }
    }
}
