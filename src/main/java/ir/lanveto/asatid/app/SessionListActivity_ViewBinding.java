/*
 * Finds the session list screen's recycler view and toolbar by id, assigns them to the activity's
 * fields with type checks, and nulls both on unbind.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

public class SessionListActivity_ViewBinding implements Unbinder {
  private SessionListActivity target;

  @UiThread
  public SessionListActivity_ViewBinding(SessionListActivity target) {
    // The one-argument form searches the window's decor view, which covers the whole activity view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SessionListActivity_ViewBinding(SessionListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw here, naming the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
  }

  @Override
  public void unbind() {
    SessionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}
