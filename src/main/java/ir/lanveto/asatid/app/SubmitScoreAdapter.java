/*
 * Shows one row per selected lesson in a RecyclerView, and each row is a StudentSubmitScoreView.
 * The adapter keeps the activity, the student record and the time-period list from its
 * constructor. On each bind it passes all three, together with the lesson at the row's position,
 * to the row view. The lesson list alone sets the row count and which lesson each position shows.
 */
package ir.lanveto.asatid.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.StudentForSubmitScore;
import ir.lanveto.asatid.services.model.TimePeroid;
import ir.lanveto.asatid.view.StudentSubmitScoreView;

import java.util.List;

public class SubmitScoreAdapter extends RecyclerView.Adapter<SubmitScoreAdapter.MyViewHolder> {
    Activity mContext;
    StudentForSubmitScore mStudentForSubmitScore;
    List<StudentForSubmitScore.SelectedLesson> mSelectedLessons;
    List<TimePeroid>mTimePeroids;

    /**
     * Stores the caller's list references, so later changes to those lists show up in getItemCount
     * and in later binds.
     */
    public SubmitScoreAdapter(Activity context, List<TimePeroid>timePeroids,
                              List<StudentForSubmitScore.SelectedLesson>selectedLessons, StudentForSubmitScore studentForSubmitScore) {
        mContext=context;
        mTimePeroids=timePeroids;
        mStudentForSubmitScore = studentForSubmitScore;
        mSelectedLessons = selectedLessons;
    }

    @NonNull
    @Override
    public SubmitScoreAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent
        // but leaves adding the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_submit_score, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SubmitScoreAdapter.MyViewHolder holder, int position) {
        // Position n shows lesson n, and this stays valid because getItemCount reports the size of
        // the same list.
        StudentForSubmitScore.SelectedLesson selectedLesson = mSelectedLessons.get(position);
        // Every row gets the same student record and time periods; only the lesson differs.
        holder.studentSubmitScoreView.setData(mContext,selectedLesson,mStudentForSubmitScore,mTimePeroids);
    }

    @Override
    public int getItemCount() {
        return mSelectedLessons.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.studentSubmitScoreView)
        StudentSubmitScoreView studentSubmitScoreView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills studentSubmitScoreView through SubmitScoreAdapter$MyViewHolder_ViewBinding, so
            // the field is set before onBindViewHolder uses it.
            ButterKnife.bind(this,itemView);
        }

    }


}
