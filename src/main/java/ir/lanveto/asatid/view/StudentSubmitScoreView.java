/*
 * Shows one student as a card row for score entry and keeps the row's grade total current. setData
 * fills the name and student code, decides from the selected lesson's exam status whether a tap
 * may open DialogSubmitScore, and then sums the grades recorded for that selected lesson. The view
 * registers on the default EventBus in init and on attach, and unregisters on detach. While it is
 * registered, each SendSubmitScoresTaskDoneEvent copies the submitted grades and statuses into the
 * StudentForSubmitScore model and recomputes the total. The model is changed in place, so anything
 * holding the same object sees the new grades.
 */
package ir.lanveto.asatid.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.ExamExistsType;
import ir.lanveto.asatid.services.model.Status0Type;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.services.model.TimePeroid;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.AsatidHelper;
import ir.lanveto.asatid.util.Events;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentSubmitScoreView extends FrameLayout {

    @BindView(R.id.txtFullName)
    MyTextView txtFullName;
    @BindView(R.id.txtStudentCode)
    MyTextView txtStudentCode;
    @BindView(R.id.txtErrorMessage)
    MyTextView txtErrorMessage;
    @BindView(R.id.txtGrade)
    MyTextView txtGrade;
    @BindView(R.id.cardItemStudentSubmitScore)
    MyCardView cardView;
    @BindView(R.id.vheader_view_student_submit_score)
    View vheader;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.fmHeader_view_student_submit_score)
    FrameLayout fmHeader;
    @BindView(R.id.lnItem)
    LinearLayout lnItem;


    StudentForSubmitScore.SelectedLesson mSelectedLesson;
    StudentForSubmitScore mStudentForSubmitScore;
    List<TimePeroid> mTimePeroids;

    Context mContext;
    Activity mActivity;
    /**
     * True only when the selected lesson's exam_exists equals the string of ExamExistsType.Normal;
     * false until setData runs.
     */
    boolean isCanShowDialogSubmitScore;
    /**
     * Row index passed on to DialogSubmitScore; only the (Activity, int) constructor sets it,
     * otherwise it stays 0.
     */
    int mPosition;

    public StudentSubmitScoreView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public StudentSubmitScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public StudentSubmitScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * Unlike the other constructors, this one leaves mContext to init, which sets it from the
     * activity.
     */
    public StudentSubmitScoreView(Activity activity, int position) {
        super(activity);
        this.mActivity = activity;
        this.mPosition = position;
        init(mActivity);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_student_submit_score, this, true);

        ButterKnife.bind(this);

        // Both init and onAttachedToWindow register, and EventBus throws if the same subscriber
        // registers twice, so each registration is guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        cardView.setOnClickListener(mOnClickListener);
    }

    public void setData(Activity activity, StudentForSubmitScore.SelectedLesson selectedLesson, StudentForSubmitScore studentForSubmitScore, List<TimePeroid> timePeroids) {
        this.mActivity = activity;
        this.mSelectedLesson = selectedLesson;
        this.mStudentForSubmitScore = studentForSubmitScore;
        this.mTimePeroids = timePeroids;

        txtFullName.setText(mSelectedLesson.getSt().getPerson().getFullName());
        txtStudentCode.setText(mSelectedLesson.getSt().getCode());

        // Without a status, tapping is disabled and the error label is hidden. A status whose
        // exam_exists is not Normal also disables tapping and shows the status name as the reason.
        if (mSelectedLesson != null && mSelectedLesson.getSelectedLessonStatus() != null) {
            if (mSelectedLesson.getSelectedLessonStatus().getExam_exists().equals(ExamExistsType.Normal.toString())) {
                isCanShowDialogSubmitScore = true;
                showErrorMessage(null);
            } else {
                isCanShowDialogSubmitScore = false;
                showErrorMessage(mSelectedLesson.getSelectedLessonStatus().getName());
            }
        } else {
            showErrorMessage(null);
            isCanShowDialogSubmitScore = false;
        }

        // Recomputing here lets a reused row show the new student's grades rather than the
        // previous ones.
        checkhaveGrade();
    }

    /**
     * Sums this selected lesson's grades in two passes. The first keeps the grade details whose
     * selected_lesson_id equals mSelectedLesson's id. The second goes through each presented grade
     * list and adds every kept detail that points at it and has a non-null grade. Any exception is
     * printed, and the grade row's visibility stays as it was.
     */
    private void checkhaveGrade() {
        try {
            List<StudentForSubmitScore.GradeListStatuse.GradeListDetail> gradeListDetailsForShow = new ArrayList<>();
            StudentForSubmitScore.GradeListStatuse gradeListStatuse = mStudentForSubmitScore.getGradeListStatuse();
            List<StudentForSubmitScore.PresentedLessonGradeList> presentedLessonGradeLists = mStudentForSubmitScore.getPresentedLessonGradeLists();

            if (gradeListStatuse != null && gradeListStatuse.getGradeListDetails() != null && gradeListStatuse.getGradeListDetails().size() > 0) {
                for (int i = 0; i < gradeListStatuse.getGradeListDetails().size(); i++) {
                    if (gradeListStatuse.getGradeListDetails().get(i).getSelected_lesson_id().equals(mSelectedLesson.getId())) {
                        gradeListDetailsForShow.add(gradeListStatuse.getGradeListDetails().get(i));
                    }
                }
            }

            String allGradeName = "";
            double allGrade = 0;

            if (presentedLessonGradeLists != null && presentedLessonGradeLists.size() > 0) {
                for (StudentForSubmitScore.PresentedLessonGradeList presentedLessonGradeList : presentedLessonGradeLists) {
                    if (gradeListDetailsForShow.size() > 0) {
                        for (int i = 0; i < gradeListDetailsForShow.size(); i++) {
                            if (gradeListDetailsForShow.get(i).getPresented_lesson_grade_list_id().equals(presentedLessonGradeList.getId())) {
                                if (gradeListDetailsForShow.get(i).getGrade() != null) {
                                    String gradeName = presentedLessonGradeList.getGradeList().getName();
                                    // Grades are held as strings; text that Double.parseDouble
                                    // cannot read throws, and the outer catch stops the whole
                                    // computation.
                                    double score = Double.parseDouble(gradeListDetailsForShow.get(i).getGrade());

                                    allGrade = allGrade + score;
                                    // The separator is added only after the first entry: grades
                                    // 12.5 and 6.0 in lists named A and B give "A : 12.5  -  B :
                                    // 6.0".
                                    allGradeName = (!allGradeName.equals("") ? allGradeName + "  -  " : "");
                                    allGradeName = allGradeName + (gradeName + " : " + score);
                                }
                            }
                        }
                    }
                }
            }

            // Only a positive total shows the grade row. With 12.5 and 6.0 it shows "18.5", while
            // no grades, or a total of 0 or below, hide the row.
            if (allGrade > 0) {
                txtGrade.setText(String.valueOf(allGrade));
                findViewById(R.id.lnGrade).setVisibility(VISIBLE);
            } else {
                findViewById(R.id.lnGrade).setVisibility(GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showAvatar() {
        String fileId = AsatidHelper.getProfilePicHash(mSelectedLesson.getSt().getPerson().getFileMetadatas());
        UiCommon.showPic(mContext, imgAvatar, fileId);
    }

    private void showErrorMessage(String errorMessage) {
        if (errorMessage != null) {
            txtErrorMessage.setText(errorMessage);
            txtErrorMessage.setVisibility(VISIBLE);
        } else {
            txtErrorMessage.setVisibility(GONE);
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.cardItemStudentSubmitScore) {
                // The flag from setData chooses between opening the score dialog, with the model's
                // grade lists, the time periods and the row position, and a short warning toast.
                if (isCanShowDialogSubmitScore) {
                    DialogSubmitScore dialogSubmitScore = new DialogSubmitScore();
                    dialogSubmitScore.show(mActivity, mSelectedLesson, mStudentForSubmitScore.getPresentedLessonGradeLists(), mTimePeroids, mStudentForSubmitScore.getGradeListStatuse(), mPosition);
                } else {
                    UiCommon.showToast(mContext, ToastType.Warning, R.string.dialog_submit_cant_submit_score, ToastTime.Short);
                }
            }
        }
    };

    /**
     * Delivered on the main thread because the handler ends by updating views through
     * checkhaveGrade.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Events.SendSubmitScoresTaskDoneEvent event) {
        // An event without submitted scores changes nothing, not even the total.
        if (event.inputSubmitScores == null || event.inputSubmitScores.size() <= 0)
            return;


        for (int i = 0; i < event.inputSubmitScores.size(); i++) {

            float grade = 0;
            if (mStudentForSubmitScore == null || mStudentForSubmitScore.getGradeListStatuse() == null || mStudentForSubmitScore.getGradeListStatuse().getGradeListDetails() == null || mStudentForSubmitScore.getGradeListStatuse().getGradeListDetails().size() <= 0)
                continue;

            // EventBus delivers the event to every registered row, and each row matches the
            // submitted scores against its own model by grade-detail id. Scores with no matching
            // id leave that model unchanged.
            for (int t = 0; t < mStudentForSubmitScore.getGradeListStatuse().getGradeListDetails().size(); t++) {
                if (mStudentForSubmitScore.getGradeListStatuse().getGradeListDetails().get(t).getId().equals(event.inputSubmitScores.get(i).getId())) {
                    StudentForSubmitScore.GradeListStatuse.GradeListDetail.Status0 status0 = new StudentForSubmitScore.GradeListStatuse.GradeListDetail.Status0();
                    // The submitted status name is mapped through Status0Type to an id string, and
                    // the display name is then looked up from that id.
                    status0.setId(Status0Type.fromName(event.inputSubmitScores.get(i).getStatus()).toString());
                    status0.setName(Status0Type.getPersianName(status0.getId()));

                    // The float is stored back as its String.valueOf text, so 15f becomes "15.0",
                    // which checkhaveGrade parses again.
                    grade = event.inputSubmitScores.get(i).getGrade();
                    mStudentForSubmitScore.getGradeListStatuse().getGradeListDetails().get(t).setGrade(String.valueOf(grade));
                    mStudentForSubmitScore.getGradeListStatuse().getGradeListDetails().get(t).setStatus0(status0);
                }
            }
        }

        // Runs once after all submitted scores are applied, so the total reflects the whole batch.
        checkhaveGrade();
    }

    /**
     * A row detached from its list stops taking events, and takes them again once shown again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This row does not apply scores posted while it is detached; registration resumes in
        // onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }

}
