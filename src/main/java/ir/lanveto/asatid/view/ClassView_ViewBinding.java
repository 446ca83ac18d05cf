/*
 * Wires the sixteen bound view fields of ClassView to the views in its inflated layout, and clears
 * them again. The constructor looks up each id in source, checks its type and assigns it directly
 * to the package-private field on target. unbind nulls the same fields and drops target, so it can
 * run only once.
 */
package ir.lanveto.asatid.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyTextView;

public class ClassView_ViewBinding implements Unbinder {
  private ClassView target;

  /**
   * Uses the view itself as the source to search, which matches the ButterKnife.bind(this) call in
   * ClassView.init.
   */
  public ClassView_ViewBinding(ClassView target) {
    this(target, target);
  }

  public ClassView_ViewBinding(ClassView target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when an id is missing or has another type,
    // so a layout lacking any of these ids fails here at bind time rather than later.
    target.txtLessonId = Utils.findRequiredViewAsType(source, R.id.txtLessonId, "field 'txtLessonId'", MyTextView.class);
    target.txtGroupCode = Utils.findRequiredViewAsType(source, R.id.txtGroupCode, "field 'txtGroupCode'", MyTextView.class);
    target.txtLessonName = Utils.findRequiredViewAsType(source, R.id.txtLessonName, "field 'txtLessonName'", MyTextView.class);
    target.txtNumRegd = Utils.findRequiredViewAsType(source, R.id.txtNumRegd, "field 'txtNumRegd'", MyTextView.class);
    target.txtSchoolName = Utils.findRequiredViewAsType(source, R.id.txtSchoolName, "field 'txtSchoolName'", MyTextView.class);
    target.txtErrorMessage = Utils.findRequiredViewAsType(source, R.id.txtErrorMessage, "field 'txtErrorMessage'", MyTextView.class);
    target.btnEdame = Utils.findRequiredViewAsType(source, R.id.btnEdame, "field 'btnEdame'", MyTextView.class);
    target.lnExamDate = Utils.findRequiredViewAsType(source, R.id.lnExamDate, "field 'lnExamDate'", LinearLayout.class);
    target.lnExamDuration = Utils.findRequiredViewAsType(source, R.id.lnExamDuration, "field 'lnExamDuration'", LinearLayout.class);
    target.txtExamDate = Utils.findRequiredViewAsType(source, R.id.txtExamDate, "field 'txtExamDate'", MyTextView.class);
    target.txtExamDuration = Utils.findRequiredViewAsType(source, R.id.txtExamDuration, "field 'txtExamDuration'", MyTextView.class);
    target.cardItemKlass = Utils.findRequiredViewAsType(source, R.id.cardItemKlass, "field 'cardItemKlass'", CardView.class);
    target.lnMore = Utils.findRequiredViewAsType(source, R.id.lnMore, "field 'lnMore'", LinearLayout.class);
    // vheader is declared as a plain View, so no type check is needed and findRequiredView is used
    // instead.
    target.vheader = Utils.findRequiredView(source, R.id.vheader, "field 'vheader'");
    target.fmHeader = Utils.findRequiredViewAsType(source, R.id.fmHeader, "field 'fmHeader'", FrameLayout.class);
    target.imgExpand = Utils.findRequiredViewAsType(source, R.id.imgExpand, "field 'imgExpand'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClassView target = this.target;
    // A second unbind throws instead of clearing again, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the references ClassView holds to its child views; any use of
    // them after unbind gives a NullPointerException.
    target.txtLessonId = null;
    target.txtGroupCode = null;
    target.txtLessonName = null;
    target.txtNumRegd = null;
    target.txtSchoolName = null;
    target.txtErrorMessage = null;
    target.btnEdame = null;
    target.lnExamDate = null;
    target.lnExamDuration = null;
    target.txtExamDate = null;
    target.txtExamDuration = null;
    target.cardItemKlass = null;
    target.lnMore = null;
    target.vheader = null;
    target.fmHeader = null;
    target.imgExpand = null;
  }
}
