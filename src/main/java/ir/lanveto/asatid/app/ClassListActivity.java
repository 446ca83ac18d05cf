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
import ir.lanveto.asatid.services.content.GetKlassesTask;
import ir.lanveto.asatid.services.content.GetTermsTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.services.model.LoginRes;
import ir.lanveto.asatid.services.model.Term;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.PrefManager;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.view.MySpinnerAdapter;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

/**
 * Lists the teacher's classes of one term, one ClassView each. The terms fill a spinner that
 * starts at the login's semester, and picking one loads that term's classes. The use type from
 * the extras (attendance, scores or exam) decides what each class's button opens.
 */
public class ClassListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.spnTerms)
    Spinner spnTerms;
    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    ClassListAdapter classListAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    List<Klass> klasses = new ArrayList<>();
    List<Term> terms;
    Term selectedTerm;
    ClassListUseType classListUseType = ClassListUseType.SabteHozoor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_list;
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        Countly.sharedInstance().recordView(getResources().getString(R.string.countly_key_class_list_activity));
        // The use type decides the title, so it is read before the toolbar is set up.
        initIntent();
        initToolbar();
        initAdapter();
        initRecycler();
        getTerms();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing or unknown extra keeps attendance, as ClassListUseType.fromName does.
        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_LIST_USE_TYPE)) {
            classListUseType = ClassListUseType.fromName(bundle.getString(Constants.KEY_CLASS_LIST_USE_TYPE));
        }
    }

    private void initToolbar() {
        toolbar.setToolbarBackgroundResource(R.drawable.gradient_main);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(getTitleId()), 0, null);
        toolbar.setToolbarBack(this);
    }

    private int getTitleId() {
        if (classListUseType.equals(ClassListUseType.SabteNomreh)) {
            return R.string.class_list_activity_title_nomre;
        } else if (classListUseType.equals(ClassListUseType.Exam)) {
            return R.string.class_list_activity_title_exam;
        }
        return R.string.class_list_activity_title_hozoor;
    }

    private void initRecycler() {
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getMyContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The tasks show their own progress, so the pull spinner stops at once.
                swipeRefresh.setRefreshing(false);
                // Without terms there is no term to reload, so the terms are asked again.
                if (selectedTerm != null) {
                    getKlasses(selectedTerm);
                } else {
                    getTerms();
                }
            }
        });
    }

    private void getTerms() {
        new GetTermsTask().executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult<Term>>() {
            @Override
            public void onResponseRequest(GeneralWebResult<Term> termGeneralWebResult) {
                if (!UiCommon.isEmptyList(termGeneralWebResult.getAllData())) {
                    terms = termGeneralWebResult.getAllData();
                    handleSpinner();
                } else {
                    UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                }
            }
        });
    }

    /**
     * Spinner rows follow terms by index. The spinner starts at the login's semester, and that
     * first selection loads its classes.
     */
    private void handleSpinner() {
        List<String> list = new ArrayList<>();
        int selection = 0;
        LoginRes loginRes = PrefManager.getInstance(getMyContext()).getLoginRes();
        for (int i = 0; i < terms.size(); i++) {
            list.add(terms.get(i).getName());
            if (loginRes != null && String.valueOf(loginRes.getSemester()).equals(terms.get(i).getId())) {
                selection = i;
            }
        }

        MySpinnerAdapter adapter = new MySpinnerAdapter(getMyContext(), R.layout.sppiner_item, list);
        spnTerms.setAdapter(adapter);

        spnTerms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedTerm = terms.get(position);
                getKlasses(selectedTerm);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Set after the listener: a selection made before it would count as already seen, and
        // no classes would load.
        spnTerms.setSelection(selection);
    }

    private void getKlasses(Term term) {
        // The old rows go before the request, so another term's classes are not shown meanwhile.
        klasses.clear();
        classListAdapter.notifyDataSetChanged();

        LoginRes loginRes = PrefManager.getInstance(getMyContext()).getLoginRes();
        String year = loginRes != null ? String.valueOf(loginRes.getYear()) : "";

        new GetKlassesTask(year, term.getId()).executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult<Klass>>() {
            @Override
            public void onResponseRequest(GeneralWebResult<Klass> klassGeneralWebResult) {
                if (!UiCommon.isEmptyList(klassGeneralWebResult.getAllData())) {
                    // The answer replaces the rows: a term chosen twice must not list its classes twice.
                    klasses.clear();
                    klasses.addAll(klassGeneralWebResult.getAllData());
                    initAdapter();
                } else {
                    UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                }
            }
        });
    }

    /**
     * Creates the adapter over klasses once. Later calls only notify it of changes.
     */
    private void initAdapter() {
        if (classListAdapter == null) {
            classListAdapter = new ClassListAdapter(getMyContext(), klasses, classListUseType);
            recyclerView.setAdapter(classListAdapter);
        } else {
            classListAdapter.notifyDataSetChanged();
        }
    }
}
