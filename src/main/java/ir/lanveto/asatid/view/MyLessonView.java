/*
 * Shows one course in a card row: every constructor inflates view_my_lesson into the view and
 * binds its labels, and setData fills them from a Course, hiding the code and unit labels when
 * those values are null or empty.
 */
package ir.lanveto.asatid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.Course;
import ir.lanveto.asatid.widget.MyTextView;

/**
 * Card row for one course of the teacher: its name, code and units.
 */
public class MyLessonView extends FrameLayout {

    @BindView(R.id.txtLessonName)
    MyTextView txtLessonName;
    @BindView(R.id.txtLessonCode)
    MyTextView txtLessonCode;
    @BindView(R.id.txtUnit)
    MyTextView txtUnit;

    Context mContext;
    Course mCourse;

    public MyLessonView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public MyLessonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public MyLessonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * ButterKnife.bind(this) can find them.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_my_lesson, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Rows are recycled, so every label is set each time; a missing value blanks its label.
     */
    public void setData(Course course) {
        mCourse = course;

        // course must not be null; a null name shows an empty label.
        txtLessonName.setText(mCourse.getName() != null ? mCourse.getName() : "");

        // Example: code "101" shows the lesson-id text followed by ": 101"; null or "" hides the
        // label, which keeps its old text unseen.
        if (mCourse.getCode() != null && !mCourse.getCode().equals("")) {
            txtLessonCode.setText(mContext.getString(R.string.view_class_lesson_id) + ": " + mCourse.getCode());
            txtLessonCode.setVisibility(VISIBLE);
        } else {
            txtLessonCode.setVisibility(GONE);
        }

        if (mCourse.getUnit() != null && !mCourse.getUnit().equals("")) {
            // The unit string resource is a format pattern that receives the unit value; an empty
            // unit hides the label instead.
            txtUnit.setText(String.format(mContext.getString(R.string.view_my_lesson_unit), mCourse.getUnit()));
            txtUnit.setVisibility(VISIBLE);
        } else {
            txtUnit.setVisibility(GONE);
        }
    }
}
