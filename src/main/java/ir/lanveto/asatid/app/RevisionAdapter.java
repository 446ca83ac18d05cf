/*
 * Shows a list of RevisionPeople in a RecyclerView, one row per entry in list order. Each row is
 * inflated from adapter_revision and filled by handing the activity, that row's entry and the
 * single shared ProcessStatus to the row's StudentRevisionView. The list is stored as given, so
 * later changes to it show only after the adapter is notified.
 */
package ir.lanveto.asatid.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.ProcessStatus;
import ir.lanveto.asatid.services.model.RevisionPeople;
import ir.lanveto.asatid.view.StudentRevisionView;

import java.util.List;

public class RevisionAdapter extends RecyclerView.Adapter<RevisionAdapter.MyViewHolder> {

    Activity mContext;
    List<RevisionPeople> revisionPeoples;
    ProcessStatus processStatuse;

    public RevisionAdapter(Activity activity, List<RevisionPeople> data, ProcessStatus processStatus) {
        mContext = activity;
        processStatuse = processStatus;
        revisionPeoples = data;
    }

    @Override
    public RevisionAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // the parent still lets the layout params from the XML apply.
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_revision, parent, false);
        return new MyViewHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is in the range 0 to getItemCount()-1, so get never runs past the list that
        // getItemCount measured.
        final RevisionPeople entity = revisionPeoples.get(position);
        holder.studentRevisionView.setData(mContext,entity,processStatuse);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the row count is its current size, and an empty list shows no
        // rows.
        return revisionPeoples.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.studentRevisionView)
        StudentRevisionView studentRevisionView;

        public MyViewHolder(View view) {
            super(view);
            // Fills studentRevisionView through the generated binding, which fails at once if the
            // inflated row lacks that id.
            ButterKnife.bind(this, view);
        }
    }
}
