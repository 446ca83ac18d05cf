/*
 * Shows one score entry box for one student and one grade list: a title, a numeric field limited
 * to the grade list's minimum and maximum, and a button that marks the student absent. setData
 * loads the lesson, grade list, time periods and stored statuses, attaches range checking to the
 * field, then looks up the stored score and status and fills the box from them. From then on the
 * text watcher and the absence button keep grade, isHaveError, isGhayeb and mStatus0Type current.
 * The public getters expose that state to whatever code holds the box.
 */
package ir.lanveto.asatid.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.Status0Type;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.services.model.TimePeroid;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.AsatidHelper;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.asatid.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoxView extends FrameLayout {

    public ScoreBoxView(Context context) {
        super(context);
        // The field initializers below, such as the empty thisStudentGradeListDetails list and
        // isHaveError = true, have already run when this body starts, even though they are
        // declared after the constructors.
        this.mContext = context;
        init(mContext);
    }

    public ScoreBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(mContext);
    }

    public ScoreBoxView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(mContext);
    }

    StudentForSubmitScore.SelectedLesson mSelectedLesson;
    StudentForSubmitScore.PresentedLessonGradeList mPresentedLessonGradeList;
    /**
     * Stored grade rows whose selected lesson id matches mSelectedLesson; filled by
     * handleScoreAndStatusSubmitedFromServer and then searched for this box's grade list.
     */
    List<StudentForSubmitScore.GradeListStatuse.GradeListDetail> thisStudentGradeListDetails = new ArrayList<>();
    List<TimePeroid> mTimePeroids;
    StudentForSubmitScore.GradeListStatuse mGradeListStatuse;
    /**
     * The stored row for this exact lesson and grade list, or null when nothing was stored; getID
     * and the prefilled score come from it.
     */
    StudentForSubmitScore.GradeListStatuse.GradeListDetail mGradeListDetail;
    Status0Type mStatus0Type = Status0Type.Normal;
    boolean isGhayeb;

    int minScore;
    int maxScore;
    String scoreType;
    String scoreTypeId;
    String errorMessage;
    String hintMessage;
    /**
     * The last typed value that fell within range; it stays 0 until one is accepted and is not
     * cleared by later invalid text.
     */
    float grade;
    boolean isHaveError = true;
    Context mContext;

    @BindView(R.id.lnScoreBoxItem)
    LinearLayout lnScoreBoxItem;

    @BindView(R.id.txtScoreType)
    MyTextView txtScoreType;

    @BindView(R.id.txtGhayeb)
    MyTextView txtGhayeb;

    @BindView(R.id.edtScore)
    MyEditText edtScore;

    /**
     * automaticly run
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        // Inflating with attachToRoot true puts the layout's children inside this FrameLayout, so
        // ButterKnife.bind(this) can find them; binding before inflating would fail for the
        // required views.
        LayoutInflater.from(context).inflate(R.layout.view_score_box, this, true);
        ButterKnife.bind(this);
        // Only txtGhayeb is given the listener here, so the cardItemStudentSubmitScore case in the
        // listener never fires from this view.
        txtGhayeb.setOnClickListener(mOnClickListener);
    }

    public void setData(StudentForSubmitScore.SelectedLesson mSelectedLesson,
                        StudentForSubmitScore.PresentedLessonGradeList mPresentedLessonGradeList,
                        List<TimePeroid> mTimePeroids,
                        StudentForSubmitScore.GradeListStatuse mGradeListStatuse) {
        this.mSelectedLesson = mSelectedLesson;
        this.mPresentedLessonGradeList = mPresentedLessonGradeList;
        this.mTimePeroids = mTimePeroids;
        this.mGradeListStatuse = mGradeListStatuse;

        // Both bounds are ints and inclusive, and the watcher compares typed floats against them:
        // with 0 and 20, a value of 20.0 passes and 20.5 does not.
        minScore = mPresentedLessonGradeList.getMin_gradeInt();
        maxScore = mPresentedLessonGradeList.getMax_gradeInt();
        scoreType = mContext.getResources().getString(R.string.view_score_box_title_score) +
                " " + mPresentedLessonGradeList.getGradeList().getName();
        scoreTypeId = mPresentedLessonGradeList.getGradeList().getId();
        // The out-of-range message is built once here and reused by every toast from toastError.
        errorMessage = String.format(
                mContext.getResources().getString(R.string.view_score_box_message_not_in_range),
                scoreType,
                String.valueOf(minScore),
                String.valueOf(maxScore));
        hintMessage = String.format(
                mContext.getResources().getString(R.string.view_score_box_hint_edittext),
                String.valueOf(minScore),
                String.valueOf(maxScore));

        txtScoreType.setText(scoreType);
        edtScore.setHint(hintMessage);

        // The watcher must be attached before handleScoreAndStatusSubmitedFromServer runs below.
        // Putting the stored score into the field goes through this watcher, and that is what sets
        // grade and isHaveError.
        initEdtScore();

        // check access request
        if (!AsatidHelper.isPresentedLessonGradeTimePeriodHaveError(mPresentedLessonGradeList, mTimePeroids)) {
            // The field is enabled only when the helper returns true for this grade list and the
            // time periods; namayeshGheybat repeats the same check when absence is cleared.
            activeSabteNomre(false);
        } else {
            // enable access
            activeSabteNomre(true);
        }

        handleScoreAndStatusSubmitedFromServer();
    }


    /**
     * Only switches whether the score field can be edited; the typed text, grade and isHaveError
     * are left as they are.
     */
    private void activeSabteNomre(boolean active) {
        if (active) {
            edtScore.setEnabled(true);
        } else {
            edtScore.setEnabled(false);
        }
    }


    private void handleScoreAndStatusSubmitedFromServer() {
        // get all score box of this student
        if (mGradeListStatuse != null) {
            if (mGradeListStatuse.getGradeListDetails() != null &&
                    mGradeListStatuse.getGradeListDetails().size() > 0) {
                for (int i = 0; i < mGradeListStatuse.getGradeListDetails().size(); i++) {
                    // This first pass keeps the stored rows that belong to this student's selected
                    // lesson. It needs mSelectedLesson, which setData sets before calling here.
                    if (mGradeListStatuse.getGradeListDetails().get(i).getSelected_lesson_id()
                            .equals(mSelectedLesson.getId())) {
                        thisStudentGradeListDetails.add(
                                mGradeListStatuse.getGradeListDetails().get(i));
                    }
                }
            }
        }

        if (thisStudentGradeListDetails != null &&
                thisStudentGradeListDetails.size() > 0) {
            // When several rows match this grade list, the loop keeps overwriting
            // mGradeListDetail, so the last match wins.
            for (int i = 0; i < thisStudentGradeListDetails.size(); i++) {
                if (thisStudentGradeListDetails.get(i).getPresented_lesson_grade_list_id()
                        .equals(mPresentedLessonGradeList.getId())) {
                    mGradeListDetail = thisStudentGradeListDetails.get(i);
                }
            }
        }

        // A missing row, status or status id all count as Normal; otherwise the id is turned into
        // a type by Status0Type.fromName.
        if (mGradeListDetail == null ||
                mGradeListDetail.getStatus0() == null ||
                mGradeListDetail.getStatus0().getId() == null) {
            mStatus0Type = Status0Type.Normal;
        } else {
            mStatus0Type = Status0Type.fromName(mGradeListDetail.getStatus0().getId());
        }

        // set isGhayeb
        if (mStatus0Type == Status0Type.Normal) {
            isGhayeb = false;
        } else {
            isGhayeb = true;
        }

        // Only a present student gets the stored score filled in. For an absent one the field
        // stays empty and grade keeps its previous value, which does no harm because isHaveError()
        // always passes absent students.
        if (mStatus0Type != null && mStatus0Type == Status0Type.Normal) {
            namayeshGheybat();
            handleScoreSubmitedFromServer();
        } else {
            namayeshGheybat();
            if (mStatus0Type != null) {
                activeSabteNomre(false);
            }
        }

    }


    /**
     * if server save score return score and set it in edt score
     * else nothing
     */
    private void handleScoreSubmitedFromServer() {
        if (mGradeListDetail != null) {
            // Setting the text fires the watcher from initEdtScore, so a stored score is checked
            // just like typed input: in range it sets grade and clears isHaveError, out of range
            // it shows the warning toast.
            edtScore.setText(mGradeListDetail.getGrade());
        }
    }

    /**
     * Updates the status and the look of the absence button from isGhayeb.
     */
    private void namayeshGheybat() {
        // mStatus0Type follows isGhayeb. An absence read from the server keeps its status; one
        // marked with the button is Movajah.
        mStatus0Type =
                (isGhayeb) ?
                        (mStatus0Type == null || mStatus0Type == Status0Type.Normal ? Status0Type.Movajah : mStatus0Type) :
                        Status0Type.Normal;

        // An absent student cannot type a score. Clearing absence enables the field again, within
        // the grade list's time period.
        activeSabteNomre(!isGhayeb && AsatidHelper.isPresentedLessonGradeTimePeriodHaveError(mPresentedLessonGradeList, mTimePeroids));

        //showing
        if (isGhayeb) {
            txtGhayeb.setTextAppearance(mContext, R.style.MyTheme_Text_View_ghayebSubmitScore);
            txtGhayeb.setBackgroundResource(R.drawable.shape_button_ghayeb);
        } else {
            txtGhayeb.setTextAppearance(mContext, R.style.MyTheme_Text_View_UnghayebSubmitScore);
            txtGhayeb.setBackgroundResource(R.drawable.shape_button_unghayeb_submit_score);
        }
        // The typeface is set after the text appearance, so the app-wide font is applied on top of
        // whatever the style sets.
        txtGhayeb.setTypeface(MyApplication.typeface);
    }

    /**
     * Validates the typed score against the allowed range.
     */
    private void initEdtScore() {
        // onTextChanged runs on every edit, so validation follows each keystroke. With a range of
        // 0 to 20, typing 2 and then 5 first accepts 2 as grade. The text 25 then sets isHaveError
        // and shows the toast, and grade stays at 2 until the text is fixed.
        edtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that Float.parseFloat rejects, such as "." or "-", throws here; the box then
                // has an error and grade keeps its last accepted value.
                try {
                    if (s.length() != 0) {
                        // check range
                        float edtGrade = Float.parseFloat(s.toString());
                        if (edtGrade >= minScore && edtGrade <= maxScore) {
                            isHaveError = false;
                            grade = edtGrade;
                        } else {
                            isHaveError = true;
                            toastError();
                        }
                    } else {
                        // if editText is empty
                        isHaveError = true;
                    }
                } catch (Exception e) {
                    // non float value
                    isHaveError = true;
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void toastError() {
        UiCommon.showToast(mContext, ToastType.Warning, errorMessage, ToastTime.Short);
    }

    /**
     * @return String gradeListDetail Id
     */
    public String getID() {
        if (mGradeListDetail != null) {
            // A null result means no stored row exists for this lesson and grade list.
            return mGradeListDetail.getId();
        }
        return null;
    }

    /**
     * @return float valid user input float score
     */
    public float getGrade() {
        // Only meaningful when isHaveError() is false; otherwise it holds the last accepted value,
        // or 0.
        return grade;
    }

    /**
     * @return Status0Type Normal if no status is set
     */
    public Status0Type getStatus0Type() {
        if (mStatus0Type == null)
            mStatus0Type = Status0Type.Normal;

        return mStatus0Type;
    }

    /**
     * @return boolean score is valid or not
     */
    public boolean isHaveError() {
        // An absent student always passes. Otherwise a pending error is toasted again before being
        // returned. isHaveError starts true, so a box that was never edited and has no stored
        // score reports an error.
        if (!isGhayeb) {
            if (isHaveError) {
                toastError();
            }

            return isHaveError;
        }

        return false;
    }

    /**
     * Click callback for ghayeb status
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            switch (viewId) {
                case R.id.cardItemStudentSubmitScore:
                    break;
                case R.id.txtGhayeb:
                    // Each tap flips absence. From Normal, the first tap gives Movajah and the
                    // next gives Normal. A status read from the server is replaced by Normal once
                    // cleared this way, so the following tap gives Movajah rather than the old
                    // status.
                    isGhayeb = !isGhayeb;
                    namayeshGheybat();
                    break;
            }
        }
    };
}
