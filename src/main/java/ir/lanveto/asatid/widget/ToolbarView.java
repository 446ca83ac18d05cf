/*
 * Custom toolbar that inflates toolbar_view_ltr into itself: a title area, a center icon, two item
 * slots on each side and an input field that takes the title's place. Callers switch between
 * simple mode, where the title shows, and input mode, where the field shows. Each slot setter
 * records a hint string, and the shared long-click listener shows that hint as a toast. Child
 * views are looked up once during construction, and the background setter and getAvgColor pass a
 * color on to UiUtils.setStatusBar.
 */
package ir.lanveto.asatid.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.PrefManager;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ToolbarView extends FrameLayout {

    private LinearLayout itemLeft1;
    private LinearLayout itemLeft2;
    private LinearLayout itemRight1;
    private LinearLayout itemRight2;
    private TvToolbar txtTitleToolbar;
    private LinearLayout lnRoot;
    private MyEditText edtInput;

    private ImageView imgItemLeft1;
    private ImageView imgItemLeft2;
    private ImageView imgItemRight1;
    private ImageView imgItemRight2;
    private ImageView imgIconToolbar;
    private LinearLayout lnMainTitle;

    private Context mContext;
    private PrefManager prefManager;

    /**
     * Hint texts that mOnLongClickListener shows for each slot. They are read at the moment of the
     * long press, so changing one later changes the toast. A slot whose setter never ran passes
     * null to the toast.
     */
    public String hintLeft1;
    public String hintRight1;
    public String hintLeft2;
    public String hintRight2;
    public String hintCenter;

    /**
     * Both shorter constructors lead into the three-argument one with null attributes and style 0,
     * so inflation and init happen once per instance.
     */
    public ToolbarView(Context context) {
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this must come before init, because initViews finds the child views with
        // findViewById.
        inflate(context, R.layout.toolbar_view_ltr, this);
        init();
    }

    private void init() {
        this.mContext = getContext();
        this.prefManager = new PrefManager(this.mContext);

        this.initViews();

    }

    private void initViews() {
        itemLeft1 = findViewById(R.id.itemLeft1);
        itemLeft2 = findViewById(R.id.itemLeft2);
        itemRight1 = findViewById(R.id.itemRight1);
        itemRight2 = findViewById(R.id.itemRight2);

        lnRoot = findViewById(R.id.lnRoot);
        lnMainTitle = findViewById(R.id.lnMainTitle);

        imgItemLeft1 = findViewById(R.id.imgItemLeft1);
        imgItemLeft2 = findViewById(R.id.imgItemLeft2);
        imgItemRight1 = findViewById(R.id.imgItemRight1);
        imgItemRight2 = findViewById(R.id.imgItemRight2);
        imgIconToolbar = findViewById(R.id.imgIconToolbar);

        txtTitleToolbar = findViewById(R.id.txtTitleToolbar);
        edtInput = findViewById(R.id.edtInput);

        // Hands colorPrimary to UiUtils.setStatusBar, so each new toolbar starts from that color.
        // setToolbarBackgroundResource or getAvgColor can change it later.
        UiUtils.setStatusBar(mContext, this.mContext.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Switches to simple mode and shows the title with its click listener. A colorId of 0 means
     * toolbar_text_color is used; any other value is read as a color resource id.
     */
    public void setToolbarCenterTitle(String title, int colorId, View.OnClickListener mOnClickListener) {
        this.setSimpleMode();
        txtTitleToolbar.setVisibility(VISIBLE);
        txtTitleToolbar.setText(title);
        txtTitleToolbar.setOnClickListener(mOnClickListener);
        if (colorId != 0) {
            txtTitleToolbar.setTextColor(getResources().getColor(colorId));
        } else {
            txtTitleToolbar.setTextColor(getResources().getColor(R.color.toolbar_text_color));
        }
    }

    /**
     * Works like setToolbarCenterTitle but fixes the title at exactly two lines by setting both
     * the minimum and the maximum. setToolbarCenterTitle does not reset these, so the two-line
     * height stays until it is changed.
     */
    public void setToolbarCenterTitleMultiple(String title, int colorId, View.OnClickListener mOnClickListener) {
        this.setSimpleMode();
        txtTitleToolbar.setMaxLines(2);
        txtTitleToolbar.setMinLines(2);
        txtTitleToolbar.setVisibility(VISIBLE);
        txtTitleToolbar.setText(title);
        txtTitleToolbar.setOnClickListener(mOnClickListener);
        if (colorId != 0) {
            txtTitleToolbar.setTextColor(getResources().getColor(colorId));
        } else {
            txtTitleToolbar.setTextColor(getResources().getColor(R.color.toolbar_text_color));
        }
    }

    /**
     * The drawable is set as the background of imgIconToolbar, so it fills the view's bounds. The
     * hint is stored for the long-click toast keyed on imgIconToolbar.
     */
    public void setToolbarCenterIcon(int drawableId, String hint, View.OnClickListener mOnClickListener) {
        this.setSimpleMode();
        this.hintCenter = hint;
        imgIconToolbar.setVisibility(VISIBLE);
        imgIconToolbar.setBackgroundResource(drawableId);
        imgIconToolbar.setOnClickListener(mOnClickListener);
        imgIconToolbar.setOnLongClickListener(mOnLongClickListener);
    }

    /**
     * Shows the slot, attaches the click listener and the shared long-click listener to the
     * container, and sets the icon as the background of the image. The other three slot setters
     * take the same steps for their own views.
     */
    public void setToolbarItemLeft1(int drawableId, String hint, View.OnClickListener mOnClickListener) {
        this.hintLeft1 = hint;
        itemLeft1.setVisibility(VISIBLE);
        itemLeft1.setOnClickListener(mOnClickListener);
        itemLeft1.setOnLongClickListener(mOnLongClickListener);
        imgItemLeft1.setBackgroundResource(drawableId);
    }

    public void setToolbarItemLeft2(int drawableId, String hint, View.OnClickListener mOnClickListener) {
        this.hintLeft2 = hint;
        itemLeft2.setVisibility(VISIBLE);
        itemLeft2.setOnClickListener(mOnClickListener);
        itemLeft2.setOnLongClickListener(mOnLongClickListener);
        imgItemLeft2.setBackgroundResource(drawableId);
    }

    public void setToolbarItemRight1(int drawableId, String hint, View.OnClickListener mOnClickListener) {
        this.hintRight1 = hint;
        itemRight1.setVisibility(VISIBLE);
        itemRight1.setOnClickListener(mOnClickListener);
        itemRight1.setOnLongClickListener(mOnLongClickListener);
        imgItemRight1.setBackgroundResource(drawableId);
    }

    public void setToolbarItemRight2(int drawableId, String hint, View.OnClickListener mOnClickListener) {
        this.hintRight2 = hint;
        itemRight2.setVisibility(VISIBLE);
        itemRight2.setOnClickListener(mOnClickListener);
        itemRight2.setOnLongClickListener(mOnLongClickListener);
        imgItemRight2.setBackgroundResource(drawableId);
    }

    /**
     * Takes View visibility constants in the order left1, left2, right1, right2. Listeners and
     * hints stay attached whatever the visibility.
     */
    public void setToolbarIconVisibility(int leftItem1, int leftItem2, int rightItem1, int rightItem2) {
        itemLeft1.setVisibility(leftItem1);
        itemLeft2.setVisibility(leftItem2);
        itemRight1.setVisibility(rightItem1);
        itemRight2.setVisibility(rightItem2);
    }


    //region color palette
    public void setToolbarBackgroundResource(int id) {
        // The status bar color comes from the new background only when it is a plain
        // ColorDrawable. Any other drawable falls back to colorPrimary.
        lnRoot.setBackgroundResource(id);
        int color = this.mContext.getResources().getColor(R.color.colorPrimary);
        final Drawable background = lnRoot.getBackground();

        if (background instanceof ColorDrawable) {
            color = ((ColorDrawable) background).getColor();
        }

        UiUtils.setStatusBar(mContext, color);
    }

    /**
     * Draws lnRoot into a bitmap, averages red, green and blue over every fourth pixel in each
     * direction, and hands the result to UiUtils.setStatusBar. lnRoot must already be laid out
     * with a nonzero width and height. For example, a 100x8 view samples rows 0 and 4 and columns
     * 0 through 96, which gives 50 samples; red values summing to 12745 average to 254.
     */
    public void getAvgColor() {

        Bitmap lnRootBmp = getBitmapFromView(lnRoot);
        long ALLreds = 0;
        long ALLgrns = 0;
        long ALLblus = 0;
        long NUMpixs = 0;

        // sample every fourth pixel in each direction
        for (int i = 0; i < lnRootBmp.getHeight(); i += 4) {

            for (int j = 0; j < lnRootBmp.getWidth(); j += 4) {
                int color = lnRootBmp.getPixel(j, i);

                NUMpixs++;
                ALLreds = ALLreds + Color.red(color);
                ALLgrns = ALLgrns + Color.green(color);
                ALLblus = ALLblus + Color.blue(color);
            }
        }

        // averaging
        ALLreds = ALLreds / NUMpixs;
        ALLgrns = ALLgrns / NUMpixs;
        ALLblus = ALLblus / NUMpixs;

        // Integer division has already rounded each average down. Color.rgb makes the result fully
        // opaque, because only red, green and blue were summed.
        int averageColorInt = Color.rgb((int) ALLreds, (int) ALLgrns, (int) ALLblus);
        UiUtils.setStatusBar(mContext, averageColorInt);

    }

    /**
     * Draws the view's background, or white when it has none, and then the view itself onto a new
     * ARGB_8888 bitmap of the view's current size.
     */
    private Bitmap getBitmapFromView(View view) {
        final Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(returnedBitmap);
        final Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    private static List<Integer> convertIntArrayToList(int[] array) {
        List<Integer> list = new ArrayList<Integer>();
        for (int i : array)
            list.add(i);
        return list;
    }

    //endregion

    public void setToolbarInputMode(String hint, TextWatcher textWatcher, TextView.OnEditorActionListener onEditorActionListener,
                                    int imeOptions, int textColorId, int hintColorId) {
        // Enters input mode first, which hides the title and the side items, and then configures
        // the field.
        this.setInputMode();
        edtInput.setHint(hint);
        // Each call adds another TextWatcher, and watchers added by earlier calls stay attached
        // and keep firing.
        edtInput.addTextChangedListener(textWatcher);
        edtInput.setImeOptions(imeOptions);
        edtInput.setOnEditorActionListener(onEditorActionListener);
        if (textColorId > 0)
            edtInput.setTextColor(getResources().getColor(textColorId));
        if (hintColorId > 0)
            edtInput.setHintTextColor(getResources().getColor(hintColorId));

        edtInput.setFocusable(true);
        edtInput.setFocusableInTouchMode(true);
        edtInput.requestFocus();
    }


    public MyEditText getToolbarEditText() {
        return this.edtInput;
    }

    public String getToolbarInputText() {
        return this.edtInput.getText().toString();
    }

    /**
     * Right1 and left1 become INVISIBLE and keep their space, while left2 and right2 become GONE
     * and collapse. setSimpleMode does not bring any of them back, so callers must show the slots
     * again with the item setters or setToolbarIconVisibility.
     */
    public void setInputMode() {
        lnMainTitle.setVisibility(INVISIBLE);
        edtInput.setVisibility(VISIBLE);
        itemLeft1.setVisibility(INVISIBLE);
        itemLeft2.setVisibility(GONE);
        itemRight1.setVisibility(INVISIBLE);
        itemRight2.setVisibility(GONE);
    }

    /**
     * Only brings the title back and hides the field. The side items' visibility and the field's
     * text and listeners are left as they were.
     */
    public void setSimpleMode() {
        lnMainTitle.setVisibility(VISIBLE);
        edtInput.setVisibility(INVISIBLE);
    }

    //region toolbar Back Handler

    public void setToolbarBack(final Activity activity) {
        setToolbarBackRight(activity);
    }

    public void setToolbarBackRight(final Activity activity) {
        itemRight1.setVisibility(VISIBLE);
        imgItemRight1.setBackgroundResource(R.mipmap.ic_action_back_right);

        itemRight1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setToolbarBackLeft(final Activity activity) {
        itemLeft1.setVisibility(VISIBLE);
        imgItemLeft1.setBackgroundResource(R.mipmap.ic_action_back_left);

        itemLeft1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * The listener variants attach the click to the image inside the slot rather than to its
     * container. The long-click toast, which shows the back string, goes on the container.
     */
    public void setToolbarBack(final OnClickListener onClickListener) {
        setToolbarBackRight(onClickListener);
    }

    public void setToolbarBackRight(final OnClickListener onClickListener) {
        itemRight1.setVisibility(VISIBLE);
        imgItemRight1.setBackgroundResource(R.mipmap.ic_action_back_right);

        imgItemRight1.setOnClickListener(onClickListener);
        if (mContext!=null)
            itemRight1.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Shows the back string resource rather than a stored hint. Returning false
                // reports the long press as not consumed.
                UiCommon.showToast(mContext, ToastType.Info, getResources().getString(R.string.back), ToastTime.Short);
                return false;
            }
        });
    }

    public void setToolbarBackLeft(final OnClickListener onClickListener) {
        itemLeft1.setVisibility(VISIBLE);
        imgItemLeft1.setBackgroundResource(R.mipmap.ic_action_back_left);

        imgItemLeft1.setOnClickListener(onClickListener);
        if (mContext!=null)
            itemLeft1.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    UiCommon.showToast(mContext, ToastType.Info, getResources().getString(R.string.back), ToastTime.Short);
                    return false;
                }
            });

    }

    /**
     * One listener is shared by all five views that carry hints. It picks the hint field by the
     * pressed view's id and reads it at the moment of the long press. Ids outside these five show
     * nothing.
     */
    OnLongClickListener mOnLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.itemLeft1:
                    UiCommon.showToast(mContext, ToastType.Info, hintLeft1, ToastTime.Short);

                    break;
                case R.id.itemLeft2:
                    UiCommon.showToast(mContext, ToastType.Info, hintLeft2, ToastTime.Short);
                    break;
                case R.id.itemRight1:
                    UiCommon.showToast(mContext, ToastType.Info, hintRight1, ToastTime.Short);
                    break;
                case R.id.itemRight2:
                    UiCommon.showToast(mContext, ToastType.Info, hintRight2, ToastTime.Short);
                    break;
                case R.id.imgIconToolbar:
                    UiCommon.showToast(mContext, ToastType.Info, hintCenter, ToastTime.Short);
                    break;
            }
            return false;
        }

    };


    //endregion

}
