/*
 * Card view that sets its corner radius and elevation from dimension resources when it is built.
 * It also swaps its background color whenever its pressed state changes, so the card shows touch
 * feedback.
 */
package ir.lanveto.asatid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import ir.lanveto.asatid.R;

public class MyCardView extends CardView {
    public MyCardView(@NonNull Context context) {
        super(context);
        init();
    }

    public MyCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Skipped in the layout editor preview, so there the card keeps its default radius and
        // elevation.
        if (!this.isInEditMode()) {
            this.setRadius(getResources().getDimension(R.dimen.card_view_list_corner_radius));
            this.setCardElevation(getResources().getDimension(R.dimen.card_view_list_elevation));
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable state change, including in the preview. A pressed state picks
        // selector_card_view_2 and any other state picks selector_card_view_1.
        if (isPressed()) {
            this.setCardBackgroundColor(getContext().getResources().getColor(R.color.selector_card_view_2));
        } else {
            this.setCardBackgroundColor(getContext().getResources().getColor(R.color.selector_card_view_1));
        }

    }
}
