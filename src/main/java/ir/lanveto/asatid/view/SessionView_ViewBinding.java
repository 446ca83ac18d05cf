/*
 * Looks up the four views that SessionView marks with @BindView in a source view, assigns them to
 * its fields, and sets them back to null on unbind.
 */
package ir.lanveto.asatid.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

public class SessionView_ViewBinding implements Unbinder {
  private SessionView target;

  public SessionView_ViewBinding(SessionView target) {
    // The one-argument form uses the session row itself as the source.
    this(target, target);
  }

  public SessionView_ViewBinding(SessionView target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so no field
    // is left null.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", MyTextView.class);
    target.txtClock = Utils.findRequiredViewAsType(source, R.id.txtClock, "field 'txtClock'", MyTextView.class);
    target.cardItemSession = Utils.findRequiredViewAsType(source, R.id.cardItemSession, "field 'cardItemSession'", MyCardView.class);
    target.lnItem = Utils.findRequiredViewAsType(source, R.id.lnItem, "field 'lnItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SessionView target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDate = null;
    target.txtClock = null;
    target.cardItemSession = null;
    target.lnItem = null;
  }
}
