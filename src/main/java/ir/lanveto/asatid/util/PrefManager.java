/*
 * Persists app settings, login credentials and cached server responses in one private
 * SharedPreferences file. Callers normally share the single instance from getInstance.
 * Single-value setters write through updateValue, which uses the shared editor and commits at
 * once. Login and profile responses are stored as JSON produced by RestClient's Gson. setLoginRes,
 * setUserToken and logout keep the token key, the stored login response and the login flag in step
 * with each other.
 */
package ir.lanveto.asatid.util;

import android.content.Context;
import android.content.SharedPreferences;

import ir.lanveto.asatid.services.main.RestClient;
import ir.lanveto.asatid.services.model.Login;
import ir.lanveto.asatid.services.model.LoginRes;
import ir.lanveto.asatid.services.model.Profile;

public class PrefManager {
    private static final String PREF_NAME = "ir.lanveto.asatid";
    private static final String KEY_STATUSBAR_SIZE = "statusBarSize";
    private static final String KEY_NEED_SHOW_INTRO = "app_need_show_intro";
    private static final String KEY_APP_UPDATE_REJECTED_VERSION = "app_update_rejected_version";
    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_USER_USERNAME = "user_username";
    private static final String KEY_USER_PASSWORD = "user_password";
    private static final String KEY_USER_LOGIN_RES = "user_login_res";
    private static final String KEY_USER_IS_LOGIN = "user_is_login";
    private static final String KEY_USER_PROFILE_RES = "user_profile_res";

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static PrefManager prefManager;

    /**
     * 0 is Context.MODE_PRIVATE, so the preferences file is private to the app.
     */
    private int PRIVATE_MODE = 0;
    private SharedPreferences pref;
    /**
     * One editor is reused for every write, and each write commits right away.
     */
    private SharedPreferences.Editor editor;
    private Context mContext;

    public PrefManager(Context context) {
        mContext = context;
        pref = mContext.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * The first caller's context is kept for as long as the instance lives, and later contexts are
     * ignored. synchronized stops two concurrent first calls from building two instances.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (prefManager == null) {
            prefManager = new PrefManager(context);
        }

        return prefManager;
    }

    /**
     * Chooses the typed put by the runtime class of value. Any other type, null included, reaches
     * the last branch and throws, so nothing is written. commit blocks until the change is saved.
     */
    private void updateValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            throw new IllegalArgumentException("Unsupported type: " + value.getClass().getSimpleName());
        }
        editor.commit();
    }

    public void setStatusBarHeight(int height) {
        updateValue(KEY_STATUSBAR_SIZE, height);
    }

    public int getStatusBarHeight() {
        return pref.getInt(KEY_STATUSBAR_SIZE, 0);
    }

    public void setUpdateRejectedVersion(int number) {
        updateValue(KEY_APP_UPDATE_REJECTED_VERSION, number);
    }

    public int getUpdateRejectedVersion() {
        // Returns -1 when no version has been stored.
        return pref.getInt(KEY_APP_UPDATE_REJECTED_VERSION, -1);
    }

    public void setNeedShowIntro(boolean needShowIntro) {
        updateValue(KEY_NEED_SHOW_INTRO, needShowIntro);
    }

    public boolean isNeedShowIntro() {
        // Returns true until something is stored.
        return pref.getBoolean(KEY_NEED_SHOW_INTRO, true);
    }

    /**
     * When a login response is stored, the token is copied into it as well, so getLoginRes and
     * getUserToken agree. That rewrite goes through setLoginRes and so also sets the login flag to
     * true.
     */
    public void setUserToken(String token) {
        updateValue(KEY_USER_TOKEN, token);

        LoginRes loginRes = getLoginRes();
        if (loginRes != null) {
            loginRes.setToken(token);
            setLoginRes(loginRes);
        }
    }

    public String getUserToken() {
        return pref.getString(KEY_USER_TOKEN, "");
    }

    public void setUserUserame(String username) {
        updateValue(KEY_USER_USERNAME, username);
    }

    public String getUserUserame() {
        return pref.getString(KEY_USER_USERNAME, "");
    }

    public void setUserPassword(String password) {
        updateValue(KEY_USER_PASSWORD, password);
    }

    public String getUserPassword() {
        return pref.getString(KEY_USER_PASSWORD, "");
    }

    /**
     * Saving any login response also sets the login flag to true.
     */
    public void setLoginRes(LoginRes loginRes) {
        updateValue(KEY_USER_LOGIN_RES, RestClient.getGson().toJson(loginRes));
        setIsLogin(true);
    }

    public void setLoginInfo(Login login) {
        // A null login leaves the stored username and password as they are.
        if (login == null)
            return;

        setUserUserame(login.getUsername());
        setUserPassword(login.getPassword());
    }

    public LoginRes getLoginRes() {
        return RestClient.getGson().fromJson(pref.getString(KEY_USER_LOGIN_RES, ""), LoginRes.class);
    }

    public void setIsLogin(boolean isLogin) {
        updateValue(KEY_USER_IS_LOGIN, isLogin);
    }

    public boolean isLogin() {
        return pref.getBoolean(KEY_USER_IS_LOGIN, false);
    }

    public void setProfileRes(Profile profile) {
        updateValue(KEY_USER_PROFILE_RES, RestClient.getGson().toJson(profile));
    }

    public Profile getProfileRes() {
        return RestClient.getGson().fromJson(pref.getString(KEY_USER_PROFILE_RES, ""), Profile.class);
    }

    /**
     * setLoginRes turns the login flag on, so setIsLogin(false) must come last to leave the user
     * logged out. Username and password are removed outright, while the login and profile
     * responses are overwritten with the serialized form of null.
     */
    public void logout() {
        setLoginRes(null);
        editor.remove(KEY_USER_USERNAME).remove(KEY_USER_PASSWORD).commit();
        setProfileRes(null);
        setIsLogin(false);
    }

}
