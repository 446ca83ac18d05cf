/*
 * Backs the student list with one row per selected lesson, and each row is a StudentView.
 * onCreateViewHolder inflates adapter_student_list and binds its view through Butter Knife.
 * onBindViewHolder passes the row's lesson, the whole session data, the presented session and the
 * use mode to StudentView.setData, which does all per-row display.
 */
package ir.lanveto.asatid.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.SessionAndStudent;
import ir.lanveto.asatid.view.StudentView;

import java.util.List;

public class StudentListAdapter extends RecyclerView.Adapter<StudentListAdapter.MyViewHolder> {
    Context mContext;
    SessionAndStudent sessionAndStudent;
    /**
     * Held by reference and indexed by row position. It must not be null, since getItemCount reads
     * its size directly.
     */
    List<SessionAndStudent.SelectedLesson> selectedLessons;

    SessionAndStudent.PresentedLessonSession mPresentedLessonSession;
    ClassListUseType classListUseType;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.studentView)
        StudentView studentView;

        public MyViewHolder(View view) {
            super(view);
            // Binding in the constructor means each recycled holder looks its view up only once.
            ButterKnife.bind(this, view);
        }
    }

    public StudentListAdapter(Context mContext, SessionAndStudent sessionAndStudent, List<SessionAndStudent.SelectedLesson> selectedLessons, SessionAndStudent.PresentedLessonSession mPresentedLessonSession, ClassListUseType classListUseType) {
        this.mContext = mContext;
        this.selectedLessons = selectedLessons;
        this.classListUseType = classListUseType;
        this.sessionAndStudent = sessionAndStudent;
        this.mPresentedLessonSession = mPresentedLessonSession;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SessionAndStudent.SelectedLesson selectedLesson = selectedLessons.get(position);
        holder.studentView.setData(sessionAndStudent,selectedLesson,mPresentedLessonSession,classListUseType);
    }

    @Override
    public int getItemCount() {
        return selectedLessons.size();
    }

}
