/*
 * Screen for requesting a new password. It takes a national code and a mobile number, checks that
 * each is filled in and long enough, and sends them with ForgetPassTask. On a response it shows a
 * success toast and closes. The click reaches getNewPass through the generated binding class.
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
import ir.lanveto.asatid.services.content.ForgetPassTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.widget.MyEditText;

public class ForgetPassActivity extends BaseActivity {


    @BindView(R.id.edtNationcode)
    MyEditText edtNationcode;
    @BindView(R.id.edtMobile)
    MyEditText edtMobile;
    private Context context;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so the task call in getNewPass can be given this activity.
        context=this;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return false;
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }


    @OnClick(R.id.btnNewPass)
    public void getNewPass() {
        // Both values pass through replacePersianNumber before their lengths are tested.
        String strNationalcode = UiCommon.replacePersianNumber(edtNationcode.getText().toString());
        String strMobile = UiCommon.replacePersianNumber(edtMobile.getText().toString());

        // Each field is tested first for empty and then for a minimum length, so an empty field
        // gets the empty-field message rather than the length one.
        if (strNationalcode.length() < 1) {
            edtNationcode.setError(getString(R.string.edit_text_empty_field));
            return;
        }

        // Only a minimum is enforced: a 9-character code fails here, while 10 or more characters
        // pass.
        if (strNationalcode.length() < 10) {
            edtNationcode.setError(getString(R.string.login_reset_pass_min_10_char));
            return;
        }

        if (strMobile.length() < 1) {
            edtMobile.setError(getString(R.string.edit_text_empty_field));
            return;
        }

        // The mobile number follows the same rule with 11 characters; longer input is accepted.
        if (strMobile.length() < 11) {
            edtMobile.setError(getString(R.string.login_reset_pass_min_11_char));
            return;
        }

        new ForgetPassTask(strNationalcode, strMobile)
                .executeWithProgress(context, R.string.service_loading,
                        new MyServiceSyncCallback<GeneralWebResult>() {
                            @Override
                            public void onResponseRequest(GeneralWebResult generalWebResult) {
                                super.onResponseRequest(generalWebResult);

                                UiCommon.showToast(MyApplication.getContext(), ToastType.Success,
                                        ForgetPassActivity.this.getString(R.string.forget_pass_request_done_message), ToastTime.Long);

                                ForgetPassActivity.this.finish();
                            }
                        });
    }



}
