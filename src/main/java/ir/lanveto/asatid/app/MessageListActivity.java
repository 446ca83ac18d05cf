/*
 * Screen that lists messages page by page. It loads page 0 at start, appends further pages as the
 * user scrolls toward the end, and reloads from scratch on pull-to-refresh. messageItems is the
 * one list shared with MessageListAdapter, so each fetch appends to it and then only notifies the
 * adapter. total holds the server's count from the last non-empty reply and gates further page
 * loads. The swipe spinner is turned on for each request and off in each callback shown.
 */
package ir.lanveto.asatid.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetMessageListTask;
import ir.lanveto.asatid.services.main.ErrorTypeLogin;
import ir.lanveto.asatid.services.main.ErrorsList;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.GradeErrorList;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.main.SimpleErrorList;
import ir.lanveto.asatid.services.model.MessageItem;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Created once in initAdapter and kept; later calls only notify it.
     */
    MessageListAdapter messageListAdapter;
    /**
     * Handed to the adapter by reference, so adding to or clearing this list changes what the
     * adapter shows after a notify.
     */
    List<MessageItem> messageItems = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    /**
     * Item count reported by the server. It stays 0 until the first non-empty reply, so no extra
     * page is loaded before then.
     */
    int total;
    EndlessRecyclerOnScrollListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
        // The adapter is set up before the recycler gets its layout manager and scroll listener.
        // Page 0 is requested last, after the swipe-refresh listener is in place.
        initAdapter();
        initRecycler();
        getMessages(0);
    }

    private void initRecycler() {
        // The layout manager and item settings are applied only once, even if this method runs
        // again.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getMyContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }

        //Listener for recycler scroll
        listener = new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Example: with total 25 and 20 items loaded, another page is fetched. At 25 items
                // the condition fails and paging stops.
                if (messageItems.size() < total) {
                    getMessages(current_page);
                }
            }
        };
        recyclerView.addOnScrollListener(listener);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the list, zeroes total and resets the scroll listener before
                // fetching page 0, so new pages are not appended after stale ones.
                swipeRefresh.setRefreshing(false);
                if(messageItems!=null)
                messageItems.clear();
                total=0;
                listener.reset();
                messageListAdapter.notifyDataSetChanged();
                getMessages(0);
            }
        });

    }

    private void getMessages(int current_page) {
        swipeRefresh.setRefreshing(true);
        new GetMessageListTask(current_page).executeWithoutProgress(new MyServiceSyncCallback<GeneralWebResult<MessageItem>>() {
            @Override
            public void onResponseRequest(GeneralWebResult<MessageItem> result) {
                swipeRefresh.setRefreshing(false);
                // An empty page leaves the list unchanged and shows an info toast. A non-empty
                // page updates total, is appended, and the adapter is notified.
                if (!UiCommon.isEmptyList(result.getAllData())) {
                    total = result.getTotal();
                    messageItems.addAll(result.getAllData());
                    initAdapter();
                }else{
                    UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                }
            }

            @Override
            public void onFailureRequest(Throwable t) {
                // Each failure and error override calls the base handler first and then hides the
                // spinner that getMessages turned on.
                super.onFailureRequest(t);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onErrorRequest(List<ErrorsList> errorsLists, boolean showInPage) {
                super.onErrorRequest(errorsLists, showInPage);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onErrorRequest(List<GradeErrorList> errorsLists, int errorType) {
                super.onErrorRequest(errorsLists, errorType);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onErrorRequest(List<SimpleErrorList> errorsLists) {
                super.onErrorRequest(errorsLists);
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onErrorRequest(ErrorTypeLogin errorTypeLogin) {
                super.onErrorRequest(errorTypeLogin);
                swipeRefresh.setRefreshing(false);
            }
        });

    }

    private void initToolbar() {
        toolbar.setToolbarBackgroundResource(R.drawable.gradient_main);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(R.string.message_list_activity_title), 0, null);
        toolbar.setToolbarBack(this);
    }

    private void initAdapter() {
        if (messageListAdapter == null) {
            messageListAdapter = new MessageListAdapter(getMyContext(), messageItems);
            recyclerView.setAdapter(messageListAdapter);
        } else {
            messageListAdapter.notifyDataSetChanged();
        }
    }
}
