/*
 * Shows one student's row in a class roll call and lets the teacher mark the student present or
 * absent for the shown session. setData stores the session, lesson and student models, then runs
 * handleRollcallExists, handleRollcallStatus and handleToggleHazer in that order. The first
 * decides whether the present/absent toggle may appear. The second reads the saved status for this
 * session and styles the row. The third posts the resulting status on the EventBus and writes it
 * back into the shared models. A tap on either toggle button flips isHazer and repeats the post
 * and write-back, so the fields isHazer, isRollcallExistsNormal and the two save-status strings
 * carry state between these steps.
 */
package ir.lanveto.asatid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.InputSetRollcall;
import ir.lanveto.asatid.services.model.RollcallExistsType;
import ir.lanveto.asatid.services.model.RollcallStatusType;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.services.model.SessionAndStudent.PresentedLessonSession;
import ir.lanveto.asatid.services.model.SessionAndStudent.SelectedLesson;
import ir.lanveto.asatid.services.model.SessionAndStudent.SelectedLesson.Rollcall;
import ir.lanveto.asatid.util.AsatidHelper;
import ir.lanveto.asatid.util.Events;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudentView extends FrameLayout {

    Context mContext;

    /**
     * Status sent for "not present" from the toggle. A stored GheybatGheyreMovajjah is kept here,
     * so the post from handleToggleHazer sends it unchanged.
     */
    String RollcallStatusTypeForSaveRollcall = RollcallStatusType.GheybatMovajjah.toString();
    /**
     * Status sent for "present". A stored status that the toggle does not show is kept here, so the
     * post from handleToggleHazer sends it unchanged.
     */
    String RollcallStatusTypeForSaveHazer = RollcallStatusType.Hazer.toString();
    @BindView(R.id.txtFullName)
    MyTextView txtFullName;
    @BindView(R.id.txtStudentCode)
    MyTextView txtStudentCode;
    @BindView(R.id.txtRollcall)
    MyTextView txtRollcall;
    @BindView(R.id.txtStatus)
    MyTextView txtStatus;
    @BindView(R.id.txtSelectedLessonStatus)
    MyTextView txtSelectedLessonStatus;
    @BindView(R.id.txtHazer)
    MyTextView txtHazer;
    @BindView(R.id.txtGhayeb)
    MyTextView txtGhayeb;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;
    @BindView(R.id.lnRollcall)
    LinearLayout lnRollcall;
    @BindView(R.id.lnStatus)
    LinearLayout lnStatus;
    @BindView(R.id.lnItemStudent)
    LinearLayout lnItemStudent;
    @BindView(R.id.lnSelectedLessonStatus)
    LinearLayout lnSelectedLessonStatus;
    @BindView(R.id.lnHozoorAndGhiyab)
    LinearLayout lnHozoorAndGhiyab;
    @BindView(R.id.vheader)
    View vheader;
    @BindView(R.id.fmHeader)
    FrameLayout fmHeader;
    @BindView(R.id.imgStatus)
    ImageView imgStatus;
    @BindView(R.id.imgStatusUnusual)
    ImageView imgStatusUnusual;
    @BindView(R.id.imgSelectedLessonStatus)
    ImageView imgSelectedLessonStatus;
    @BindView(R.id.imgSelectedLessonStatusUnusual)
    ImageView imgSelectedLessonStatusUnusual;
    @BindView(R.id.imgStudentCode)
    ImageView imgStudentCode;
    @BindView(R.id.imgStudentCodeUnusual)
    ImageView imgStudentCodeUnusual;
    /**
     * Current toggle state, true meaning present; handleRollcallStatus sets it again on every
     * setData and each tap flips it.
     */
    boolean isHazer = true;
    /**
     * Written only by handleRollcallExists and read by handleRollcallStatus and
     * showToggleWithoutTitle to decide whether the toggle may be shown, which is why setData calls
     * handleRollcallExists first.
     */
    boolean isRollcallExistsNormal;

    /**
     * Set only by the two-argument constructor; the other constructors leave it at 0.
     */
    int mPosition;

    public StudentView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    public StudentView(Context context, int position) {
        super(context);
        mContext = context;
        mPosition = position;
        init(context);
    }

    public StudentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
    }

    public StudentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    /**
     * Shared by every constructor, so each way of building the view ends with the same inflated
     * and bound children.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the layout's views children of this FrameLayout, so ButterKnife
        // can find them under this view in the next step.
        inflater.inflate(R.layout.view_student, this, true);
        ButterKnife.bind(this);
    }

    SessionAndStudent mSessionAndStudent;
    SelectedLesson mSelectedLesson;
    RollcallStatusType mRollcallStatusType;
    PresentedLessonSession mPresentedLessonSession;
    ClassListUseType mClassListUseType;

    List<InputSetRollcall> inputSetRollcalls;

    /**
     * Every argument is dereferenced without a null check (item in the name lookups,
     * presentedLessonSession in handleToggleHazer, sessionAndStudent when the lesson list is
     * written back), so all four must be non-null for a rollcall to be posted.
     */
    public void setData(SessionAndStudent sessionAndStudent, SelectedLesson item, PresentedLessonSession presentedLessonSession, ClassListUseType classListUseType) {
        mSelectedLesson = item;
        mClassListUseType = classListUseType;

        mSessionAndStudent = sessionAndStudent;

        mPresentedLessonSession = presentedLessonSession;

        txtFullName.setText(mSelectedLesson.getSt().getPerson().getFullName());
        txtStudentCode.setText(mSelectedLesson.getSt().getCode());
        // One listener serves both buttons; it does not care which was tapped.
        txtHazer.setOnClickListener(mOnClickListener);
        txtGhayeb.setOnClickListener(mOnClickListener);

        handleRollcallExists();
        handleRollcallStatus();

        // Runs on every setData, not just on a tap, so binding a row already posts its current
        // status once through SendRollcallsEvent.
        handleToggleHazer();

        // setEnableHazer may already have run inside handleRollcallStatus, so one setData can post
        // more than one HozoorEvent.
        setEnableHazer();

    }

    private void handleRollcallExists() {

        // Compares the stored rollcall_exists string with the Normal constant's toString form.
        try {
            if (mSelectedLesson.getSelectedLessonStatus().getRollcall_exists().equals(RollcallExistsType.Normal.toString())) {
                isRollcallExistsNormal = true;
            } else {
                isRollcallExistsNormal = false;
            }


        } catch (Exception e) {
            // Any exception while reading the value, for example a null lesson status or a null
            // rollcall_exists, is treated as not normal, which hides the toggle.
            isRollcallExistsNormal = false;
        }

        if (!isRollcallExistsNormal) {
            lnHozoorAndGhiyab.setVisibility(GONE);

            // With no lesson status there is no name to show, so the status row keeps whatever
            // visibility it already had.
            if (mSelectedLesson.getSelectedLessonStatus() != null) {

                txtSelectedLessonStatus.setText(mSelectedLesson.getSelectedLessonStatus().getName());
                lnSelectedLessonStatus.setVisibility(VISIBLE);
            }
        } else {
            lnSelectedLessonStatus.setVisibility(GONE);

            lnHozoorAndGhiyab.setVisibility(VISIBLE);
        }
    }

    /**
     * Posts first and then mirrors the same status into mSelectedLesson's rollcall list and into
     * mSessionAndStudent's lesson list, so the models seen by other holders of these objects show
     * the new state without a reload.
     */
    private void handleToggleHazer() {

        InputSetRollcall inputSetRollcall = new InputSetRollcall();
        // isHazer selects between the two save-status strings, which handleRollcallStatus may have
        // replaced with a stored status to keep it unchanged.
        inputSetRollcall.setStatus(isHazer ? RollcallStatusTypeForSaveHazer : RollcallStatusTypeForSaveRollcall);
        inputSetRollcall.setSelected_lesson_id(mSelectedLesson.getId());
        inputSetRollcall.setPresented_lesson_session_id(mPresentedLessonSession.getId());

        EventBus.getDefault().post(new Events.SendRollcallsEvent(inputSetRollcall));

        // Each stored rollcall must have a non-null session id, since equals is called on it in
        // both loops below.
        List<Rollcall> rollcalls = mSelectedLesson.getRollcalls();
        SessionAndStudent.SelectedLesson.Rollcall rollcall = new Rollcall();
        // A rollcall created here has an empty id.
        rollcall.setId("");
        rollcall.setStatus(isHazer ? RollcallStatusTypeForSaveHazer : RollcallStatusTypeForSaveRollcall);
        rollcall.setSelected_lesson_id(mSelectedLesson.getId());
        rollcall.setPresented_lesson_session_id(mPresentedLessonSession.getId());

        boolean isNewPresented = true;

        // Update the status of an existing rollcall for this session
        if (rollcalls != null && rollcalls.size() > 0) {
            for (int i = 0; i < rollcalls.size(); i++) {
                if (rollcalls.get(i).getPresented_lesson_session_id().equals(rollcall.getPresented_lesson_session_id())) {
                    SessionAndStudent.SelectedLesson.Rollcall tempRollcall = rollcalls.get(i);
                    tempRollcall.setStatus(isHazer ? RollcallStatusTypeForSaveHazer : RollcallStatusTypeForSaveRollcall);
                    // Inserting the same object at i and then removing one occurrence of it keeps
                    // the list's length unchanged, while the status set just above stays on the
                    // shared object.
                    rollcalls.add(i, tempRollcall);
                    rollcalls.remove(rollcalls.get(i + 1));
                }
            }
        }

        // A second pass decides whether any entry for this session exists, since the first loop
        // does not record that.
        if (rollcalls != null && rollcalls.size() > 0) {
            for (int i = 0; i < rollcalls.size(); i++) {
                if (rollcalls.get(i).getPresented_lesson_session_id().equals(rollcall.getPresented_lesson_session_id())) {
                    isNewPresented = false;
                }
            }
        }

        // For example, rollcalls holding one entry for session 5 with the shown session 7 gets a
        // second entry with status Hazer when isHazer is true; with the shown session 5, the
        // existing entry is updated and nothing is appended.
        if (isNewPresented) {
            if (rollcalls == null) {
                rollcalls = new ArrayList<>();
            }
            rollcalls.add(rollcall);
        }
        // Hands the possibly new list back to the lesson, so a list created here for a null
        // original is kept.
        mSelectedLesson.setRollcalls(null);
        mSelectedLesson.setRollcalls(rollcalls);

        List<SelectedLesson> selectedLessons = mSessionAndStudent.getSelectedLessons();

        if (selectedLessons != null && selectedLessons.size() > 0) {
            for (int i = 0; i < selectedLessons.size(); i++) {
                // Matches lessons by id and puts mSelectedLesson in the matching slot, with the
                // same add-then-remove pair as for the rollcalls.
                if (selectedLessons.get(i).getId().equals(mSelectedLesson.getId())) {
                    selectedLessons.add(i, mSelectedLesson);
                    selectedLessons.remove(selectedLessons.get(i + 1));
                }
            }
        }

        mSessionAndStudent.setSelectedLessons(null);
        mSessionAndStudent.setSelectedLessons(selectedLessons);
    }

    /**
     * Picks a profile picture hash from the student's file metadata and has UiCommon load it into
     * imgAvatar.
     */
    private void showAvatar() {
        String profilePicHash = AsatidHelper.getProfilePicHash(mSelectedLesson.getSt().getPerson().getFileMetadatas());
        UiCommon.showPic(mContext, imgAvatar, profilePicHash);
    }

    private void handleRollcallStatus() {
        // A recycled row starts again from the toggle's own statuses.
        RollcallStatusTypeForSaveHazer = RollcallStatusType.Hazer.toString();
        RollcallStatusTypeForSaveRollcall = RollcallStatusType.GheybatMovajjah.toString();

        List<Rollcall> rollcalls = mSelectedLesson.getRollcalls();
        if (rollcalls != null && rollcalls.size() > 0) {
            // Asks the helper for the stored status name that belongs to the shown session, then
            // maps that name to the enum.
            String rollcallStatusTypeName = AsatidHelper.getRollcallStatusTypeInSession(mPresentedLessonSession, mSelectedLesson);
            AsatidHelper.getRollcallStatusTypePersianName(rollcallStatusTypeName);
            mRollcallStatusType = RollcallStatusType.fromName(rollcallStatusTypeName);

            boolean isUsualStatus = true;
            // Any lesson status whose id is not "2" and whose name has at least two characters
            // marks the row unusual and puts that name in txtStatus.
            if (mSelectedLesson != null && mSelectedLesson.getSelectedLessonStatus() != null && !mSelectedLesson.getSelectedLessonStatus().getId().equals("2")) {
                String tempStatusName = mSelectedLesson.getSelectedLessonStatus().getName();
                if (tempStatusName != null && !tempStatusName.equals("") && tempStatusName.length() > 1) {
                    isUsualStatus = false;
                    txtStatus.setText(tempStatusName);
                    lnStatus.setVisibility(VISIBLE);
                }
            }
            // Both branches set every icon, background and text style, so a reused row never keeps
            // the look of its previous student.
            if (isUsualStatus) {
                lnStatus.setVisibility(GONE);

                imgAvatar.setImageResource(R.drawable.avatar);

                lnItemStudent.setBackgroundResource(R.color.none_color);
                imgStatus.setVisibility(VISIBLE);
                imgStatusUnusual.setVisibility(GONE);
                imgSelectedLessonStatus.setVisibility(VISIBLE);
                imgSelectedLessonStatusUnusual.setVisibility(GONE);
                imgStudentCode.setVisibility(VISIBLE);
                imgStudentCodeUnusual.setVisibility(GONE);
                txtFullName.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1);
                txtStudentCode.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1);
                txtSelectedLessonStatus.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1);
                txtStatus.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1);
            } else { // * * * * * STATUS UNUSUAL

                // Swaps each normal icon for its unusual twin and uses the unusual text style and
                // background.
                imgAvatar.setImageResource(R.drawable.avatar_unusual);

                lnItemStudent.setBackgroundResource(R.color.student_view_unusual_status);
                imgStatus.setVisibility(GONE);
                imgStatusUnusual.setVisibility(VISIBLE);
                imgSelectedLessonStatus.setVisibility(GONE);
                imgSelectedLessonStatusUnusual.setVisibility(VISIBLE);
                imgStudentCode.setVisibility(GONE);
                imgStudentCodeUnusual.setVisibility(VISIBLE);
                txtFullName.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1_Unusual);
                txtStudentCode.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1_Unusual);
                txtSelectedLessonStatus.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1_Unusual);
                txtStatus.setTextAppearance(mContext, R.style.MyTheme_Text_ViewStudent_Value1_Unusual);
            }

            // Hazer means present and both Gheybat kinds mean absent. Any other status hides the
            // toggle and counts as present, but the post that follows sends it unchanged.
            if (mRollcallStatusType != null) {

                if (mRollcallStatusType.equals(RollcallStatusType.Hazer)) {
                    isHazer = true;
                    setEnableHazer();
                    if (isRollcallExistsNormal) {
                        lnHozoorAndGhiyab.setVisibility(VISIBLE);
                    }
                } else if (mRollcallStatusType.equals(RollcallStatusType.GheybatGheyreMovajjah)) {
                    isHazer = false;
                    RollcallStatusTypeForSaveRollcall = mRollcallStatusType.toString();
                    setEnableHazer();
                    if (isRollcallExistsNormal) {
                        lnHozoorAndGhiyab.setVisibility(VISIBLE);
                    }
                } else if (mRollcallStatusType.equals(RollcallStatusType.GheybatMovajjah)) {
                    isHazer = false;
                    setEnableHazer();
                    if (isRollcallExistsNormal) {
                        lnHozoorAndGhiyab.setVisibility(VISIBLE);
                    }
                } else {
                    lnHozoorAndGhiyab.setVisibility(GONE);
                    isHazer = true;
                    RollcallStatusTypeForSaveHazer = mRollcallStatusType.toString();
                }

            } else {
                // No enum constant resulted from the stored name, so the toggle starts at present.
                showToggleWithoutTitle();
                isHazer = true;
            }

        } else {
            // With no rollcalls at all, the toggle also starts at present.
            showToggleWithoutTitle();
            isHazer = true;
        }

    }

    public OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtGhayeb:
                case R.id.txtHazer:

                    // Flips the state, so tapping the button that is already highlighted also
                    // switches it. For example, a row showing present that gets a tap on txtHazer
                    // becomes absent and posts the absent status.
                    isHazer = !isHazer;
                    // The model is updated before setEnableHazer posts HozoorEvent, so the model
                    // already holds the new status by the time that event is sent.
                    handleToggleHazer();
                    setEnableHazer();
                    break;
            }
        }
    };

    /**
     * The highlighted button follows isHazer: present highlights txtHazer and dims txtGhayeb,
     * absent does the reverse.
     */
    private void setEnableHazer() {
        if (isHazer) {
            txtHazer.setTextAppearance(mContext, R.style.MyTheme_Text_View_Student_Hazer);
            txtHazer.setBackgroundResource(R.drawable.shape_button_student_hazer);

            txtGhayeb.setTextAppearance(mContext, R.style.MyTheme_Text_View_Student_UnGhayeb);
            txtGhayeb.setBackgroundResource(R.drawable.shape_button_student_unghayeb);

        } else {
            txtHazer.setTextAppearance(mContext, R.style.MyTheme_Text_View_Student_UnHazer);
            txtHazer.setBackgroundResource(R.drawable.shape_button_student_unhazer);

            txtGhayeb.setTextAppearance(mContext, R.style.MyTheme_Text_View_Student_Ghayeb);
            txtGhayeb.setBackgroundResource(R.drawable.shape_button_student_ghayeb);

        }

        // Set after setTextAppearance so both buttons end up with the app-wide typeface whatever
        // the style applied.
        txtHazer.setTypeface(MyApplication.typeface);
        txtGhayeb.setTypeface(MyApplication.typeface);
        // Posted on every call with the lesson id and the current state, including the calls made
        // while binding data.
        EventBus.getDefault().post(new Events.HozoorEvent(mSelectedLesson.getId(), isHazer));

    }

    /**
     * Clearing mRollcallStatusType marks the session as having no known status; the toggle shows
     * only when rollcalls exist normally, and the rollcall title row is always hidden.
     */
    private void showToggleWithoutTitle() {
        mRollcallStatusType = null;
        if (isRollcallExistsNormal) {
            lnHozoorAndGhiyab.setVisibility(VISIBLE);
        }
        lnRollcall.setVisibility(GONE);
    }

}
