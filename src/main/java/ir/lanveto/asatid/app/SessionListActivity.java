/*
 * Shows the lesson sessions of one class. The launching intent carries a use type, the class as
 * JSON and an optional title. initView reads these, asks the server for the class's sessions and
 * students, and on a non-empty reply builds a SessionListAdapter over the presented sessions. The
 * use type and the class's lesson name are handed to every row.
 */
package ir.lanveto.asatid.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetSessionAndStudentTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

public class SessionListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    SessionListAdapter sessionListAdapter;
    Klass mKlass;
    ClassListUseType classListUseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_session_list;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        // initIntent must run before getSessionAndStudent, which reads mKlass.getId(). It must
        // also run after initToolbar, so a title from the intent replaces the default one.
        initIntent();
        getSessionAndStudent();
    }

    private void initToolbar() {
        toolbar.setToolbarBackgroundResource(R.drawable.gradient_main);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(R.string.session_list_activity_title), 0, null);
        toolbar.setToolbarBack(this);
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // If the key is absent or its value matches neither enum name, classListUseType stays null
        // and is passed to the adapter as null.
        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_LIST_USE_TYPE)) {
            if (bundle.getString(Constants.KEY_CLASS_LIST_USE_TYPE).equals(ClassListUseType.SabteHozoor.toString())) {
                classListUseType=ClassListUseType.SabteHozoor;
            } else if (bundle.getString(Constants.KEY_CLASS_LIST_USE_TYPE).equals(ClassListUseType.SabteNomreh.toString())) {
                classListUseType=ClassListUseType.SabteNomreh;
            }
        }
        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_KLASS)) {
            String klassStr = bundle.getString(Constants.KEY_CLASS_KLASS);
            // The class arrives as a JSON string and is parsed with the shared Gson; callers must
            // supply this key, since mKlass is used for the request id and the lesson name.
            mKlass=RestClient.getGson().fromJson(klassStr,Klass.class);
        }
        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_KLASS_TITLE)) {
            String title = bundle.getString(Constants.KEY_CLASS_KLASS_TITLE);
            // A null or empty title keeps the default set in initToolbar.
            if (title!=null && !title.equals("")){
                toolbar.setToolbarCenterTitle(title, 0, null);
            }
        }
    }

    private void getSessionAndStudent() {
        GetSessionAndStudentTask studentTask = new GetSessionAndStudentTask(mKlass.getId());
        // A progress indicator with the service_loading text is shown while the request runs. Only
        // the response path is overridden here; failures fall to the callback's default handling.
        studentTask.executeWithProgress(this, R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult<SessionAndStudent>>() {
            @Override
            public void onResponseRequest(GeneralWebResult<SessionAndStudent> result) {
                // Success is judged on getAllData being non-empty, and then getData is passed on.
                // Otherwise an info toast reports nothing found, and no adapter is installed.
                if (!UiCommon.isEmptyList(result.getAllData())) {
                    showSession(result.getData());
                } else {
                    UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                }
            }
        });
    }

    private void showSession(SessionAndStudent sessionStudent) {
        // An absent or empty session list only raises a long warning toast; the method does not
        // return, so the adapter below is still created over that list.
        if (sessionStudent.getPresentedLessonSessions() == null || (sessionStudent.getPresentedLessonSessions() != null && sessionStudent.getPresentedLessonSessions().size() <= 0)) {
            UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.session_list_activity_not_found), ToastTime.Long);
        }
        // The lesson name of the class goes to the adapter as its classTitle, and the whole
        // SessionAndStudent reply travels with it.
        sessionListAdapter = new SessionListAdapter(getMyContext(), sessionStudent.getPresentedLessonSessions(),sessionStudent,classListUseType,mKlass.getLesson().getName());
        // Promises that item changes never resize the RecyclerView itself, so it can skip relayout
        // of its own bounds on updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(sessionListAdapter);
    }

    @Override
    protected Toolbar bindToolbar() {
        // No androidx Toolbar is supplied; the title and back action go through the ToolbarView
        // field instead.
        return null;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }
}
