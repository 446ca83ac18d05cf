/*
 * Adapts a list of Course items to RecyclerView rows, each a MyLessonView filled with one course.
 * The list is kept by reference, not copied, so the owner's changes appear once it calls a notify
 * method.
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
import ir.lanveto.asatid.services.model.Course;
import ir.lanveto.asatid.view.MyLessonView;

import java.util.List;

public class MyLessonListAdapter extends RecyclerView.Adapter<MyLessonListAdapter.MyViewHolder> {


    Context mContext;
    /**
     * Must not be null; getItemCount and onBindViewHolder read it directly.
     */
    List<Course> items;

    public MyLessonListAdapter(Context mContext, List<Course> items) {
        this.mContext = mContext;
        this.items = items;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_my_lesson_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Course course = items.get(position);

        // Everything shown for a course is left to MyLessonView.setData; a reused holder simply
        // gets the new course.
        holder.myLessonView.setData(course);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    ////////////////////////////////////////////////////////////////
    // View Holders
    ////////////////////////////////////////////////////////////////

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.myLessonView)
        MyLessonView myLessonView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Fills myLessonView from itemView before onBindViewHolder uses the holder.
            ButterKnife.bind(this, itemView);

        }


    }


}
