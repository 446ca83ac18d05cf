/*
 * Fills the studentSubmitScoreView field of a SubmitScoreAdapter.MyViewHolder from its item view
 * and nulls it on unbind. Each instance can be unbound only once.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.view.StudentSubmitScoreView;

public class SubmitScoreAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SubmitScoreAdapter.MyViewHolder target;

  public SubmitScoreAdapter$MyViewHolder_ViewBinding(SubmitScoreAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not a StudentSubmitScoreView.
    target.studentSubmitScoreView = Utils.findRequiredViewAsType(source, R.id.studentSubmitScoreView, "field 'studentSubmitScoreView'", StudentSubmitScoreView.class);
  }

  @Override
  public void unbind() {
    SubmitScoreAdapter.MyViewHolder target = this.target;
    // A repeated unbind reaches this check with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studentSubmitScoreView = null;
  }
}
