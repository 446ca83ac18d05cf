/*
 * Shows one revision request as a tappable card row. setData fills the student name, lesson name
 * and school title from a RevisionPeople. Tapping the card fetches that request's details from the
 * server and opens a DialogSubmitRevision with them. Every constructor runs init, which inflates
 * the layout and binds the annotated fields through ButterKnife before attaching the click
 * listener. The Activity given to setData or to the (Activity, int) constructor hosts the dialog,
 * while the Context is used for inflation, the progress display and toasts.
 */
package ir.lanveto.asatid.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetRevisionRequestTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.ProcessStatus;
import ir.lanveto.asatid.services.model.RevisionPeople;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.AsatidHelper;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

import java.util.List;

public class StudentRevisionView extends FrameLayout {

    @BindView(R.id.txtFullName)
    MyTextView txtFullName;
    @BindView(R.id.txtLessonName)
    MyTextView txtLessonName;
    @BindView(R.id.txtSchoolName)
    MyTextView txtSchoolName;
    @BindView(R.id.txtErrorMessage)
    MyTextView txtErrorMessage;
    @BindView(R.id.cardItemStudentSubmitScore)
    MyCardView cardView;
    @BindView(R.id.imgAvatar)
    CircleImageView imgAvatar;

    /**
     * Set by setData and read by the click handler for its request number, so setData must run
     * before the card is tapped.
     */
    RevisionPeople mRevisionPeople;
    ProcessStatus mProcessStatuse;
    /**
     * Holds the last non-empty list fetched for this row's request number; each successful fetch
     * replaces it.
     */
    List<RevisionPeople> mRevisionPeoples;

    Context mContext;
    Activity mActivity;
    int mPosition;

    public StudentRevisionView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public StudentRevisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public StudentRevisionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * Constructor for building rows in code: the activity serves both as the Context and as the
     * dialog host, and the row position is recorded.
     */
    public StudentRevisionView(Activity activity, int position) {
        super(activity);
        this.mActivity = activity;
        this.mContext = activity;
        this.mPosition = position;
        init(mContext);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this view as parent and attachToRoot true makes the layout's views
        // children of this FrameLayout, so the ButterKnife lookups on the next line can find them.
        LayoutInflater.from(mContext).inflate(R.layout.view_student_revision, this, true);
        ButterKnife.bind(this);

        // Field initializers run right after the super constructor and before the rest of any
        // constructor body, so mOnClickListener is already assigned when init runs.
        cardView.setOnClickListener(mOnClickListener);
    }

    public void setData(Activity activity, RevisionPeople revisionPeople, ProcessStatus processStatus) {
        this.mActivity = activity;
        this.mRevisionPeople = revisionPeople;
        this.mProcessStatuse = processStatus;

        // Each label is filled in its own try block, so a broken link in one getter chain (for
        // example a missing lesson) blanks only that label and the others are still set.
        try {
            txtFullName.setText(mRevisionPeople.getSt().getPerson().getFullName());
        } catch (Exception e) {
            txtFullName.setText("");
        }
        try {
            txtLessonName.setText(mRevisionPeople.getGradeListDetail().getPresentedLessonGradeList().getPresentedLesson().getLesson().getName());
        } catch (Exception e) {
            txtLessonName.setText("");
        }
        try {
            txtSchoolName.setText(mRevisionPeople.getGradeListDetail().getPresentedLessonGradeList().getPresentedLesson().getSchool().getTitle());
        } catch (Exception e) {
            txtSchoolName.setText("");
        }
    }

    private void showAvatar() {
        String fileId = AsatidHelper.getProfilePicHash(mRevisionPeople.getSt().getPerson().getFileMetadatas());
        UiCommon.showPic(mContext, imgAvatar, fileId);
    }

    /**
     * A null message hides the label with GONE, so it takes no space; any non-null string is
     * shown.
     */
    private void showErrorMessage(String errorMessage) {
        if (errorMessage != null) {
            txtErrorMessage.setText(errorMessage);
            txtErrorMessage.setVisibility(VISIBLE);
        } else {
            txtErrorMessage.setVisibility(GONE);
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            // The listener field is public and could be attached to other views, so the id check
            // limits the fetch to the card.
            if (viewId == R.id.cardItemStudentSubmitScore) {
                getRevisionRequest(mRevisionPeople.getRequest_number());
            }
        }
    };

    private void getRevisionRequest(String requestNumber) {
        GetRevisionRequestTask task = new GetRevisionRequestTask(requestNumber);
        // Runs the request while showing a loading indicator with the service_loading text, then
        // hands the result to the callback below.
        task.executeWithProgress(mContext, R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult<RevisionPeople>>() {
            @Override
            public void onResponseRequest(GeneralWebResult<RevisionPeople> response) {
                // When isEmptyList reports the list empty, a short warning toast appears instead
                // of the dialog; otherwise the whole list is kept and shown in a new dialog on the
                // stored Activity.
                if (!UiCommon.isEmptyList(response.getAllData())) {
                    mRevisionPeoples = response.getAllData();
                    DialogSubmitRevision dialogSubmitRevision = new DialogSubmitRevision();
                    dialogSubmitRevision.show(mActivity, mRevisionPeoples);
                } else {
                    UiCommon.showToast(mContext, ToastType.Warning, mContext.getString(R.string.service_not_found), ToastTime.Short);
                }
            }
        });
    }

}
