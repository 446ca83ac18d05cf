/*
 * Shows the students of one class session in a list and, in attendance mode, keeps running present
 * and absent counts and collects rollcall edits to send. Intent extras carry the use mode, the
 * presented session and the session-and-students data as JSON. initIntent parses them before
 * initView decides whether to build the list and counters. Rows report changes over EventBus:
 * SendRollcallsEvent feeds mergeInputSetRollcall and HozoorEvent feeds handleCounterHozoor, both
 * on the main thread and only between onStart and onStop. The save button sends the merged edits
 * with SendRollcallsTask and posts SendRollcallsTaskDoneEvent when the response arrives.
 */
package ir.lanveto.asatid.app;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.SendRollcallsTask;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.InputSetRollcall;
import ir.lanveto.asatid.services.model.RollcallStatusType;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.AsatidHelper;
import ir.lanveto.asatid.util.Events;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.MyTextView;
import ir.lanveto.asatid.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class StudentListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.btnSabte)
    LinearLayout btnSabte;
    @BindView(R.id.lnDetailHozoor)
    LinearLayout lnDetailHozoor;
    @BindView(R.id.txtGhiyab)
    MyTextView txtGhiyab;
    @BindView(R.id.txtHazer)
    MyTextView txtHazer;

    /**
     * Created by showStudent only when the session has at least one selected lesson; it stays null
     * otherwise.
     */
    StudentListAdapter studentListAdapter;

    SessionAndStudent sessionAndStudent;
    SessionAndStudent.PresentedLessonSession presentedLessonSession;
    /**
     * Set from the intent. It stays null when the extra is missing or matches neither SabteHozoor
     * nor SabteNomreh, and that hides the attendance summary.
     */
    ClassListUseType classListUseType;

    /**
     * Pending rollcall edits. mergeInputSetRollcall keeps at most one entry per pair of selected
     * lesson id and presented lesson session id.
     */
    List<InputSetRollcall> inputSetRollcalls = new ArrayList<>();

    /**
     * Ids of students counted present and absent. handleCounterHozoor keeps each id in at most one
     * of the two lists, and their sizes drive the two counter labels.
     */
    List<String> listHazer = new ArrayList<>();
    List<String> listGhayeb = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
	public void initView() {
        super.initView();
        initToolbar();
        // initIntent must run before the check below, because it is what fills sessionAndStudent
        // and presentedLessonSession from the extras.
        initIntent();

        btnSabte.setOnClickListener(mOnClickListener);

        // With no selected lessons, neither the counters nor the adapter are set up, so the list
        // stays empty and the counter labels keep their layout text.
        if (sessionAndStudent != null && sessionAndStudent.getSelectedLessons() != null && sessionAndStudent.getSelectedLessons().size() > 0) {
            initHozoor();
            showStudent();
        }
        if (classListUseType == ClassListUseType.SabteHozoor) {
            lnDetailHozoor.setVisibility(View.VISIBLE);
        } else {
            lnDetailHozoor.setVisibility(View.GONE);
        }

    }

    /**
     * Seeds the counters from data already loaded. A student counts as absent only when they have
     * rollcalls and the status for this session parses to one of the two absence types. No
     * rollcalls, an unparsable status or any other type counts as present. Example: three
     * students, one of them GheybatMovajjah for this session, gives 2 present and 1 absent.
     */
    private void initHozoor() {
        for (SessionAndStudent.SelectedLesson selectedLesson : sessionAndStudent.getSelectedLessons()) {
            boolean isHazer = true;
            List<SessionAndStudent.SelectedLesson.Rollcall> rollcalls = selectedLesson.getRollcalls();
            if (rollcalls != null && rollcalls.size() > 0) {
                // The status is looked up for this particular presented session, not read from any
                // single rollcall.
                String rollcallStatusTypeStr = AsatidHelper.getRollcallStatusTypeInSession(presentedLessonSession,selectedLesson);
                RollcallStatusType rollcallStatusType = RollcallStatusType.fromName(rollcallStatusTypeStr);
                if (rollcallStatusType != null) {
                    if (!rollcallStatusType.equals(RollcallStatusType.Hazer)) {
                        if (rollcallStatusType.equals(RollcallStatusType.GheybatGheyreMovajjah) ||
                                rollcallStatusType.equals(RollcallStatusType.GheybatMovajjah)) {
                            isHazer = false;
                        }
                    }

                }
            }
            handleCounterHozoor(selectedLesson.getId(), isHazer);
        }
    }

    private void initToolbar() {
        toolbar.setToolbarBackgroundResource(R.drawable.gradient_main);
        UiUtils
                .setStatusBar(getMyContext(),
                        getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(R.string.student_list_activity_title), 0, null);

        toolbar.setToolbarBack(this);
    }

    private void initIntent() {

        // Each extra is optional and read independently, and the JSON strings are parsed with the
        // shared Gson instance from RestClient.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_LIST_USE_TYPE)) {
            // The mode is matched against the enum's toString form, so the sender must put exactly
            // that string.
            if (bundle.getString(Constants.KEY_CLASS_LIST_USE_TYPE).equals(ClassListUseType.SabteHozoor.toString())) {
                classListUseType = ClassListUseType.SabteHozoor;
            } else if (bundle.getString(Constants.KEY_CLASS_LIST_USE_TYPE).equals(ClassListUseType.SabteNomreh.toString())) {
                classListUseType = ClassListUseType.SabteNomreh;
            }
        }

        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_PRESENTED_LESSON_SESSION)) {
            String presentedLessonSessionStr = bundle.getString(Constants.KEY_CLASS_PRESENTED_LESSON_SESSION);
            presentedLessonSession = RestClient.getGson().fromJson(presentedLessonSessionStr, SessionAndStudent.PresentedLessonSession.class);
        }

        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_SESSION_AND_STUDENT)) {
            String sessionAndStudentStr = bundle.getString(Constants.KEY_CLASS_SESSION_AND_STUDENT);
            sessionAndStudent = RestClient.getGson().fromJson(sessionAndStudentStr, SessionAndStudent.class);
        }

        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_SESSION_AND_STUDENT_DATE)) {
            String classSessionAndStudentDateStr = bundle.getString(Constants.KEY_CLASS_SESSION_AND_STUDENT_DATE);
            // An empty or missing date leaves the title set by initToolbar.
            if (classSessionAndStudentDateStr != null && !classSessionAndStudentDateStr.equals("")) {
                toolbar.setToolbarCenterTitleMultiple(classSessionAndStudentDateStr, 0, null);
            }
        }

    }

    private void showStudent() {
        // The adapter is given the same SelectedLesson list object that sessionAndStudent holds.
        studentListAdapter = new StudentListAdapter(getMyContext(), sessionAndStudent, sessionAndStudent.getSelectedLessons(), presentedLessonSession, classListUseType);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(studentListAdapter);
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnSabte) {
                sendRollcalls();
            }
        }
    };

    private void sendRollcalls() {
        // Nothing is sent and no feedback is shown when no edits were collected.
        if (inputSetRollcalls != null && inputSetRollcalls.size() > 0) {
            new SendRollcallsTask(inputSetRollcalls).executeWithProgress(getMyContext(), R.string.service_loading,
                    new MyServiceSyncCallback<Response<ResponseBody>>() {
                        @Override
                        public void onResponseRequest(Response<ResponseBody> response) {
                            // The event carries the same list object that was sent, so subscribers
                            // see the merged edits. The list is not cleared here.
                            EventBus.getDefault().post(new Events.SendRollcallsTaskDoneEvent(inputSetRollcalls));
                            UiCommon.showToast(getMyContext(), ToastType.Success, R.string.view_student_send_rollcalls_success, ToastTime.Short);
                        }
                    });
        }
    }

    /**
     * Replaces any pending edit for the same selected lesson and presented session with the new
     * one, or appends it if there is none. It then clears the status of every pending entry whose
     * status is the Hazer name. Example: the list [A(lesson 5, session 9, absent)] plus a new
     * B(lesson 5, session 9, Hazer) gives [B] with a null status.
     */
    private void mergeInputSetRollcall(InputSetRollcall inputSetRollcall) {

        boolean isExist = false;

        if (inputSetRollcalls != null && inputSetRollcalls.size() > 0) {
            for (int i = 0; i < inputSetRollcalls.size(); i++) {
                if (inputSetRollcalls.get(i).getSelected_lesson_id().equals(inputSetRollcall.getSelected_lesson_id()) &&
                        inputSetRollcalls.get(i).getPresented_lesson_session_id().equals(inputSetRollcall.getPresented_lesson_session_id())) {
                    // Inserting at i and then removing i+1 puts the new edit into the old one's
                    // slot, so list order and size are kept.
                    inputSetRollcalls.add(i, inputSetRollcall);
                    inputSetRollcalls.remove(i + 1);
                    isExist = true;
                }
            }
        }

        if (!isExist) {
            inputSetRollcalls.add(inputSetRollcall);
        }

        // This pass covers the whole list, not only the entry just merged.
        if (inputSetRollcalls != null && inputSetRollcalls.size() > 0) {
            for (int i = 0; i < inputSetRollcalls.size(); i++) {
                if (inputSetRollcalls.get(i).getStatus() != null && inputSetRollcalls.get(i).getStatus().equals(RollcallStatusType.Hazer.toString())) {
                    inputSetRollcalls.get(i).setStatus(null);
                }
            }
        }

    }

    /**
     * Receives each rollcall change reported by a row. Delivery is on the main thread, so the
     * pending list is only touched from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onSpinnerEvent(Events.SendRollcallsEvent event) {
        mergeInputSetRollcall(event.inputSetRollcall);
    }

    /**
     * Updates the counters when a row's presence changes. initHozoor seeds them through the same
     * method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final Events.HozoorEvent event) {
        handleCounterHozoor(event.getId(), event.isHazer);
    }

    /**
     * Moves id into the present or absent list and out of the other, then rewrites both labels as
     * the string resource, a space and the list size. Repeating a call with the same arguments
     * leaves the counts unchanged. Example: with only id 7 tracked, a present report followed by
     * an absent one gives 0 present and 1 absent.
     */
    private void handleCounterHozoor(String id, boolean isHazer) {
        if (isHazer) {
            if (!listHazer.contains(id)) {
                listHazer.add(id);
            }
            if (listGhayeb.contains(id)) {
                listGhayeb.remove(id);
            }
        } else {
            if (!listGhayeb.contains(id)) {
                listGhayeb.add(id);
            }
            if (listHazer.contains(id)) {
                listHazer.remove(id);
            }
        }
        txtHazer.setText(getResources().getString(R.string.count_hazerin) + " " + listHazer.size());
        txtGhiyab.setText(getResources().getString(R.string.count_ghayebin) + " " + listGhayeb.size());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because registration happens here and removal in onStop, events posted while the
        // activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_list;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }

}
