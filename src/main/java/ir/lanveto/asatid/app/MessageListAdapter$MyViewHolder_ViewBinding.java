/*
 * Butter Knife binding for a message row holder. The constructor finds the MessageView in the
 * row's view and stores it in the holder, and unbind clears it. A second unbind throws because
 * target is already null.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.view.MessageView;

public class MessageListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MessageListAdapter.MyViewHolder target;

  @UiThread
  public MessageListAdapter$MyViewHolder_ViewBinding(MessageListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", MessageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
  }
}
