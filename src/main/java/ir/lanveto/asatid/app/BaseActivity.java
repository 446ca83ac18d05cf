package ir.lanveto.asatid.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.lib.app_updater.AppVerUpdater;
import ir.lanveto.lib.app_updater.UpdateErrors;
import ir.lanveto.lib.app_updater.callback.Callback;

import ly.count.android.sdk.Countly;

/**
 * Base of the app's screens. onCreate sets the layout of getLayoutId, binds ButterKnife and then
 * calls initView, so the bound views are ready there. A screen that calls initCheckUpdate gets an
 * update check whose download receiver follows its onResume and onStop.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private AppVerUpdater appVerUpdater;

    protected abstract int getLayoutId();

    /**
     * The Toolbar to use as the support action bar, or null for none (screens use ToolbarView).
     */
    protected abstract Toolbar bindToolbar();

    /**
     * False hides the system navigation bar while the screen shows.
     */
    protected abstract boolean isHaveNavigationBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the toolbar and the navigation bar. Screens override it to build their views, calling
     * super first.
     */
    public void initView() {
        Toolbar toolbar = bindToolbar();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        if (!isHaveNavigationBar()) {
            hideNavigationBar();
        }
    }

    private void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    protected Context getMyContext() {
        return this;
    }

    /**
     * Checks the update server for a newer version of the app, as LoginActivity does.
     */
    protected void initCheckUpdate() {
        appVerUpdater = new AppVerUpdater()
                .setAppPakageName(this, "ir.lanveto.asatid")
                .setFolderName(getResources().getString(R.string.app_folder_name))
                .setCallback(new Callback() {
                    @Override
                    public void onUpdateChecked(boolean isUpdateAvailable) {
                        UiCommon.log("BaseActivity update checked: " + isUpdateAvailable);
                    }

                    @Override
                    public void onDownloadSuccess() {
                        UiCommon.log("BaseActivity update downloaded");
                    }

                    @Override
                    public void onFailure(UpdateErrors error) {
                        UiCommon.log("BaseActivity update failed: " + error);
                    }
                })
                .setAlertDialogCancelable(true)
                .build(this, 126, false, 1L, R.mipmap.ic_launcher, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Countly.sharedInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appVerUpdater != null)
            appVerUpdater.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Countly.sharedInstance().onStop();

        if (appVerUpdater != null)
            appVerUpdater.onStop(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
