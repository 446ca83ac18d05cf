/*
 * Finds the four views that ScoreBoxView marks with @BindView inside a source view, assigns them
 * to its fields, and clears them again on unbind.
 */
package ir.lanveto.asatid.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.asatid.widget.MyTextView;

public class ScoreBoxView_ViewBinding implements Unbinder {
  private ScoreBoxView target;

  public ScoreBoxView_ViewBinding(ScoreBoxView target) {
    // With one argument the box itself is the source, which matches ButterKnife.bind(this) in
    // ScoreBoxView.init.
    this(target, target);
  }

  public ScoreBoxView_ViewBinding(ScoreBoxView target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view has another type, construction
    // throws instead of leaving a null field.
    target.txtScoreType = Utils.findRequiredViewAsType(source, R.id.txtScoreType, "field 'txtScoreType'", MyTextView.class);
    target.txtGhayeb = Utils.findRequiredViewAsType(source, R.id.txtGhayeb, "field 'txtGhayeb'", MyTextView.class);
    target.edtScore = Utils.findRequiredViewAsType(source, R.id.edtScore, "field 'edtScore'", MyEditText.class);
    target.lnScoreBoxItem = Utils.findRequiredViewAsType(source, R.id.lnScoreBoxItem, "field 'lnScoreBoxItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ScoreBoxView target = this.target;
    // target is cleared by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtScoreType = null;
    target.txtGhayeb = null;
    target.edtScore = null;
    target.lnScoreBoxItem = null;
  }
}
