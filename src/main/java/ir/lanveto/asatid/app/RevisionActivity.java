/*
 * Lists revision people for one process status picked from a spinner. Loading runs in two steps:
 * getProcessStatus fetches the statuses and handleSpinner fills the spinner with their names. A
 * spinner selection then calls getRevisionPeoples with that status's id, which clears the current
 * list and fetches the people for it. Each non-empty result replaces revisionPeoples, and showData
 * puts a new RevisionAdapter on the RecyclerView. Pull-to-refresh starts again from the statuses.
 */
package ir.lanveto.asatid.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetProcessStatusTask;
import ir.lanveto.asatid.services.content.GetRevisionPeoplesTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.ProcessStatus;
import ir.lanveto.asatid.services.model.RevisionPeople;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.view.MySpinnerAdapter;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class RevisionActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.spnProcessStatuses)
    Spinner spnProcessStatuses;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Starts empty and is replaced by each non-empty response rather than filled from it.
     */
    List<RevisionPeople> revisionPeoples = new ArrayList<>();
    /**
     * Set by getProcessStatus; spinner positions index straight into this list.
     */
    List<ProcessStatus> processStatuses;
    /**
     * Set on each spinner selection and handed to the next RevisionAdapter that showData builds.
     */
    ProcessStatus selectedProcessStatus;
    RevisionAdapter revisionAdapter;
    /**
     * Starts at Constants.CONST_Process_Status_ID, then follows the id of each selected status.
     */
    String statusId = Constants.CONST_Process_Status_ID;

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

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
        return R.layout.activity_revision;
    }

    @Override
    public void initView() {
        super.initView();

        // A refresh reloads only the statuses and rebuilds the spinner; people are loaded only
        // through the spinner's selection callback, never from here.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getProcessStatus();
                // The pull indicator is stopped right after the request starts, and the task shows
                // its own loading message.
                swipeRefresh.setRefreshing(false);

            }

        });

        initToolbar();

        getProcessStatus();

    }


    private void getProcessStatus() {


        new GetProcessStatusTask().executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult<ProcessStatus>>() {
            @Override
            public void onResponseRequest(GeneralWebResult<ProcessStatus> processStatusGeneralWebResult) {

                // On an empty result the spinner keeps its earlier entries and only a toast is
                // shown.
                if (!UiCommon.isEmptyList(processStatusGeneralWebResult.getAllData())) {

                    processStatuses = processStatusGeneralWebResult.getAllData();
                    handleSpinner();

                } else {

                    UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                }
            }
        });
    }

    private void handleSpinner() {

        List<String> list = new ArrayList<>();

        // Names are added in list order, so spinner position i maps back to
        // processStatuses.get(i); picking the second name, position 1, selects
        // processStatuses.get(1).
        for (int i = 0; i < processStatuses.size(); i++) {

            list.add(processStatuses.get(i).getName());

        }

        MySpinnerAdapter adapter = new MySpinnerAdapter(getMyContext(), R.layout.sppiner_item, list);
        spnProcessStatuses.setAdapter(adapter);

        spnProcessStatuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, even of the same status again, reloads the people list for it.
                selectedProcessStatus = processStatuses.get(position);
                statusId = selectedProcessStatus.getId();
                getRevisionPeoples(statusId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getRevisionPeoples(String processStatusId) {

        // The current list is cleared in place and the adapter is notified before the new request;
        // if the response is empty, the list stays cleared and a toast is shown.
        if (revisionPeoples != null) {
            revisionPeoples.clear();

            if (revisionAdapter != null)
                revisionAdapter.notifyDataSetChanged();
        }

        new GetRevisionPeoplesTask(processStatusId).executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult<RevisionPeople>>() {
            @Override
            public void onResponseRequest(GeneralWebResult<RevisionPeople> revisionPeopleGeneralWebResult) {

                if (!UiCommon.isEmptyList(revisionPeopleGeneralWebResult.getAllData())) {

                    // The response's own list becomes revisionPeoples, so the next clear acts on
                    // that list.
                    revisionPeoples = revisionPeopleGeneralWebResult.getAllData();
                    showData();

                } else {

                    UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                }
            }
        });
    }

    private void initToolbar() {

        toolbar.setToolbarBackgroundResource(R.drawable.gradient_main);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(R.string.revision_activity_title), 0, null);
        toolbar.setToolbarBack(this);

    }

    private void showData() {

        // A new adapter and layout manager are set on every load. The adapter gets
        // selectedProcessStatus as it is when the response arrives.
        revisionAdapter = new RevisionAdapter(this, revisionPeoples, selectedProcessStatus);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(revisionAdapter);


    }


}
