/*
 * RecyclerView adapter that shows each MessageItem in one inflated row, reading from a list it
 * shares with MessageListActivity. The list is kept by reference, so items the activity adds
 * appear after it notifies the adapter. The item count is read from that list each time.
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
import ir.lanveto.asatid.services.model.MessageItem;
import ir.lanveto.asatid.view.MessageView;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder> {

    Context mContext;
    List<MessageItem> items;

    public MessageListAdapter(Context context, List<MessageItem> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_message_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MessageItem item = items.get(position);
        holder.messageView.setData(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.messageView)
        MessageView messageView;

        public MyViewHolder(View view) {
            super(view);
            // Binds messageView through the generated row binding, so adapter_message_list must
            // contain R.id.messageView.
            ButterKnife.bind(this, view);
        }
    }
}
