package ir.lanveto.asatid.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.SendSubmitScoreTask;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.InputSubmitScore;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.services.model.TimePeroid;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.Events;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyButton;
import ir.lanveto.asatid.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Dialog in which the scores of one student are entered, one ScoreBoxView per grade list of the
 * class, and sent together.
 */
public class DialogSubmitScore {

    Activity mActivity;
    Dialog dialog;

    MyTextView txtFullName, txtStudentCode;
    MyButton btnSubmitScore;
    LinearLayout lnScoreBoxes;

    List<ScoreBoxView> scoreBoxViews = new ArrayList<>();

    /**
     * The row position is given by the score list; the row finds its own scores again through
     * SendSubmitScoresTaskDoneEvent, by grade list detail id.
     */
    public void show(final Activity activity,
                     StudentForSubmitScore.SelectedLesson selectedLesson,
                     List<StudentForSubmitScore.PresentedLessonGradeList> presentedLessonGradeLists,
                     List<TimePeroid> timePeroids,
                     StudentForSubmitScore.GradeListStatuse gradeListStatuse,
                     int position) {
        mActivity = activity;
        dialog = new Dialog(mActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_submit_score);
        dialog.getWindow().setBackgroundDrawableResource(R.color.none_color);
        dialog.getWindow().setLayout(UiUtils.getWidthForDialog(), ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();
        handleShowStudent(selectedLesson);
        handleScoreBoxes(selectedLesson, presentedLessonGradeLists, timePeroids, gradeListStatuse);

        dialog.show();
    }

    private void handleShowStudent(StudentForSubmitScore.SelectedLesson selectedLesson) {
        // Each label is filled on its own, so a missing part blanks only that label.
        try {
            txtFullName.setText(selectedLesson.getSt().getPerson().getFullName());
        } catch (Exception e) {
            txtFullName.setText("");
        }
        try {
            txtStudentCode.setText(selectedLesson.getSt().getCode());
        } catch (Exception e) {
            txtStudentCode.setText("");
        }
    }

    /**
     * One box per grade list, in the order of the list. Each box reads the student's stored grade
     * and status from gradeListStatuse and decides from the time periods whether it can be edited.
     */
    private void handleScoreBoxes(StudentForSubmitScore.SelectedLesson selectedLesson,
                                  List<StudentForSubmitScore.PresentedLessonGradeList> presentedLessonGradeLists,
                                  List<TimePeroid> timePeroids,
                                  StudentForSubmitScore.GradeListStatuse gradeListStatuse) {
        scoreBoxViews.clear();
        lnScoreBoxes.removeAllViews();
        if (presentedLessonGradeLists == null)
            return;

        for (int i = 0; i < presentedLessonGradeLists.size(); i++) {
            ScoreBoxView scoreBoxView = new ScoreBoxView(mActivity);
            scoreBoxView.setData(selectedLesson, presentedLessonGradeLists.get(i), timePeroids, gradeListStatuse);
            lnScoreBoxes.addView(scoreBoxView);
            scoreBoxViews.add(scoreBoxView);
        }
    }

    private void initViews() {
        txtFullName = dialog.findViewById(R.id.txtFullName);
        txtStudentCode = dialog.findViewById(R.id.txtStudentCode);
        btnSubmitScore = dialog.findViewById(R.id.btnSubmitScore);
        lnScoreBoxes = dialog.findViewById(R.id.lnScoreBoxes);

        dialog.findViewById(R.id.imgClose).setOnClickListener(mOnClickListener);
        btnSubmitScore.setOnClickListener(mOnClickListener);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgClose:
                    dialog.dismiss();
                    break;
                case R.id.btnSubmitScore:
                    submitScores();
                    break;
            }
        }
    };

    /**
     * Stops at the first box with an invalid score (that box toasts its range message); otherwise
     * sends every box in one request.
     */
    private void submitScores() {
        final List<InputSubmitScore> inputSubmitScores = new ArrayList<>();
        for (int i = 0; i < scoreBoxViews.size(); i++) {
            ScoreBoxView scoreBoxView = scoreBoxViews.get(i);
            if (scoreBoxView.isHaveError())
                return;

            InputSubmitScore inputSubmitScore = new InputSubmitScore();
            inputSubmitScore.setId(scoreBoxView.getID());
            inputSubmitScore.setGrade(scoreBoxView.getGrade());
            inputSubmitScore.setStatus(scoreBoxView.getStatus0Type().toString());
            inputSubmitScores.add(inputSubmitScore);
        }

        // No grade list, nothing to send.
        if (inputSubmitScores.size() <= 0) {
            dialog.dismiss();
            return;
        }

        new SendSubmitScoreTask(inputSubmitScores).executeWithProgress(mActivity, R.string.service_loading,
                new MyServiceSyncCallback<Response<ResponseBody>>() {
                    @Override
                    public void onResponseRequest(Response<ResponseBody> response) {
                        // Only a successful answer reaches here; errors are toasted by the
                        // default handlers and leave the dialog open.
                        UiCommon.showToast(mActivity, ToastType.Success, R.string.dialog_submit_score_send_success, ToastTime.Short);
                        dialog.dismiss();
                        EventBus.getDefault().post(new Events.SendSubmitScoresTaskDoneEvent(inputSubmitScores));
                    }
                });
    }
}
