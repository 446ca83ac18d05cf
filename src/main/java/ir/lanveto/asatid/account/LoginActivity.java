/*
 * Sign-in screen that also acts as the account authenticator's activity. A login click sends the
 * username and password through LoginTask, and the response is saved to PrefManager and packed
 * into an Intent. GetProfileTask then fetches and saves the profile. Only after that does
 * setLoginResult add or update the Android account, store the token, hand the result back, open
 * the main screen and finish. Each step starts from the previous callback, so a null response at
 * any point leaves the user here. The screen also runs an app update check and reports start and
 * stop to Countly.
 */
package ir.lanveto.asatid.account;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetProfileTask;
import ir.lanveto.asatid.services.content.LoginTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.Login;
import ir.lanveto.asatid.services.model.LoginRes;
import ir.lanveto.asatid.services.model.Profile;
import ir.lanveto.asatid.util.ActivityHelper;
import ir.lanveto.asatid.util.PrefManager;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.widget.MyButton;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.lib.app_updater.AppVerUpdater;
import ir.lanveto.lib.app_updater.UpdateErrors;
import ir.lanveto.lib.app_updater.callback.Callback;

import ly.count.android.sdk.Countly;

public class LoginActivity extends AccountAuthenticatorActivity {
    private Context mContext;
    @BindView(R.id.edtUsernameLogin)
    MyEditText edtUsernameLogin;
    @BindView(R.id.edtPasswordLogin)
    MyEditText edtPasswordLogin;
    @BindView(R.id.btnSubmitLogin)
    MyButton btnSubmitLogin;
    private String userName;
    private String password;
    /**
     * Request code checked in onActivityResult; a successful result with this code goes straight
     * to setLoginResult.
     */
    private final int REQ_REGISTER = 11;
    private AccountManager accountManager;
    /**
     * Created in checkUpdate and given the onResume and onStop calls.
     */
    private AppVerUpdater appVerUpdater;

    @OnClick(R.id.forget_password)
    public void forgetPass(){
        ActivityHelper.forgetPassActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mContext = this;
        // Binding must follow setContentView so that the layout's views exist.
        ButterKnife.bind(this);

        checkUpdate();

        accountManager = AccountManager.get(getBaseContext());

        // The submit button is wired here by hand; only the forgot-password view goes through the
        // binding class.
        btnSubmitLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
    }

    public void login() {


        userName = edtUsernameLogin.getText().toString();
        password = edtPasswordLogin.getText().toString();
        // An empty username or password returns silently, with no field error.
        if (userName == null || userName.equals("") ||
                password == null || password.equals("")) {
            return;
        }


        // The replaced values are kept in userName and password, which are packed into the result
        // bundle below.
        userName = UiCommon.replacePersianNumber(userName);
        password = UiCommon.replacePersianNumber(password);
        // The account type and the token type both come from the auth_token_type string.
        final String accountType = getResources().getString(R.string.auth_token_type);

        final Login login = new Login();
        login.setUsername(userName);
        login.setPassword(password);

        new LoginTask(login)
                .executeWithProgress(mContext, R.string.service_loading,
                        new MyServiceSyncCallback<LoginRes>() {
                            @Override
                            public void onResponseRequest(LoginRes res) {
                                if (res != null) {

                                    final Intent result = new Intent();
                                    // Login details, the server response and its token are saved
                                    // before the profile call, so they stay saved even if that
                                    // call fails.
                                    PrefManager.getInstance(mContext).setLoginInfo(login);
                                    PrefManager.getInstance(mContext).setLoginRes(res);
                                    PrefManager.getInstance(mContext).setUserToken(res.getToken());

                                    final String authToken = res.getToken();
                                    final String authTokenType = getResources()
                                            .getString(R.string.auth_token_type);

                                    // The bundle carries what setLoginResult reads back: account
                                    // name and type, the token and its type, the password, and an
                                    // addAccount flag.
                                    final Bundle bundle = new Bundle();
                                    bundle.putString(AccountManager.KEY_ACCOUNT_NAME,
                                            userName);
                                    bundle.putString(AccountManager.KEY_ACCOUNT_TYPE,
                                            accountType);
                                    bundle.putString("tokenType",
                                            authTokenType);
                                    bundle.putString(AccountManager.KEY_AUTHTOKEN,
                                            authToken);
                                    bundle.putString("password",
                                            password);
                                    bundle.putBoolean(
                                            "addAccount",
                                            true);

                                    result.putExtras(bundle);

                                    // The Intent is passed on rather than used here, because the
                                    // account is written only after the profile arrives.
                                    getProfile(result);
                                }
                            }
                        });
    }

    /**
     * Fetches the profile, stores its data in PrefManager, then finishes sign-in; a null result
     * stops the chain.
     */
    private void getProfile(final Intent result) {
        new GetProfileTask()
                .executeWithProgress(mContext, R.string.service_loading,
                        new MyServiceSyncCallback<GeneralWebResult<Profile>>() {
                            @Override
                            public void onResponseRequest(GeneralWebResult<Profile> profileGeneralWebResult) {
                                if (profileGeneralWebResult != null) {
                                    PrefManager.getInstance(mContext).setProfileRes(profileGeneralWebResult.getData());

                                    setLoginResult(result);
                                }

                            }
                        });
    }

    /**
     * Writes the Android account and ends the activity. The addAccount flag is read from the
     * Intent that launched this screen, not from result, and defaults to true, so a plain launch
     * takes the add path. A false flag only updates the password.
     */
    private void setLoginResult(Intent result) {
        try {

            String accountName = result.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            String accountPassword = result.getStringExtra("password");
            // The account type is the auth_token_type string, the same value used as the token
            // type.
            final Account account = new Account(accountName, getResources().getString(R.string.auth_token_type));
            if (getIntent().getBooleanExtra("addAccount", true)) {
                String authToken = result.getStringExtra(AccountManager.KEY_AUTHTOKEN);
                String authTokenType = result.getStringExtra("tokenType");

                try {
                    // An existing account keeps its entry but takes the new password.
                    if (!accountManager.addAccountExplicitly(account, accountPassword, null))
                        accountManager.setPassword(account, accountPassword);
                } catch (SecurityException e) {
                    // A refused add is only logged; the token is still set below.
                    e.printStackTrace();
                }
                accountManager.setAuthToken(account, authTokenType, authToken);
            } else {
                accountManager.setPassword(account, accountPassword);
            }
            // The extras go back to the AccountManager request that started this authenticator,
            // then the caller gets RESULT_OK and the main screen opens.
            setAccountAuthenticatorResult(result.getExtras());
            setResult(RESULT_OK, result);
            ActivityHelper.mainActivity(this);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK with REQ_REGISTER is handled here; data must hold the same extras as the
        // Intent built in login.
        if (resultCode == RESULT_OK && requestCode == REQ_REGISTER) {
            setLoginResult(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Countly's start and stop calls are paired with this activity's onStart and onStop.
        Countly.sharedInstance().onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Countly.sharedInstance().onStop();

        if (appVerUpdater != null)
            appVerUpdater.onStop(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // This activity extends AccountAuthenticatorActivity rather than BaseActivity, so it wraps
        // its own context for the ViewPump font interceptor set up in MyApplication.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Builds the updater for this package with the app folder name; the callback methods here do
     * nothing.
     */
    private void checkUpdate() {
        appVerUpdater = new AppVerUpdater();

        appVerUpdater
                .setAppPakageName(this, "ir.lanveto.asatid")
                .setFolderName(getResources().getString(R.string.app_folder_name))
                .setCallback(new Callback() {
                    @Override
                    public void onUpdateChecked(boolean isUpdateAvailable) {

                    }

                    @Override
                    public void onDownloadSuccess() {

                    }

                    @Override
                    public void onFailure(UpdateErrors error) {

                    }
                })
                .setAlertDialogCancelable(true)
                .build(this, 126, false, 1L, R.mipmap.ic_launcher, null);


    }

    @Override
    protected void onResume() {
        super.onResume();

        if (appVerUpdater != null)
            appVerUpdater.onResume(this);
    }
}
