/*
 * Wires ChangePassActivity's fields and click handler to its views. The constructor looks up the
 * toolbar, the three password fields and the change button under a root view, and unbind later
 * clears them. The button is kept in a field so unbind can remove its listener.
 */
package ir.lanveto.asatid.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.asatid.widget.ToolbarView;

public class ChangePassActivity_ViewBinding implements Unbinder {
  private ChangePassActivity target;

  private View view2131296358;

  public ChangePassActivity_ViewBinding(ChangePassActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", ToolbarView.class);
    target.edtCurrentPass = Utils.findRequiredViewAsType(source, R.id.edtCurrentPass, "field 'edtCurrentPass'", MyEditText.class);
    target.edtNewPass = Utils.findRequiredViewAsType(source, R.id.edtNewPass, "field 'edtNewPass'", MyEditText.class);
    target.edtRepeatNewPass = Utils.findRequiredViewAsType(source, R.id.edtRepeatNewPass, "field 'edtRepeatNewPass'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.btnChangePass, "method 'changePass'");
    view2131296358 = view;
    // A debouncing listener drops a second click that arrives too soon, which limits repeat
    // submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePass();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePassActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edtCurrentPass = null;
    target.edtNewPass = null;
    target.edtRepeatNewPass = null;

    view2131296358.setOnClickListener(null);
    view2131296358 = null;
  }
}
