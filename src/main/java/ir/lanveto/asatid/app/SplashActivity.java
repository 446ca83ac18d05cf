/*
 * Runs the launch screen. It shows the version and a delayed fade-in, then chooses a device
 * account to sign in with. On API 23 and above this needs the GET_ACCOUNTS permission first.
 * Signing in stores the login data and token, then moves on to the main or login screen. A failed
 * request shows a tap-to-retry panel and starts an update check, while some errors send the user
 * straight to the login screen. Every exit goes through endIntro or goToLogin, and both finish
 * this activity.
 */
package ir.lanveto.asatid.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.LoginTask;
import ir.lanveto.asatid.services.main.ErrorTypeLogin;
import ir.lanveto.asatid.services.main.ErrorsList;
import ir.lanveto.asatid.services.main.GradeErrorList;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.main.SimpleErrorList;
import ir.lanveto.asatid.services.model.Login;
import ir.lanveto.asatid.services.model.LoginRes;
import ir.lanveto.asatid.util.AccountsHelper;
import ir.lanveto.asatid.util.ActivityHelper;
import ir.lanveto.asatid.util.PrefManager;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyTextView;
import ir.lanveto.lib.app_updater.AppVerUpdater;
import ir.lanveto.lib.app_updater.UpdateErrors;
import ir.lanveto.lib.app_updater.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.imgBackSplash)
    ImageView imgBackSplash;
    @BindView(R.id.lnError)
    LinearLayout lnError;
    @BindView(R.id.txtVersion)
    MyTextView txtVersion;
    Animation animFadeIn;
    Login mLogin;
    boolean isShowAnim;
    private AppVerUpdater appVerUpdater;
    boolean isNeedGetToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        super.initView();
        // The version line is filled only when a non-empty version name is available; otherwise
        // the text stays as in the layout.
        if (UiUtils.getAppVersionName() != null && !UiUtils.getAppVersionName().equals("")) {
            txtVersion.setText(getResources().getString(R.string.app_ver_prefix) + " " + UiUtils.getAppVersionName());
        }
        animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        // The permission is requested at runtime only from API 23; on older versions the account
        // picker opens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // isNeedGetToken is true on both paths before showAnim runs, so the delayed animation
            // task never calls endIntro itself; the account and login flow decides when to leave.
            isNeedGetToken = true;
            checkPermission();
        } else {
            isNeedGetToken = true;
            showAccountPicker();
        }
        showAnim();
    }

    /**
     * Each call builds a new updater and replaces the one in appVerUpdater, so onStop reaches only
     * the latest. The callbacks ignore every outcome, so the update check never changes the splash
     * flow.
     */
    private void checkUpdate() {
        appVerUpdater = new AppVerUpdater()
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
                .build(this,124, false,1L,R.mipmap.ic_launcher,null);
    }

    @Override
    public void onStop() {
        super.onStop();
        // appVerUpdater exists only after checkUpdate has run, which happens only from
        // showErrorRefresh, so this guard avoids a null call otherwise.
        if (appVerUpdater != null) {
            appVerUpdater.onStop(this);
        }
    }


    private void checkPermission() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                showAccountPicker();
            }
            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // Without the permission, no accounts are read and the app moves on using whatever
                // login state is already stored.
                endIntro();
            }
        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedCloseButtonText(android.R.string.ok)
                .setGotoSettingButton(false)
                .setPermissions(Manifest.permission.GET_ACCOUNTS)
                .check();
    }

    private void showAccountPicker() {
        final ArrayList<Login> logins = AccountsHelper.getAccounts(getMyContext());
        // A null or empty account list skips sign-in and goes to endIntro.
        if (logins != null && logins.size() > 0) {
            String[] accounts = new String[logins.size()];
            for (int i = 0; i < logins.size(); i++) {
                accounts[i] = logins.get(i).getUsername();
            }
            AlertDialog alertDialog = null;
            // With several accounts the user picks one from a dialog; cancelling it moves on
            // through endIntro. With exactly one account, that account is used without asking.
            if (accounts.length > 1) {
                alertDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.pic_account_dialog)).setAdapter(new ArrayAdapter<String>(getBaseContext(), R.layout.simple_list_item, accounts), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // mLogin is kept so the retry panel in showErrorRefresh can repeat the
                        // same sign-in.
                        mLogin = logins.get(which);
                        login(mLogin);
                    }

                }).setOnCancelListener(dialog -> endIntro()).create();
                alertDialog.show();
            } else {
                mLogin = logins.get(0);
                login(mLogin);
            }
        } else {
        	endIntro();
        }
    }


    private void showAnim() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    imgBackSplash.setVisibility(View.VISIBLE);
                    imgBackSplash.startAnimation(animFadeIn);
                    txtVersion.setVisibility(View.VISIBLE);
                    txtVersion.startAnimation(animFadeIn);
                    isShowAnim = true;
                    // This branch runs only if isNeedGetToken is false, which initView never
                    // leaves it.
                    if (!isNeedGetToken) {
                        endIntro();
                    }
                } catch (OutOfMemoryError oom) {
                	endIntro();
                }
            }
        }, 1000);
    }


    private void login(final Login login) {
        // Sign-in is tried only when a profile is already stored; without one the user is sent to
        // the login screen.
        if (PrefManager.getInstance(getMyContext()).getProfileRes() != null) {
        	LoginTask loginTask = new LoginTask(login);
        	loginTask.executeWithoutProgress(new MyServiceSyncCallback<LoginRes>() {
                @Override
                public void onResponseRequest(LoginRes loginRes) {
                    // On a non-null reply, the login, the reply and its token are all stored
                    // before endIntro, so the next screen finds the user logged in. A null reply
                    // leaves the splash screen as it is.
                    if (loginRes != null) {
                        PrefManager.getInstance(getMyContext()).setLoginInfo(login);
                        PrefManager.getInstance(getMyContext()).setLoginRes(loginRes);
                        PrefManager.getInstance(getMyContext()).setUserToken(loginRes.getToken());
                        endIntro();
                    }
                }

                @Override
                public void onFailureRequest(Throwable t) {
                    super.onFailureRequest(t);
                    showErrorRefresh();
                }

                // Among all the error callbacks, only the SimpleErrorList one sends the user to
                // the login screen; every other failure shows the retry panel.
                @Override
                public void onErrorRequest(List<SimpleErrorList> simpleErrorLists) {
                    super.onErrorRequest(simpleErrorLists);
                    goToLogin();
                }

                @Override
                public void onErrorRequest(ErrorTypeLogin errorTypeLogin) {
                    super.onErrorRequest(errorTypeLogin);
                    showErrorRefresh();
                }

                @Override
                public void onErrorRequest(List<ErrorsList> modelErrorList, boolean showInPage) {
                    super.onErrorRequest(modelErrorList, showInPage);
                    showErrorRefresh();
                }

                @Override
                public void onErrorRequest(List<GradeErrorList> modelErrorList, int statusCode) {
                    super.onErrorRequest(modelErrorList, statusCode);
                    showErrorRefresh();
                }
            });
        } else {
        	goToLogin();
        }
    }

    private void showErrorRefresh() {
        checkUpdate();
        lnError.setVisibility(View.VISIBLE);
        // Tapping hides the panel and repeats login with the last chosen account. A new listener
        // replaces the old one on each call, so one tap starts one retry.
        lnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lnError.setVisibility(View.GONE);
                login(mLogin);
            }
        });
    }

    private void goToLogin() {
        ActivityHelper.loginActivity(getMyContext());
        this.finish();
    }

    /**
     * The delay depends on isShowAnim at call time. For example, if sign-in ends 500 ms after
     * start, before the 1000 ms fade-in task has run, the wait is 3000 ms; after the fade-in it is
     * 2000 ms.
     */
    private void endIntro() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored login state decides the target screen, so a successful sign-in above
                // leads to the main screen.
                if (PrefManager.getInstance(getMyContext()).isLogin()) {
                   ActivityHelper.mainActivity(getMyContext());
                } else {
                	ActivityHelper.loginActivity(getMyContext());
                }
                SplashActivity.this.finish();
            }
        }, isShowAnim ? 2000 : 3000);
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }
}
