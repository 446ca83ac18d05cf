/*
 * Loads the students and score data for one class and shows them in a list for entering scores.
 * The class arrives as JSON in the intent. initView then starts a chain of two requests: first the
 * student and score data, then the time periods for each grade list it names. SubmitScoreAdapter
 * is built only when both requests return non-empty results, and an empty result at either step
 * stops the chain with a toast. Pulling to refresh reruns the whole chain.
 */
package ir.lanveto.asatid.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetStudentAndScoreForSubmitScoreTask;
import ir.lanveto.asatid.services.content.GetTimePeriodTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.services.model.TimePeriodInput;
import ir.lanveto.asatid.services.model.TimePeroid;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

import java.util.ArrayList;
import java.util.List;

public class SubmitScoreActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    @BindView(R.id.recyclerView)
    MyRecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    SubmitScoreAdapter submitScoreAdapter;

    /**
     * Filled by the first request and read by creatTimePeriodInput and showStudent; it is replaced
     * on each refresh.
     */
    StudentForSubmitScore mStudentForSubmitScore;
    /**
     * Time periods returned for the grade lists; set only from a non-empty response.
     */
    List<TimePeroid> mTimePeroids;
    /**
     * Parsed from the intent in initIntent. getStudentAndScoreForSubmitScore reads its id and
     * creatTimePeriodInput reads its year and semester, so this extra must be present.
     */
    Klass mKlass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
	public void initView() {
        super.initView();

        initToolbar();
        // initIntent must come before the first request, which reads mKlass. It also runs after
        // initToolbar, so a non-empty class title is set after the default title.
        initIntent();

        getStudentAndScoreForSubmitScore();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getStudentAndScoreForSubmitScore();
                // The swipe indicator is turned off at once rather than when the response arrives.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void getStudentAndScoreForSubmitScore() {
        new GetStudentAndScoreForSubmitScoreTask(mKlass.getId()).
                executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult<StudentForSubmitScore>>() {
                    @Override
                    public void onResponseRequest(GeneralWebResult<StudentForSubmitScore> dataGeneralWebResult) {
                        // Emptiness is judged on getAllData, while the stored value comes from
                        // getData.
                        if (!UiCommon.isEmptyList(dataGeneralWebResult.getAllData())) {
                            mStudentForSubmitScore = dataGeneralWebResult.getData();
                            creatTimePeriodInput();
                        } else {
                            UiCommon.showToast(getMyContext(), ToastType.Info, getString(R.string.service_not_found), ToastTime.Short);
                        }
                    }
                });
    }

    /**
     * Builds one TimePeriodInput per presented lesson grade list. All inputs share the class's
     * year and semester plus the school, section and calendar type, and differ only in the
     * instance id taken from the grade list. Example: grade lists "12" and "15" give two inputs
     * with instance ids 12 and 15. With no grade lists, an empty list is still passed on to
     * getTimePeriod.
     */
    private void creatTimePeriodInput() {

        List<TimePeriodInput> timePeriodInputs = new ArrayList<>();

        if (mStudentForSubmitScore.getPresentedLessonGradeLists() != null && mStudentForSubmitScore.getPresentedLessonGradeLists().size() > 0) {
            for (int i = 0; i < mStudentForSubmitScore.getPresentedLessonGradeLists().size(); i++) {
                TimePeriodInput timePeriodInput = new TimePeriodInput();
                // Integer.parseInt throws NumberFormatException if the year, semester or grade
                // list string is not a plain integer.
                timePeriodInput.setYear(Integer.parseInt(mKlass.getYear()));
                timePeriodInput.setSemester(Integer.parseInt(mKlass.getSemester()));
                timePeriodInput.setSchool_id(mStudentForSubmitScore.getSchool_id());
                timePeriodInput.setSection_id(mStudentForSubmitScore.getSection_id());
                timePeriodInput.setInstance_id(Integer.parseInt(mStudentForSubmitScore.getPresentedLessonGradeLists().get(i).getGrade_list()));
                timePeriodInput.setEducation_calendar_type_id(Constants.CONST_EDUCATION_CALENDAR_TYPE_ID);
                timePeriodInputs.add(timePeriodInput);
            }
        }

        getTimePeriod(timePeriodInputs);

    }

    private void getTimePeriod(List<TimePeriodInput> timePeriodInputs) {
        new GetTimePeriodTask(timePeriodInputs).
                executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<List<TimePeroid>>() {
                    @Override
                    public void onResponseRequest(List<TimePeroid> timePeroids) {
                        // Without time periods no adapter is set, so any list already shown from
                        // an earlier load stays on screen.
                        if (!UiCommon.isEmptyList(timePeroids)) {
                            mTimePeroids = timePeroids;
                            showStudent();
                        } else {
                            UiCommon.showToast(getMyContext(), ToastType.Warning, getString(R.string.time_period_not_set), ToastTime.Short);
                        }
                    }
                });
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

        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_KLASS)) {
            String klassStr = bundle.getString(Constants.KEY_CLASS_KLASS);
            mKlass = RestClient.getGson().fromJson(klassStr, Klass.class);
        }

        if (bundle != null && bundle.containsKey(Constants.KEY_CLASS_KLASS_TITLE_FOR_SUBMIT_SCORE)) {
            String klassTitleStr = bundle.getString(Constants.KEY_CLASS_KLASS_TITLE_FOR_SUBMIT_SCORE);
            if (klassTitleStr != null && !klassTitleStr.equals("")) {
                toolbar.setToolbarCenterTitle(klassTitleStr, 0, null);
            }
        }
    }

    private void showStudent() {
        // A new adapter replaces the previous one on every successful load, so a refresh rebuilds
        // all rows.
        submitScoreAdapter = new SubmitScoreAdapter(this, mTimePeroids, mStudentForSubmitScore.getSelectedLessons(), mStudentForSubmitScore);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(submitScoreAdapter);
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_score;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }

}
