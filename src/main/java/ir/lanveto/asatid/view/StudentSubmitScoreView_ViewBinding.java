/*
 * Connects StudentSubmitScoreView's nine annotated fields to the views of its inflated layout and
 * releases them. The lookups search either the view itself or a given source view, and each id
 * must be present. Every field except vheader must also match its declared type; vheader is a
 * plain View fetched with findRequiredView, so any view type is accepted. unbind nulls the target
 * before the fields, so calling it a second time throws IllegalStateException.
 */
package ir.lanveto.asatid.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

public class StudentSubmitScoreView_ViewBinding implements Unbinder {
  private StudentSubmitScoreView target;

  public StudentSubmitScoreView_ViewBinding(StudentSubmitScoreView target) {
    // The view is its own layout root, so it serves as both the target and the source.
    this(target, target);
  }

  public StudentSubmitScoreView_ViewBinding(StudentSubmitScoreView target, View source) {
    this.target = target;

    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txtFullName, "field 'txtFullName'", MyTextView.class);
    target.txtStudentCode = Utils.findRequiredViewAsType(source, R.id.txtStudentCode, "field 'txtStudentCode'", MyTextView.class);
    target.txtErrorMessage = Utils.findRequiredViewAsType(source, R.id.txtErrorMessage, "field 'txtErrorMessage'", MyTextView.class);
    target.txtGrade = Utils.findRequiredViewAsType(source, R.id.txtGrade, "field 'txtGrade'", MyTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardItemStudentSubmitScore, "field 'cardView'", MyCardView.class);
    target.vheader = Utils.findRequiredView(source, R.id.vheader_view_student_submit_score, "field 'vheader'");
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
    target.fmHeader = Utils.findRequiredViewAsType(source, R.id.fmHeader_view_student_submit_score, "field 'fmHeader'", FrameLayout.class);
    // The lnGrade row that the score view shows and hides is not among these fields; that view
    // looks it up by id each time it needs it.
    target.lnItem = Utils.findRequiredViewAsType(source, R.id.lnItem, "field 'lnItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StudentSubmitScoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFullName = null;
    target.txtStudentCode = null;
    target.txtErrorMessage = null;
    target.txtGrade = null;
    target.cardView = null;
    target.vheader = null;
    target.imgAvatar = null;
    target.fmHeader = null;
    target.lnItem = null;
  }
}
