/*
 * Adapts a shared class list to a RecyclerView, one row per Klass. onCreateViewHolder inflates the
 * row, and the holder binds its ClassView. onBindViewHolder then hands that view the class at the
 * position along with the fixed use type. The row count is read from the list on each call, so it
 * follows what the caller adds or clears.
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
import ir.lanveto.asatid.services.model.Klass;
import ir.lanveto.asatid.view.ClassView;

import java.util.List;

/**
 * Shows one ClassView row per class, each with the use type the class list was opened for. The
 * list is held by reference, so the activity's changes show after it notifies.
 */
public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.MyViewHolder> {

    Context mContext;
    List<Klass> klasses;
    /**
     * Fixed at construction, so showing another use type needs a new adapter.
     */
    ClassListUseType classListUseType;

    public ClassListAdapter(Context context, List<Klass> data, ClassListUseType classListUseType) {
        mContext = context;
        klasses = data;
        this.classListUseType = classListUseType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_list, parent, false);
        return new MyViewHolder(mainGroup);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position comes from the count last reported by getItemCount, so it lies within the list
        // as last notified.
        final Klass klass = klasses.get(position);
        holder.classView.setData(klass, classListUseType);
    }

    @Override
    public int getItemCount() {
        return klasses.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.classView)
        ClassView classView;

        public MyViewHolder(View view) {
            super(view);
            // Fills classView from the row through the generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}
