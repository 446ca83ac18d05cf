/*
 * Binds SubmitScoreActivity's recyclerView, toolbar and swipeRefresh fields to the views with
 * matching ids, and clears them again in unbind. A binding holds its activity until unbind is
 * called, and unbind may be called only once.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

public class SubmitScoreActivity_ViewBinding implements Unbinder {
  private SubmitScoreActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set or the required
   * lookups below fail.
   */
  public SubmitScoreActivity_ViewBinding(SubmitScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubmitScoreActivity_ViewBinding(SubmitScoreActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if the id is missing under source or the view found
    // is not of the given class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubmitScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.swipeRefresh = null;
  }
}
