/*
 * Fills and clears the ClassView field of one class-list row holder. The holder's ButterKnife.bind
 * call builds this binding.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.view.ClassView;

public class ClassListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ClassListAdapter.MyViewHolder target;

  @UiThread
  public ClassListAdapter$MyViewHolder_ViewBinding(ClassListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws when the row layout has no classView, or when that view is not a ClassView.
    target.classView = Utils.findRequiredViewAsType(source, R.id.classView, "field 'classView'", ClassView.class);
  }

  @Override
  public void unbind() {
    ClassListAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the holder's reference to the view.
    target.classView = null;
  }
}
