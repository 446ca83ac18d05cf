/*
 * Binds the revision row's view holder to the StudentRevisionView with id studentRevisionView
 * inside the row view, and nulls that field again on unbind so the holder no longer keeps the
 * view.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.view.StudentRevisionView;

public class RevisionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private RevisionAdapter.MyViewHolder target;

  @UiThread
  public RevisionAdapter$MyViewHolder_ViewBinding(RevisionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.studentRevisionView = Utils.findRequiredViewAsType(source, R.id.studentRevisionView, "field 'studentRevisionView'", StudentRevisionView.class);
  }

  @Override
  public void unbind() {
    RevisionAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentRevisionView = null;
  }
}
