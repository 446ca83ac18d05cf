/*
 * Screen for changing the user's password. It reads the current, new and repeated new password,
 * checks them in turn, and sends all three to the server with ChangePassTask. It overrides
 * BaseActivity hooks for the layout, the toolbar and the navigation bar. The button click reaches
 * changePass through the generated binding class.
 */
package ir.lanveto.asatid.account;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;
import ir.lanveto.asatid.app.BaseActivity;
import ir.lanveto.asatid.services.content.ChangePassTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.asatid.widget.ToolbarView;

public class ChangePassActivity extends BaseActivity {

    @BindView(R.id.edtCurrentPass)
    MyEditText edtCurrentPass;
    @BindView(R.id.edtNewPass)
    MyEditText edtNewPass;
    @BindView(R.id.edtRepeatNewPass)
    MyEditText edtRepeatNewPass;
    @BindView(R.id.toolbar)
    ToolbarView toolbar;
    private Context context;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the task call in changePass can be given this activity.
        context=this;

    }

    @Override
    protected boolean isHaveNavigationBar() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        initToolbar();
    }

    private void initToolbar() {

        // The toolbar background is set to none_color, while the status bar takes
        // colorPrimaryDark.
        toolbar.setToolbarBackgroundResource(R.color.none_color);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));

        toolbar.setToolbarCenterTitle(getString(R.string.home_menu_change_pass),0,null);
        toolbar.setToolbarBack(this);

    }

    @Override
    protected Toolbar bindToolbar() {
        // Returns null; the bar shown on this screen is the ToolbarView configured in initToolbar.
        return null;
    }



    @OnClick(R.id.btnChangePass)
    public void changePass() {
        // All three fields pass through replacePersianNumber before they are checked and sent.
        String oldPass=UiCommon.replacePersianNumber(edtCurrentPass.getText().toString());
        String newPass=UiCommon.replacePersianNumber(edtNewPass.getText().toString());
        String newRePass=UiCommon.replacePersianNumber(edtRepeatNewPass.getText().toString());

        // Checks run in order and stop at the first failure, which puts an error on that field
        // only. For example, a filled current password with an empty new one marks only
        // edtNewPass.
        if (oldPass.length() < 1) {
            edtCurrentPass.setError(getString(R.string.edit_text_empty_field));
            return;
        } else if (newPass.length()<1) {
            edtNewPass.setError(getString(R.string.edit_text_empty_field));
            return;
        } else if (newRePass.length()<1) {
            edtRepeatNewPass.setError(getString(R.string.edit_text_empty_field));
            return;
        }else if(!edtNewPass.getText().toString().equals(edtRepeatNewPass.getText().toString())){
            edtRepeatNewPass.setError(getString(R.string.change_pass_err_not_mach));
            return;
        }

        // On a response the user sees a success toast and the screen closes. The toast is given
        // the application context because the activity finishes right after.
        new ChangePassTask(oldPass,
                newPass,newRePass).executeWithProgress(context, R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult>() {
            @Override
            public void onResponseRequest(GeneralWebResult generalWebResult) {
                super.onResponseRequest(generalWebResult);
                UiCommon.showToast(MyApplication.getContext(), ToastType.Success,
                        ChangePassActivity.this.getString(R.string.change_pass_message_change_done), ToastTime.Long);
               ChangePassActivity.this.finish();
            }
        });

    }



}
