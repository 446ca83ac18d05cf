/*
 * Binds the studentView field of a StudentListAdapter row holder to the StudentView with id
 * studentView inside the row's root view, failing if it is missing or of another type. unbind sets
 * the field to null and throws if called a second time.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.view.StudentView;

public class StudentListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private StudentListAdapter.MyViewHolder target;

  @UiThread
  public StudentListAdapter$MyViewHolder_ViewBinding(StudentListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.studentView = Utils.findRequiredViewAsType(source, R.id.studentView, "field 'studentView'", StudentView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudentListAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentView = null;
  }
}
