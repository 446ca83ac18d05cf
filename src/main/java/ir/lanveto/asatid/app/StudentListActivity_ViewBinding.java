/*
 * Attaches the views of StudentListActivity's layout to its Butter Knife fields and detaches them
 * again on unbind. The single-argument constructor searches the window's decor view, and the
 * two-argument form searches any given root. Each lookup uses findRequiredViewAsType, which throws
 * when an id is absent or of another type, so the layout must contain all six views. unbind nulls
 * the fields and drops the target.
 */
package ir.lanveto.asatid.app;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyRecyclerView;
import ir.lanveto.asatid.widget.MyTextView;
import ir.lanveto.asatid.widget.ToolbarView;

public class StudentListActivity_ViewBinding implements Unbinder {
  private StudentListActivity target;

  @UiThread
  public StudentListActivity_ViewBinding(StudentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudentListActivity_ViewBinding(StudentListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MyRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.btnSabte = Utils.findRequiredViewAsType(source, R.id.btnSabte, "field 'btnSabte'", LinearLayout.class);
    target.lnDetailHozoor = Utils.findRequiredViewAsType(source, R.id.lnDetailHozoor, "field 'lnDetailHozoor'", LinearLayout.class);
    target.txtGhiyab = Utils.findRequiredViewAsType(source, R.id.txtGhiyab, "field 'txtGhiyab'", MyTextView.class);
    target.txtHazer = Utils.findRequiredViewAsType(source, R.id.txtHazer, "field 'txtHazer'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call throw
    // IllegalStateException.
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.btnSabte = null;
    target.lnDetailHozoor = null;
    target.txtGhiyab = null;
    target.txtHazer = null;
  }
}
