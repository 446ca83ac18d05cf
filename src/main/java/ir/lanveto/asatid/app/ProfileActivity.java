/*
 * Shows and edits the account number stored in the profile. The field is first filled from the
 * profile cached in PrefManager; when the network is online the profile is then fetched, written
 * to PrefManager and the field filled again. profile holds the last value read from that cache and
 * is what saveProfile compares against. Saving sends the number only when it differs and is
 * exactly 13 characters long, and on success updates the in-memory profile.
 */
package ir.lanveto.asatid.app;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetProfileTask;
import ir.lanveto.asatid.services.content.SetAccountNumberTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.Profile;
import ir.lanveto.asatid.services.model.ToastTime;
import ir.lanveto.asatid.services.model.ToastType;
import ir.lanveto.asatid.util.NetworkUtils;
import ir.lanveto.asatid.util.PrefManager;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.util.UiUtils;
import ir.lanveto.asatid.widget.MyEditText;
import ir.lanveto.asatid.widget.ToolbarView;

public class ProfileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarView toolbar;

    @BindView(R.id.edtAccountNumber)
    MyEditText edtAccountNumber;

    /**
     * Last profile read by showProfile; null until the cache holds one.
     */
    Profile profile;

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }

    @Override
    protected Toolbar bindToolbar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCheckUpdate();
    }

    @Override
    public void initView() {
        super.initView();


        initToolbar();
        getProfile();
    }

    private void initToolbar() {

        toolbar.setToolbarBackgroundResource(R.color.none_color);
        UiUtils.setStatusBar(getMyContext(), getMyContext().getResources().getColor(R.color.colorPrimaryDark));
        toolbar.setToolbarCenterTitle(getString(R.string.home_menu_profile), 0, null);
        toolbar.setToolbarBack(this);

    }

    private void getProfile() {

        // The cached profile is shown at once, so the field has a value offline or before the
        // request returns.
        showProfile();

        if (NetworkUtils.isNetworkOnline(getMyContext())) {

            new GetProfileTask().executeWithoutProgress(new MyServiceSyncCallback<GeneralWebResult<Profile>>() {
                @Override
                public void onResponseRequest(GeneralWebResult<Profile> profileGeneralWebResult) {

                    // With a null response nothing is stored and the cached value stays on screen.
                    if (profileGeneralWebResult != null) {

                        // The fetched profile replaces the cached one, and showProfile then reads
                        // it back from PrefManager rather than from the response.
                        PrefManager.getInstance(getMyContext()).setProfileRes(profileGeneralWebResult.getData());
                        showProfile();
                    }

                }
            });
        }
    }

    private void showProfile() {

        try {

            profile = PrefManager.getInstance(getMyContext()).getProfileRes();

            if (profile != null) {
                // A null or empty number leaves whatever text the field already holds.
                if (profile.getAccountNumber() != null && !profile.getAccountNumber().equals("")) {

                    edtAccountNumber.setText(profile.getAccountNumber());

                }

            }

        } catch (Exception ex) {
            // Any failure while reading the cache or filling the field is only printed, and the
            // screen stays as it was.
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btnSave)
    public void saveProfile() {

        String accNumber = edtAccountNumber.getText().toString();

        if (accNumber != null && !accNumber.equals("")) {

            // An unchanged number is not sent again. Without a stored profile any number is sent.
            if (profile == null || !accNumber.equals(profile.getAccountNumber())) {

                // Any other length does nothing and shows no message: 12 characters are dropped,
                // while 13 are sent.
                if (accNumber.length() == 13) {
                    // The keyboard is hidden before the loading progress of the request appears.
                    UiUtils.hideSoftKeyboard(this);
                    new SetAccountNumberTask(accNumber).executeWithProgress(getMyContext(), R.string.service_loading, new MyServiceSyncCallback<GeneralWebResult>() {
                        @Override
                        public void onResponseRequest(GeneralWebResult generalWebResult) {
                            super.onResponseRequest(generalWebResult);
                            // Only the in-memory profile is updated, so the next save treats this
                            // number as unchanged; in the code shown, PrefManager's copy is
                            // written only by the fetch in getProfile.
                            if (profile != null)
                                profile.setAccountNumber(accNumber);
                            UiCommon.showToast(MyApplication.getContext(), ToastType.Success,
                                    getString(R.string.profile_change_account_number_done), ToastTime.Long);

                        }
                    });
                }
            }
        }
    }
}
