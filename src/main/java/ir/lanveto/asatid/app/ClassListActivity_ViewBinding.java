/*
 * Assigns ClassListActivity's four bound view fields from views found by id under a root view, and
 * sets them back to null on unbind. The one-argument constructor uses the activity window's decor
 * view as that root, so it needs the content view already set.
 */
package ir.lanveto.asatid.app;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

public class ClassListActivity_ViewBinding implements Unbinder {
  private ClassListActivity target;

  @UiThread
  public ClassListActivity_ViewBinding(ClassListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassListActivity_ViewBinding(ClassListActivity target, View source) {
    this.target = target;

    // Each id must exist under source and have the named type, or the lookup throws with the
    // quoted field name in its message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.spnTerms = Utils.findRequiredViewAsType(source, R.id.spnTerms, "field 'spnTerms'", Spinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassListActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spnTerms = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
