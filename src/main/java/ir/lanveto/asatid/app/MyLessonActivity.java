/*
 * Shows a list of courses from GetMyLessonTask in a RecyclerView with pull-to-refresh. initView
 * sets things up in a fixed order: toolbar, adapter, layout manager and refresh listener, then the
 * first load. courseList is the one list shared with MyLessonListAdapter, so rows change by
 * mutating that list and notifying the adapter, never by handing over a new list. A refresh
 * empties the list before reloading, and each successful load appends the returned courses.
 */
package ir.lanveto.asatid.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetMyLessonTask;
import ir.lanveto.asatid.services.main.Courses;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.Course;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class MyLessonActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created once in initAdapter over courseList; every later initAdapter call only notifies it.
     */
    MyLessonListAdapter myLessonListAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * The adapter holds this same instance, so it must be changed in place; assigning a new list
     * here would leave the adapter reading the old one.
     */
    List<Course> courseList = new ArrayList<>();

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lesson_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
    public void initView() {
        super.initView();

        initToolbar();
        // The adapter exists before the first load, so getData's response only has to append and
        // notify.
        initAdapter();
        initRecycler();
        getData();

    }

    private void initRecycler() {
        // The null check keeps a second call from replacing the layout manager, but the refresh
        // listener below is set again on every call.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getMyContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The pull indicator is stopped at once, and getData runs its task with the
                // loading message instead.
                swipeRefresh.setRefreshing(false);
                // Clearing first keeps getData's append from doubling the rows, and the notify
                // shows the empty list while the reload runs.
                if (courseList != null)
                    courseList.clear();
                myLessonListAdapter.notifyDataSetChanged();

                getData();
            }

        });
    }

    private void getData() {
        new GetMyLessonTask().executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<Courses>() {
            @Override
            public void onResponseRequest(Courses coursesWebResult) {

                // With courses, they are appended to the shared list and initAdapter, finding the
                // adapter already set, just notifies it. Otherwise the list is left as it is and
                // only a toast is shown.
                if (!UiCommon.isEmptyList(coursesWebResult.getCourse())) {
                    courseList.addAll(coursesWebResult.getCourse());
                    initAdapter();

                } else {

                    UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                }
            }
        });

    }

    private void initToolbar() {

        toolbar.setToolbarBackgroundResource(R.drawable.gradient_main);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(R.string.my_lesson_activity_title), 0, null);
        toolbar.setToolbarBack(this);

    }

    private void initAdapter() {

        if (myLessonListAdapter == null) {

            myLessonListAdapter = new MyLessonListAdapter(getMyContext(), courseList);
            recyclerView.setAdapter(myLessonListAdapter);
        } else {
            myLessonListAdapter.notifyDataSetChanged();
        }
    }
}
