/*
 * Binds the session row's view holder to the SessionView with id sessionView in the row view, and
 * nulls that field on unbind so the holder drops the view.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.view.SessionView;

public class SessionListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SessionListAdapter.MyViewHolder target;

  @UiThread
  public SessionListAdapter$MyViewHolder_ViewBinding(SessionListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.sessionView = Utils.findRequiredViewAsType(source, R.id.sessionView, "field 'sessionView'", SessionView.class);
  }

  @Override
  public void unbind() {
    SessionListAdapter.MyViewHolder target = this.target;
    // Unbinding works once; a repeated call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sessionView = null;
  }
}
