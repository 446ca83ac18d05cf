/*
 * Binds ForgetPassActivity's national code and mobile fields and routes clicks on the new-password
 * button to getNewPass. Unbind clears the fields and removes the listener, and it may be called
 * only once.
 */
package ir.lanveto.asatid.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyEditText;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  /**
   * Holds the button so unbind can detach its click listener.
   */
  private View view2131296364;

  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.edtNationcode = Utils.findRequiredViewAsType(source, R.id.edtNationcode, "field 'edtNationcode'", MyEditText.class);
    target.edtMobile = Utils.findRequiredViewAsType(source, R.id.edtMobile, "field 'edtMobile'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.btnNewPass, "method 'getNewPass'");
    view2131296364 = view;
    // Debouncing drops a second tap that comes too quickly, which limits duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getNewPass();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPassActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNationcode = null;
    target.edtMobile = null;

    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
