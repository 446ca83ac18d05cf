/*
 * Binds ProfileActivity's toolbar and edtAccountNumber fields and routes taps on btnSave to
 * saveProfile; unbind undoes both.
 */
package ir.lanveto.asatid.app;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.asatid.widget.ToolbarView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnSaveView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.edtAccountNumber = Utils.findRequiredViewAsType(source, R.id.edtAccountNumber, "field 'edtAccountNumber'", MyEditText.class);
    View view;
    // btnSave is looked up only to attach its listener, since the activity has no field for it; a
    // missing view throws.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'saveProfile'");
    btnSaveView = view;
    // DebouncingOnClickListener drops further taps until the main thread has handled the current
    // one, so a fast double tap runs saveProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveProfile();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edtAccountNumber = null;

    // Removing the listener stops the button from calling into the activity after unbind.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
