package ir.lanveto.asatid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.SetMessageReadTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.MessageItem;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

/**
 * Card row for one message: title, text, date and whether it has been read. Tapping an unread
 * message marks it read on the server, and the row then shows it read.
 */
public class MessageView extends FrameLayout {

    @BindView(R.id.cardItemMessage)
    MyCardView cardItemMessage;
    @BindView(R.id.lnItem)
    LinearLayout lnItem;
    @BindView(R.id.txtTitle)
    MyTextView txtTitle;
    @BindView(R.id.txtBody)
    MyTextView txtBody;
    @BindView(R.id.txtDate)
    MyTextView txtDate;
    @BindView(R.id.txtReadState)
    MyTextView txtReadState;

    Context mContext;
    MessageItem mMessageItem;

    public MessageView(Context context) {
        super(context);
        this.mContext = context;
        init(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.view_message, this, true);
        ButterKnife.bind(this);

        cardItemMessage.setOnClickListener(mOnClickListener);
    }

    /**
     * Rows are recycled, so every label and the read look are set each time.
     */
    public void setData(MessageItem messageItem) {
        mMessageItem = messageItem;

        txtTitle.setText(mMessageItem.getTitle() != null ? mMessageItem.getTitle() : "");
        txtBody.setText(mMessageItem.getBody() != null ? mMessageItem.getBody() : "");
        txtDate.setText(mMessageItem.getCreatedTimePersian());

        showReadState();
    }

    /**
     * An unread message gets a tinted row and the unread label; a read one a white row.
     */
    private void showReadState() {
        if (mMessageItem.isRead()) {
            lnItem.setBackgroundColor(getResources().getColor(R.color.white));
            txtReadState.setText(R.string.view_message_read);
            txtReadState.setTextColor(getResources().getColor(R.color.gray));
        } else {
            lnItem.setBackgroundColor(getResources().getColor(R.color.message_unread));
            txtReadState.setText(R.string.view_message_unread);
            txtReadState.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.cardItemMessage) {
                // A read message has nothing more to send.
                if (mMessageItem != null && !mMessageItem.isRead()) {
                    setMessageRead(mMessageItem);
                }
            }
        }
    };

    /**
     * The item is kept for the answer, because the row may show another message by then (rows are
     * recycled); the row is redrawn only while it still shows this one. Errors are toasted by the
     * default handlers and the message stays unread.
     */
    private void setMessageRead(final MessageItem messageItem) {
        new SetMessageReadTask(messageItem.getId()).executeWithoutProgress(new MyServiceSyncCallback<GeneralWebResult>() {
            @Override
            public void onResponseRequest(GeneralWebResult response) {
                messageItem.setRead(true);
                if (mMessageItem == messageItem) {
                    showReadState();
                }
            }
        });
    }
}
