/*
 * Butter Knife binding for MainActivity. The constructor looks up each annotated view by id in the
 * given root and stores it in the matching activity field, and unbind clears those fields again.
 * The one-argument constructor uses the window's decor view as root, so the content layout must
 * already be set when it runs.
 */
package ir.lanveto.asatid.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyTextView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so every id here must exist in activity_main.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", MyTextView.class);
    target.rlHozoor = Utils.findRequiredViewAsType(source, R.id.rlHozoor, "field 'rlHozoor'", RelativeLayout.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rlHelp, "field 'rlHelp'", RelativeLayout.class);
    target.rlNomreh = Utils.findRequiredViewAsType(source, R.id.rlNomreh, "field 'rlNomreh'", RelativeLayout.class);
    target.rlEteraz = Utils.findRequiredViewAsType(source, R.id.rlEteraz, "field 'rlEteraz'", RelativeLayout.class);
    target.rlMyLesson = Utils.findRequiredViewAsType(source, R.id.rlMyLesson, "field 'rlMyLesson'", RelativeLayout.class);
    target.rlExam = Utils.findRequiredViewAsType(source, R.id.rlExam, "field 'rlExam'", RelativeLayout.class);
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btnLogout, "field 'btnLogout'", ImageView.class);
    target.btnChangePass = Utils.findRequiredViewAsType(source, R.id.btnChangePass, "field 'btnChangePass'", ImageView.class);
    target.btnMessage = Utils.findRequiredViewAsType(source, R.id.btnMessage, "field 'btnMessage'", ImageView.class);
    target.btnMenu = Utils.findRequiredViewAsType(source, R.id.btnMenu, "field 'btnMenu'", ImageView.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.imgProfilePic, "field 'imgProfilePic'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call. Nulling target and
    // every field drops this object's references to the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.rlHozoor = null;
    target.rlHelp = null;
    target.rlNomreh = null;
    target.rlEteraz = null;
    target.rlMyLesson = null;
    target.rlExam = null;
    target.btnLogout = null;
    target.btnChangePass = null;
    target.btnMessage = null;
    target.btnMenu = null;
    target.imgProfilePic = null;
  }
}
