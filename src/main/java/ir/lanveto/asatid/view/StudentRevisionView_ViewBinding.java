/*
 * Connects StudentRevisionView's six annotated fields to the views of its inflated layout, and
 * clears them again. The single-argument constructor searches the view itself, while the
 * two-argument one searches a given source view. Each lookup must find a view with that id and
 * type, and a failure reports the field's description. unbind nulls the target before the fields,
 * so a second call throws IllegalStateException.
 */
package ir.lanveto.asatid.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyCardView;
import ir.lanveto.asatid.widget.MyTextView;

public class StudentRevisionView_ViewBinding implements Unbinder {
  private StudentRevisionView target;

  public StudentRevisionView_ViewBinding(StudentRevisionView target) {
    // The view is its own layout root, so it serves as both the target and the source.
    this(target, target);
  }

  public StudentRevisionView_ViewBinding(StudentRevisionView target, View source) {
    this.target = target;

    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txtFullName, "field 'txtFullName'", MyTextView.class);
    target.txtLessonName = Utils.findRequiredViewAsType(source, R.id.txtLessonName, "field 'txtLessonName'", MyTextView.class);
    target.txtSchoolName = Utils.findRequiredViewAsType(source, R.id.txtSchoolName, "field 'txtSchoolName'", MyTextView.class);
    target.txtErrorMessage = Utils.findRequiredViewAsType(source, R.id.txtErrorMessage, "field 'txtErrorMessage'", MyTextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardItemStudentSubmitScore, "field 'cardView'", MyCardView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", CircleImageView.class);
  }

  @Override
  public void unbind() {
    StudentRevisionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtFullName = null;
    target.txtLessonName = null;
    target.txtSchoolName = null;
    target.txtErrorMessage = null;
    target.cardView = null;
    target.imgAvatar = null;
  }
}
