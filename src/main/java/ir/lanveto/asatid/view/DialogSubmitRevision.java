/*
 * Shows a dialog in which a professor reviews a student's grade revision request and confirms or
 * rejects it. show builds the dialog and then runs setup in a fixed order: initViews binds widgets
 * and clicks, and handleRevisionPeople picks the student and professor entries from the list.
 * Next, initEdtScore attaches the grade validator, handleComments fills the comments, handleAction
 * locks the form, and handleShowData sets the name, maxScore and grades. The grade watcher keeps
 * isHaveError and grade current against maxScore, and submitRevision reads both when a button is
 * pressed, then sends the decision through SendRevisionRequestTask.
 */
package ir.lanveto.asatid.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.gson.Gson;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.SendRevisionRequestTask;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.InputSendRevesionRequest;
import ir.lanveto.asatid.services.model.ProcessStatusType;
import ir.lanveto.asatid.services.model.RevisionPeople;
import ir.lanveto.asatid.services.model.RevisionStepType;
import ir.lanveto.asatid.services.model.SendRevesionRequestResponse;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.asatid.widget.MyTextView;

import java.util.List;

public class DialogSubmitRevision {

    Activity mActivity;
    Dialog dialog;

    MyTextView txtFullName, btnUnSubmitRevision, btnSubmitRevision, txtTitleGradeStudent;
    MyEditText edtGrade, edtGradeStudent, edtCommentProf, edtCommentStudent;

    LinearLayout lnButton;

    /**
     * Upper bound for the grade, taken from the student's grade list; it stays 0 if the student
     * entry or its grade list is missing, and then any positive grade is rejected.
     */
    int maxScore;
    /**
     * Max-grade text built in handleShowData, used both as the grade hint and as the warning
     * toast.
     */
    String errorMessage;
    /**
     * Validation state written by the grade watcher; it starts false, and grade starts at 0.
     */
    boolean isHaveError;
    float grade;

    /**
     * Filled by handleRevisionPeople; either one stays null when the list has no entry with that
     * step.
     */
    RevisionPeople revisionPeopleStudent;
    RevisionPeople revisionPeopleProfessor;

    public void show(final Activity activity, List<RevisionPeople> mRevisionPeople) {
        mActivity = activity;
        dialog = new Dialog(mActivity);
        // FEATURE_NO_TITLE must be requested before setContentView, since Android rejects window
        // features added after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_submit_revision);
        dialog.getWindow().setBackgroundDrawableResource(R.color.none_color);
        // The width comes from UiUtils and the height wraps the content.
        dialog.getWindow().setLayout(UiUtils.getWidthForDialog(), ViewGroup.LayoutParams.WRAP_CONTENT);


        // Order matters: views are bound before anything touches them, the people are split before
        // later steps read them, and the watcher is attached before handleShowData so that loading
        // the professor's grade goes through validation.
        initViews();
        handleRevisionPeople(mRevisionPeople);
        initEdtScore();
        handleComments();
        handleAction();
        handleShowData();

        dialog.show();
        Log.e("lll", "mRevisionPeople allllllllllllllllllll: " + new Gson().toJson(mRevisionPeople));

        Log.e("lll", "mRevisionPeople revisionPeopleStudent: " + new Gson().toJson(revisionPeopleStudent));
        Log.e("lll", "mRevisionPeople revisionPeopleProfessor: " + new Gson().toJson(revisionPeopleProfessor));

    }

    /**
     * Each lookup is null-guarded step by step, and the catch prints and skips the rest if any
     * getter throws.
     */
    private void handleShowData() {
        try {
            if (revisionPeopleStudent != null) {
                if (revisionPeopleStudent.getSt() != null)
                    if (revisionPeopleStudent.getSt().getPerson() != null)
                        txtFullName.setText(revisionPeopleStudent.getSt().getPerson().getFullName());
                if (revisionPeopleStudent.getGradeListDetail() != null && (
                        revisionPeopleStudent.getGradeListDetail().getPresentedLessonGradeList() != null)) {
                    // maxScore is set before the professor grade is written below, so the watcher
                    // that fires on that setText checks against the right bound.
                    maxScore = revisionPeopleStudent.getGradeListDetail().getPresentedLessonGradeList().getMax_gradeInt();
                    // The hint shows getMax_grade formatted into the string resource, while the
                    // numeric check uses getMax_gradeInt.
                    errorMessage = String.format(mActivity.getResources().getString(R.string.dialog_submit_revesion_max_grade_error),
                            revisionPeopleStudent.getGradeListDetail().getPresentedLessonGradeList().getMax_grade());
                    edtGrade.setHint(errorMessage);
                    if (revisionPeopleStudent.getGradeListDetail().getPresentedLessonGradeList().getGradeList() != null &&
                            revisionPeopleStudent.getGradeListDetail().getPresentedLessonGradeList().getGradeList().getName() != null
                            && !revisionPeopleStudent.getGradeListDetail().getPresentedLessonGradeList().getGradeList().getName().equals(""))
                        txtTitleGradeStudent.setText(String.format(mActivity.getResources().getString(R.string.dialog_submit_grade_student_title),
                                revisionPeopleStudent.getGradeListDetail().getPresentedLessonGradeList().getGradeList().getName()));

                }
                if (revisionPeopleStudent.getGradeListDetail() != null && revisionPeopleStudent.getGradeListDetail().getGrade() != null
                        && !revisionPeopleStudent.getGradeListDetail().getGrade().equals(""))
                    edtGradeStudent.setText(revisionPeopleStudent.getGradeListDetail().getGrade());

            }
            // Loading a saved professor grade triggers the watcher, so grade and isHaveError start
            // out matching it; for example, a saved 17 with a max of 20 gives a grade of 17 and no
            // error.
            if (revisionPeopleProfessor != null)
                if (revisionPeopleProfessor.getGrade() != null && !revisionPeopleProfessor.getGrade().equals(""))
                    edtGrade.setText(revisionPeopleProfessor.getGrade());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleAction() {
        // The form stays editable only when a professor entry exists with status Montazer;
        // otherwise the grade field is disabled and the button row hidden, leaving a read-only
        // view.
        if (revisionPeopleProfessor == null || revisionPeopleProfessor.getStatus() == null || !revisionPeopleProfessor.getStatus().equals(ProcessStatusType.Montazer.toString())) {
            edtGrade.setEnabled(false);
            lnButton.setVisibility(View.GONE);
        }
    }

    private void handleRevisionPeople(List<RevisionPeople> mRevisionPeople) {
        if (mRevisionPeople != null && mRevisionPeople.size() > 0) {
            // Entries are matched by their step string: Talabeh goes to the student slot,
            // Professor to the professor slot, and others are ignored; a later entry with the same
            // step replaces an earlier one.
            for (int i = 0; i < mRevisionPeople.size(); i++) {
                if (mRevisionPeople.get(i).getStep().equals(RevisionStepType.Talabeh.toString()))
                    revisionPeopleStudent = mRevisionPeople.get(i);

                else if (mRevisionPeople.get(i).getStep().equals(RevisionStepType.Professor.toString()))
                    revisionPeopleProfessor = mRevisionPeople.get(i);
            }
        }
    }

    private void handleComments() {
        if (revisionPeopleStudent != null && revisionPeopleStudent.getComment() != null && !revisionPeopleStudent.getComment().equals(""))
            edtCommentStudent.setText(revisionPeopleStudent.getComment());

        if (revisionPeopleProfessor != null && revisionPeopleProfessor.getComment() != null && !revisionPeopleProfessor.getComment().equals(""))
            edtCommentProf.setText(revisionPeopleProfessor.getComment());
    }

    private void initEdtScore() {
        edtGrade.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    // Clearing the field counts as an error but keeps the last accepted grade.
                    if (charSequence.length() == 0) {
                        isHaveError = true;
                    } else {
                        // Example with maxScore 20: "18.5" and "20" are accepted and stored, "21"
                        // is flagged and toasts the max-grade message, and "abc" throws
                        // NumberFormatException and is flagged without a toast.
                        float tmpScore = Float.parseFloat(charSequence.toString());
                        if (tmpScore <= maxScore) {
                            isHaveError = false;
                            grade = tmpScore;
                        } else {
                            isHaveError = true;
                            toastError();
                        }
                    }
                } catch (Exception e) {
                    // not a number
                    isHaveError = true;
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void toastError() {
        UiCommon.showToast(mActivity, ToastType.Warning, errorMessage, ToastTime.Short);
    }

    private void initViews() {
        txtFullName = dialog.findViewById(R.id.txtFullName);
        btnUnSubmitRevision = dialog.findViewById(R.id.btnUnSubmitRevision);
        btnSubmitRevision = dialog.findViewById(R.id.btnSubmitRevision);
        txtTitleGradeStudent = dialog.findViewById(R.id.txtTitleGradeStudent);

        edtGrade = dialog.findViewById(R.id.edtGrade);
        edtGradeStudent = dialog.findViewById(R.id.edtGradeStudent);
        edtCommentProf = dialog.findViewById(R.id.edtCommentProf);
        edtCommentStudent = dialog.findViewById(R.id.edtCommentStudent);

        lnButton = dialog.findViewById(R.id.lnButton);


        // mOnClickListener is an instance field initialised when the object is built, so it
        // already exists when show calls initViews.
        dialog.findViewById(R.id.imgClose).setOnClickListener(mOnClickListener);
        btnUnSubmitRevision.setOnClickListener(mOnClickListener);
        btnSubmitRevision.setOnClickListener(mOnClickListener);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imgClose:
                    dialog.dismiss();
                    break;
                case R.id.btnSubmitRevision:
                    submitRevision(true);
                    break;
                case R.id.btnUnSubmitRevision:
                    submitRevision(false);
                    break;
            }
        }
    };

    /**
     * Confirm maps to TaeidShode and reject to RadShode; the status sent is the string form of
     * that enum value parsed as an integer.
     */
    private void submitRevision(boolean isConfirm) {
        final ProcessStatusType mProcessStatusType;
        if (isConfirm) {
            mProcessStatusType = ProcessStatusType.TaeidShode;
        } else {
            mProcessStatusType = ProcessStatusType.RadShode;
        }
        int status = Integer.parseInt(mProcessStatusType.toString());
        // A confirm needs a grade that the watcher accepted: an empty or too high one sends nothing.
        if (isConfirm && (isHaveError || edtGrade.getText().length() == 0)) {
            toastError();
            return;
        }
        InputSendRevesionRequest inputSendRevesionRequest = new InputSendRevesionRequest();
        // The request id is the professor entry's id string parsed as an integer, and the comment
        // is whatever is in the professor comment box.
        inputSendRevesionRequest.setId(Integer.parseInt(revisionPeopleProfessor.getId()));
        // grade is the value the watcher last accepted (0 if none); a reject sends it as it is.
        inputSendRevesionRequest.setGrade(grade);
        inputSendRevesionRequest.setComment(edtCommentProf.getText().toString());
        inputSendRevesionRequest.setStatus(status);

        new SendRevisionRequestTask(inputSendRevesionRequest).executeWithProgress(mActivity, R.string.service_loading,
                new MyServiceSyncCallback<SendRevesionRequestResponse>() {
                    @Override
                    public void onResponseRequest(SendRevesionRequestResponse response) {
                        // A null response is shown as a failure toast and any non-null one as a
                        // success toast.
                        if (response != null) {
                            UiCommon.showToast(mActivity, ToastType.Success,
                                    R.string.dialog_submit_revesion_send_revision_request_success, ToastTime.Short);

                        } else {
                            UiCommon.showToast(mActivity, ToastType.Error,
                                    R.string.dialog_submit_revesion_send_revision_request_fail, ToastTime.Short);
                        }

                    }
                });
    }
}
