/*
 * Shows presented lesson sessions in a RecyclerView, one row per session in list order. Each row's
 * SessionView receives its own session along with state shared by all rows: the full
 * SessionAndStudent reply, the use type and the class title. The adapter stores the list it is
 * given and does not re-read the reply's list.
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
import ir.lanveto.asatid.view.SessionView;

import java.util.List;

public class SessionListAdapter extends RecyclerView.Adapter<SessionListAdapter.MyViewHolder> {

    Context mContext;
    List<SessionAndStudent.PresentedLessonSession> sessions;
    /**
     * The whole reply is kept so that each row gets it in addition to its own session.
     */
    SessionAndStudent sessionAndStudent;
    /**
     * May be null when the launching intent carried no recognised use type; it is passed to rows
     * unchanged.
     */
    ClassListUseType classListUseType;
    String classTitle;

    public SessionListAdapter(Context context, List<SessionAndStudent.PresentedLessonSession> data,SessionAndStudent sessionAndStudent
    ,ClassListUseType classListUseType,String classTitle) {
        mContext = context;
        sessions = data;
        this.sessionAndStudent = sessionAndStudent;
        this.classListUseType = classListUseType;
        this.classTitle = classTitle;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the XML layout params apply.
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_session_list, parent, false);
        return new MyViewHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final SessionAndStudent.PresentedLessonSession session = sessions.get(position);
        // The same shared objects go to every row; only the session differs by position.
        holder.sessionView.setData(session,sessionAndStudent,classListUseType,classTitle);
    }


    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives zero rows.
        return sessions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sessionView)
        SessionView sessionView;

        public MyViewHolder(View view) {
            super(view);
            // Fills sessionView through the generated binding, which fails at once if the row
            // layout lacks that id.
            ButterKnife.bind(this, view);
        }
    }
}
