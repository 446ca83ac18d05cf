/*
 * Binds MyLessonView's name, code and unit labels from a source view and nulls them on unbind,
 * which may run only once.
 */
package ir.lanveto.asatid.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyTextView;

public class MyLessonView_ViewBinding implements Unbinder {
  private MyLessonView target;

  /**
   * Binds against the view itself, since view_my_lesson is inflated into it.
   */
  public MyLessonView_ViewBinding(MyLessonView target) {
    this(target, target);
  }

  public MyLessonView_ViewBinding(MyLessonView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view is not a MyTextView, so layout changes
    // fail on creation.
    target.txtLessonName = Utils.findRequiredViewAsType(source, R.id.txtLessonName, "field 'txtLessonName'", MyTextView.class);
    target.txtLessonCode = Utils.findRequiredViewAsType(source, R.id.txtLessonCode, "field 'txtLessonCode'", MyTextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", MyTextView.class);
  }

  @Override
  public void unbind() {
    MyLessonView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind hit the check above.
    this.target = null;

    target.txtLessonName = null;
    target.txtLessonCode = null;
    target.txtUnit = null;
  }
}
