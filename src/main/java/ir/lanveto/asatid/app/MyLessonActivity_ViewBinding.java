/*
 * Connects MyLessonActivity's toolbar, recyclerView and swipeRefresh fields to the views in its
 * layout, and clears them again on unbind.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.ToolbarView;

public class MyLessonActivity_ViewBinding implements Unbinder {
  private MyLessonActivity target;

  public MyLessonActivity_ViewBinding(MyLessonActivity target) {
    // When no root view is given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyLessonActivity_ViewBinding(MyLessonActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, so the layout
    // must contain all three views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyLessonActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
