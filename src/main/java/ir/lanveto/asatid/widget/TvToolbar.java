/*
 * Text view used as ToolbarView's title. Every constructor stores the context and calls init,
 * which applies the MyTheme_Text_Toolbar appearance unless the view is shown in the layout editor
 * preview.
 */
package ir.lanveto.asatid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.lanveto.asatid.R;

public class TvToolbar extends androidx.appcompat.widget.AppCompatTextView {

    private Context mContext;

    public TvToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public TvToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public TvToolbar(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        if (!this.isInEditMode()) {
            // ToolbarView still sets the text color on each title call, on top of this appearance.
            this.setTextAppearance(mContext, R.style.MyTheme_Text_Toolbar);
        }
    }
}
