/*
 * Binds RevisionActivity's recyclerView, toolbar, spnProcessStatuses and swipeRefresh fields to
 * views in its layout, and nulls them on unbind.
 */
package ir.lanveto.asatid.app;

import android.view.View;
import android.widget.Spinner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

public class RevisionActivity_ViewBinding implements Unbinder {
  private RevisionActivity target;

  public RevisionActivity_ViewBinding(RevisionActivity target) {
    // When no root view is given, the window's decor view is the root that is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RevisionActivity_ViewBinding(RevisionActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    // Each required lookup throws if the view is absent or of another class, so this id must name
    // a Spinner.
    target.spnProcessStatuses = Utils.findRequiredViewAsType(source, R.id.spnProcessStatuses, "field 'spnProcessStatuses'", Spinner.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RevisionActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.recyclerView = null;
    target.toolbar = null;
    target.spnProcessStatuses = null;
    target.swipeRefresh = null;
  }
}
