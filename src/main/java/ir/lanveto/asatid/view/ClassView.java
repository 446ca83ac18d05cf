/*
 * Renders one class (Klass) as an expandable card in a class list and routes its continue button
 * by list use type. A caller builds the view, then calls setData with a Klass and a
 * ClassListUseType. setData fills the text fields, builds the titles for the next screens, and
 * then hands off to handleKlassFormClassListUseType, which sets the button label, its visibility
 * and the error line for that use type. The click listener reads the same stored Klass, use type,
 * titles and isCanRegisterScore, so setData has to run before any click on the button. A tap on
 * the card toggles the lnMore section and rotates the expand arrow to match.
 */
package ir.lanveto.asatid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.KlassListErrorHandler;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.GradeListStatuseType;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.util.ActivityHelper;
import ir.lanveto.asatid.widget.MyTextView;

public class ClassView extends FrameLayout {

    @BindView(R.id.txtLessonId)
    MyTextView txtLessonId;
    @BindView(R.id.txtGroupCode)
    MyTextView txtGroupCode;
    @BindView(R.id.txtLessonName)
    MyTextView txtLessonName;
    @BindView(R.id.txtNumRegd)
    MyTextView txtNumRegd;
    @BindView(R.id.txtSchoolName)
    MyTextView txtSchoolName;
    @BindView(R.id.txtErrorMessage)
    MyTextView txtErrorMessage;
    @BindView(R.id.btnEdame)
    MyTextView btnEdame;
    @BindView(R.id.lnExamDate)
    LinearLayout lnExamDate;
    @BindView(R.id.lnExamDuration)
    LinearLayout lnExamDuration;
    @BindView(R.id.txtExamDate)
    MyTextView txtExamDate;
    @BindView(R.id.txtExamDuration)
    MyTextView txtExamDuration;
    @BindView(R.id.cardItemKlass)
    CardView cardItemKlass;
    @BindView(R.id.lnMore)
    LinearLayout lnMore;
    @BindView(R.id.vheader)
    View vheader;
    @BindView(R.id.fmHeader)
    FrameLayout fmHeader;
    @BindView(R.id.imgExpand)
    ImageView imgExpand;

    Context mContext;
    /**
     * Position passed to the (Context, int) constructor; the other constructors leave it at 0.
     */
    int mPosition;
    Klass mKlass;
    /**
     * Null until setData runs; it chooses the button label, the error logic and the screen opened
     * on click.
     */
    ClassListUseType mClassListUseType;
    String errorMessage;
    /**
     * Titles handed to the next screen; setData builds them from the lesson name when the Klass
     * has a lesson.
     */
    String titleNextPageSesseion;
    String titleNextPageSubmitScore;
    String titleNextPageExam;
    /**
     * Set only in the SabteNomreh branch, where it both shows or hides the button and gates
     * opening the submit-score screen on click.
     */
    boolean isCanRegisterScore;

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnEdame:
                    // Each use type opens its own screen with its own prebuilt title; SabteNomreh
                    // also checks isCanRegisterScore, and the button is hidden whenever that is
                    // false.
                    if (mClassListUseType.equals(ClassListUseType.SabteHozoor)) {
                        ActivityHelper.sessionListActivity(mContext, mKlass, mClassListUseType, titleNextPageSesseion);
                    } else if (mClassListUseType.equals(ClassListUseType.SabteNomreh)) {
                        if (isCanRegisterScore)
                            ActivityHelper.submitScoreActivity(mContext, mKlass, titleNextPageSubmitScore);
                    } else if (mClassListUseType.equals(ClassListUseType.Exam)) {
                        ActivityHelper.examActivity(mContext, mKlass, titleNextPageExam);

                    }
                    break;
                case R.id.cardItemKlass:
                    // Toggle: visible details collapse and the arrow goes back to 0 degrees, while
                    // hidden details expand and the arrow turns to 180 degrees.
                    if (lnMore.getVisibility() == VISIBLE) {
                        lnMore.setVisibility(GONE);
                        handleImageExpand(true);
                    } else {
                        lnMore.setVisibility(VISIBLE);
                        handleImageExpand(false);
                    }
                    break;
            }
        }
    };

    public ClassView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public ClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public ClassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Same as the Context-only constructor, but it also records a list position.
     */
    public ClassView(Context context, int pos) {
        super(context);
        mContext = context;
        mPosition = pos;
        init(context);
    }

    /**
     * Inflates view_class into this FrameLayout with attachToRoot true before ButterKnife.bind,
     * because binding looks the ids up among the inflated children; listeners can only be attached
     * once the fields are bound.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_class, this, true);
        ButterKnife.bind(this);
        btnEdame.setOnClickListener(mOnClickListener);
        cardItemKlass.setOnClickListener(mOnClickListener);
    }


    /**
     * The parameters shadow the fields, hence this. on each read; a later call overwrites the
     * stored Klass and use type, so the same view can be rebound.
     */
    public void setData(Klass mKlass, ClassListUseType mClassListUseType) {
        this.mKlass = mKlass;
        this.mClassListUseType = mClassListUseType;

        txtLessonId.setText(this.mKlass.getLesson_id());
        txtGroupCode.setText(this.mKlass.getGroup_code());
        // Example: a num_regd of 25 gives "25 " followed by the unit string.
        txtNumRegd.setText(this.mKlass.getNum_regd() + " " + getResources().getString(R.string.view_class_title_num_regd_unit));

        if (this.mKlass.getLesson() != null) {
            String lessonName = this.mKlass.getLesson().getName();
            titleNextPageSesseion = mContext.getResources().getString(R.string.view_class_title_nex_page_sesseion_prefix) + " " + lessonName;
            titleNextPageSubmitScore = mContext.getResources().getString(R.string.view_class_title_nex_page_submit_score_prefix) + " " + lessonName;
            // The exam title is the lesson name, " - ", the group-code label, a space and the
            // group code; the exam time is appended on a new line below when present.
            titleNextPageExam = lessonName + " - " + getResources().getString(R.string.view_class_title_group_code) + " " + this.mKlass.getGroup_code();
            txtLessonName.setText(lessonName);
        }
        if (this.mKlass.getSchool() != null)
            txtSchoolName.setText(this.mKlass.getSchool().getTitle());

        //exam
        if (this.mKlass.getExamTimePersian() != null && !this.mKlass.getExamTimePersian().equals("")) {
            txtExamDate.setText(this.mKlass.getExamTimePersian());
            titleNextPageExam += "\n" + this.mKlass.getExamTimePersian();
            lnExamDate.setVisibility(VISIBLE);
        } else {
            lnExamDate.setVisibility(GONE);
        }
        // The duration is shown with the minute unit, so "90" becomes "90 " plus the unit string;
        // the row is hidden when the duration is null or empty.
        if (this.mKlass.getExam_duration() != null && !this.mKlass.getExam_duration().equals("")) {
            txtExamDuration.setText(this.mKlass.getExam_duration() + " " + getResources().getString(R.string.activity_exam_title_minute));
            lnExamDuration.setVisibility(VISIBLE);
        } else {
            lnExamDuration.setVisibility(GONE);
        }

        // Runs last because it reads the mKlass and mClassListUseType stored above.
        handleKlassFormClassListUseType();

    }

    private void handleKlassFormClassListUseType() {

        // Shows an empty error line first, then asks KlassListErrorHandler for a message: a null
        // or empty one hides the line and shows the button, and any text shows the line and hides
        // the button.
        if (mClassListUseType.equals(ClassListUseType.SabteHozoor)) {
            btnEdame.setText(R.string.class_list_edame_hazoor);

            showErrorMessage(true, null);
            errorMessage = KlassListErrorHandler.getMessage(mContext, mKlass, mClassListUseType);
            if (errorMessage == null || errorMessage.equals("")) {
                showErrorMessage(false, null);
                btnEdame.setVisibility(VISIBLE);
            } else {
                showErrorMessage(true, errorMessage);
                btnEdame.setVisibility(GONE);
            }

        } else if (mClassListUseType.equals(ClassListUseType.SabteNomreh)) {

            btnEdame.setText(R.string.class_list_edame_nomre);

            // The name of status0 is written to the error line but kept hidden when the status is
            // Kham; it becomes visible only when registering is blocked.
            showErrorMessage(false, null);
            // An absent or empty grade list status list means the grade list is not formed, so the
            // button is hidden and a fixed error text is shown.
            if (mKlass.getGradeListStatuses() != null && mKlass.getGradeListStatuses().size() > 0) {
                if (mKlass.getGradeListStatuse() != null && mKlass.getGradeListStatuse().getStatus0() != null)
                    showErrorMessage(false, mKlass.getGradeListStatuse().getStatus0().getName());
                // Only the Kham status allows registering scores; a null getGradeListStatuse also
                // counts as not allowed.
                if (mKlass.getGradeListStatuse() != null && GradeListStatuseType.Kham.toString().equals(mKlass.getGradeListStatuse().getStatus())) {
                    isCanRegisterScore = true;
                    handleIsCanRegisterScore();
                } else {
                    isCanRegisterScore = false;
                    handleIsCanRegisterScore();
                    if (mKlass.getGradeListStatuse() != null && mKlass.getGradeListStatuse().getStatus0() != null)
                        showErrorMessage(true, mKlass.getGradeListStatuse().getStatus0().getName());
                }
            } else {
                isCanRegisterScore = false;
                handleIsCanRegisterScore();
                showErrorMessage(true, mContext.getResources().getString(R.string.view_class_error_list_nomre_tashkil_nashode));
            }


        } else if (mClassListUseType.equals(ClassListUseType.Exam)) {
            // Exam classes always show the button and never show an error line.
            btnEdame.setText(R.string.class_list_edame_exam);
            btnEdame.setVisibility(VISIBLE);
            txtErrorMessage.setVisibility(GONE);
        }

    }


    /**
     * Visibility and text are set independently, so isShow false with a message still stores the
     * text; a null or empty message becomes empty text.
     */
    private void showErrorMessage(boolean isShow, String message) {
        txtErrorMessage.setVisibility(isShow ? VISIBLE : GONE);
        txtErrorMessage.setText((message == null || message.equals("")) ? "" : message);
    }


    private void handleIsCanRegisterScore() {
        if (isCanRegisterScore)
            btnEdame.setVisibility(VISIBLE);
        else
            btnEdame.setVisibility(GONE);
    }

    /**
     * isShow true means the details were just hidden (arrow at 0 degrees); false means they were
     * just shown (arrow at 180 degrees).
     */
    private void handleImageExpand(boolean isShow) {
        if (!isShow) {
            imgExpand.setRotation(180);
        } else {
            imgExpand.setRotation(0);
        }
    }
}
