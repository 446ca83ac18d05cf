/*
 * Home screen of the app. It shows the signed-in user's name from the locally cached profile and
 * refreshes that profile from the server when the network is up. Taps on its tiles, buttons and
 * bottom-sheet menu go to other screens or to logout. initView calls getProfile, which shows the
 * cached name first and shows it again after a fetched profile is stored, and then attaches one
 * shared click listener to every bound view. Leaving with back needs two presses within two
 * seconds, tracked through backPressTime.
 */
package ir.lanveto.asatid.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.cocosw.bottomsheet.BottomSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.content.GetProfileTask;
import ir.lanveto.asatid.services.main.GeneralWebResult;
import ir.lanveto.asatid.services.main.MyServiceSyncCallback;
import ir.lanveto.asatid.services.model.ClassListUseType;
import ir.lanveto.asatid.services.model.Profile;
import ir.lanveto.asatid.util.ActivityHelper;
import ir.lanveto.asatid.util.NetworkUtils;
import ir.lanveto.asatid.util.PrefManager;
import ir.lanveto.asatid.util.UiCommon;
import ir.lanveto.asatid.widget.MyTextView;

public class MainActivity extends BaseActivity {


    @BindView(R.id.txtName)
    MyTextView txtName;
    @BindView(R.id.rlHozoor)
    RelativeLayout rlHozoor;
    @BindView(R.id.rlHelp)
    RelativeLayout rlHelp;
    @BindView(R.id.rlNomreh)
    RelativeLayout rlNomreh;
    @BindView(R.id.rlEteraz)
    RelativeLayout rlEteraz;
    @BindView(R.id.rlMyLesson)
    RelativeLayout rlMyLesson;
    @BindView(R.id.rlExam)
    RelativeLayout rlExam;
    @BindView(R.id.btnLogout)
    ImageView btnLogout;
    @BindView(R.id.btnChangePass)
    ImageView btnChangePass;
    @BindView(R.id.btnMessage)
    ImageView btnMessage;
    @BindView(R.id.btnMenu)
    ImageView btnMenu;
    @BindView(R.id.imgProfilePic)
    CircleImageView imgProfilePic;
    /**
     * Time in milliseconds of the last back press that showed the hint toast. At 0 the two-second
     * check cannot pass, so the first press only shows the hint.
     */
    private long backPressTime = 0;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean isHaveNavigationBar() {
        return true;
    }

    @Override
    protected Toolbar bindToolbar() {
        // Null means no Toolbar is handed to the base activity for this screen.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has finished the base activity's setup.
        initCheckUpdate();
    }

    @Override
    public void initView() {
        super.initView();
        getProfile();
        // Every view shares mOnClickListener, which picks an action by view id. txtName and
        // imgProfilePic are registered but match no branch, so tapping them does nothing.
        txtName.setOnClickListener(mOnClickListener);
        rlHozoor.setOnClickListener(mOnClickListener);
        rlNomreh.setOnClickListener(mOnClickListener);
        rlEteraz.setOnClickListener(mOnClickListener);
        rlHelp.setOnClickListener(mOnClickListener);
        btnLogout.setOnClickListener(mOnClickListener);
        btnChangePass.setOnClickListener(mOnClickListener);
        btnMessage.setOnClickListener(mOnClickListener);
        rlMyLesson.setOnClickListener(mOnClickListener);
        rlExam.setOnClickListener(mOnClickListener);
        imgProfilePic.setOnClickListener(mOnClickListener);
        btnMenu.setOnClickListener(mOnClickListener);
    }

    private void getProfile() {
        // The cached profile is shown first, so a name appears even offline or before the server
        // replies.
        showProfile();
        if (NetworkUtils.isNetworkOnline(getMyContext())) {
            // No progress dialog is shown. When offline, this request is skipped and only the
            // cached name stays on screen.
            new GetProfileTask().executeWithoutProgress(new MyServiceSyncCallback<GeneralWebResult<Profile>>() {
                @Override
                public void onResponseRequest(GeneralWebResult<Profile> result) {
                    // A null result leaves the cache untouched. Otherwise the fetched profile
                    // replaces the cached one, and showProfile reads it back from PrefManager.
                    if (result != null) {
                        PrefManager.getInstance(getMyContext()).setProfileRes(result.getData());
                        showProfile();
                    }
                }
            });
        }
    }

    private void showProfile() {
        // Any exception while reading the cached profile is printed and swallowed, leaving txtName
        // as it was. A missing profile or a null full name is also skipped rather than clearing
        // the text.
        try {
            Profile profile = PrefManager.getInstance(getMyContext()).getProfileRes();
            if (profile != null && profile.getFullName() != null) {
                txtName.setText(profile.getFullName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The attendance, grade and exam tiles open the same class-list screen, told apart
            // only by the ClassListUseType passed.
            if (id == R.id.rlHozoor) {
                ActivityHelper.classListActivity(getMyContext(), ClassListUseType.SabteHozoor);

            } else if (id == R.id.rlNomreh) {
                ActivityHelper.classListActivity(getMyContext(), ClassListUseType.SabteNomreh);

            } else if (id == R.id.rlExam) {
                ActivityHelper.classListActivity(getMyContext(), ClassListUseType.Exam);
            } else if (id == R.id.rlMyLesson) {
                ActivityHelper.myLessonActivity(MainActivity.this);

            } else if (id == R.id.rlEteraz) {
                ActivityHelper.revisionActivity(getMyContext());

            } else if (id == R.id.rlHelp) {
                UiCommon.openUrl(MainActivity.this, "https://portal.example/help/index.html");

            } else if (id == R.id.btnLogout) {
                UiCommon.logout(MainActivity.this);

            } else if (id == R.id.btnChangePass) {
                ActivityHelper.changePassActivity(MainActivity.this);

            } else if (id == R.id.btnMessage) {
                ActivityHelper.messageListActivity(MainActivity.this);

            } else if (id == R.id.btnMenu) {
                showBottomSheet();

            }
        }
    };

    /**
     * Builds the sheet from R.menu.home_bottom_sheet. which is compared against that menu's item
     * ids, and ids not listed below do nothing.
     */
    private void showBottomSheet() {
        new BottomSheet.Builder(this).sheet(R.menu.home_bottom_sheet).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.menuProfile:
                        ActivityHelper.profileActivity(getMyContext());
                        break;
                    case R.id.menuMessages:
                        ActivityHelper.messageListActivity(getMyContext());
                        break;
                    case R.id.menuChangePass:
                        ActivityHelper.changePassActivity(getMyContext());
                        break;
                    case R.id.menuExit:
                        // The sheet's exit item logs out the same way btnLogout does.
                        UiCommon.logout(MainActivity.this);
                        break;
                }
            }
        }).show();

    }

    @Override
    public void onBackPressed() {
        Toast toast = Toast.makeText(this, R.string.back_pressed, Toast.LENGTH_SHORT);
        // Worked case: a first press at t=10000 shows the toast and stores 10000. A press at 11500
        // gives 10000 >= 9500 and leaves through super.onBackPressed. A press at 12500 gives 10000
        // >= 10500, which is false, so the toast shows again and the window restarts from 12500.
        if (backPressTime >= System.currentTimeMillis() - 2000) {
            if (toast != null) {
                toast.cancel();
            }
            super.onBackPressed();
        } else {
            toast.show();
            backPressTime = System.currentTimeMillis();
        }
    }
}
