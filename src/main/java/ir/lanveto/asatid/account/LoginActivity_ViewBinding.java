/*
 * Binds LoginActivity's username, password and submit views and routes clicks on the
 * forget_password view to forgetPass. Unbind clears them once, and a second call throws.
 */
package ir.lanveto.asatid.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyButton;
import ir.lanveto.asatid.widget.MyEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Only the forgot-password view is kept, since it has the only listener this class sets and must
   * later remove.
   */
  private View view2131296492;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Searches the window's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.edtUsernameLogin = Utils.findRequiredViewAsType(source, R.id.edtUsernameLogin, "field 'edtUsernameLogin'", MyEditText.class);
    target.edtPasswordLogin = Utils.findRequiredViewAsType(source, R.id.edtPasswordLogin, "field 'edtPasswordLogin'", MyEditText.class);
    target.btnSubmitLogin = Utils.findRequiredViewAsType(source, R.id.btnSubmitLogin, "field 'btnSubmitLogin'", MyButton.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPass'");
    view2131296492 = view;
    // The debouncing listener ignores a second tap that comes too soon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPass();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtUsernameLogin = null;
    target.edtPasswordLogin = null;
    target.btnSubmitLogin = null;

    view2131296492.setOnClickListener(null);
    view2131296492 = null;
  }
}
