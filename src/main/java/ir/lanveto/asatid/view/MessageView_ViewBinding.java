/*
 * Looks up MessageView's card, row and four text views in the given source view and stores them in
 * its fields; unbind nulls every field once and throws on a second call.
 */
package ir.lanveto.asatid.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

public class MessageView_ViewBinding implements Unbinder {
  private MessageView target;

  /**
   * Binds against the view itself, since view_message is inflated into it.
   */
  public MessageView_ViewBinding(MessageView target) {
    this(target, target);
  }

  public MessageView_ViewBinding(MessageView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different type, so a
    // changed view_message layout fails when the row is created rather than later in setData.
    target.cardItemMessage = Utils.findRequiredViewAsType(source, R.id.cardItemMessage, "field 'cardItemMessage'", MyCardView.class);
    target.lnItem = Utils.findRequiredViewAsType(source, R.id.lnItem, "field 'lnItem'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", MyTextView.class);
    target.txtBody = Utils.findRequiredViewAsType(source, R.id.txtBody, "field 'txtBody'", MyTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", MyTextView.class);
    target.txtReadState = Utils.findRequiredViewAsType(source, R.id.txtReadState, "field 'txtReadState'", MyTextView.class);
  }

  @Override
  public void unbind() {
    MessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so the check above rejects any repeated unbind.
    this.target = null;

    target.cardItemMessage = null;
    target.lnItem = null;
    target.txtTitle = null;
    target.txtBody = null;
    target.txtDate = null;
    target.txtReadState = null;
  }
}
