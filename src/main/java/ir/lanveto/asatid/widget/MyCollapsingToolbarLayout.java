/*
 * Collapsing toolbar layout that gives its title one font from the app's assets in both the
 * collapsed and the expanded state. It also sets separate text appearances and gravities for the
 * two states. All of this setup is skipped in the layout editor preview.
 */
package ir.lanveto.asatid.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import ir.lanveto.asatid.R;

public class MyCollapsingToolbarLayout extends CollapsingToolbarLayout {
    public MyCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MyCollapsingToolbarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCollapsingToolbarLayout(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        if (!this.isInEditMode()) {
            // The asset path comes from the path_font_default string resource, and a new Typeface
            // is loaded on every construction.
            Typeface font = Typeface.createFromAsset(this.getContext().getAssets(), getContext().getResources().getString(R.string.path_font_default));
            this.setCollapsedTitleTypeface(font);
            this.setExpandedTitleTypeface(font);
            this.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
            this.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
            // The collapsed title sits on the left and is centered vertically, while the expanded
            // title is centered on both axes.
            this.setCollapsedTitleGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            this.setExpandedTitleGravity(Gravity.CENTER);
        }
    }
}
