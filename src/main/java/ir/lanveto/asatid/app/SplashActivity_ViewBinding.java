/*
 * Finds the splash screen's background image, error panel and version text by id, assigns them to
 * the activity's fields with type checks, and nulls all three on unbind.
 */
package ir.lanveto.asatid.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws here, with the field named in the message.
    target.imgBackSplash = Utils.findRequiredViewAsType(source, R.id.imgBackSplash, "field 'imgBackSplash'", ImageView.class);
    target.lnError = Utils.findRequiredViewAsType(source, R.id.lnError, "field 'lnError'", LinearLayout.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", MyTextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Unbinding works once; a later call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackSplash = null;
    target.lnError = null;
    target.txtVersion = null;
  }
}
