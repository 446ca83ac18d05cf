/*
 * Binds the system's account manager to an authenticator for the app's accounts. When a request
 * needs the user, the authenticator answers with a bundle holding a LoginActivity intent that
 * carries the caller's response, so the real answer comes later from that screen. A token already
 * stored for the account is returned at once from AccountManager. The authenticator is built once
 * in onCreate, and its binder is handed out on each bind.
 */
package ir.lanveto.asatid.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * The account authenticator of the app's account type (R.string.auth_token_type). Adding an
 * account, or signing in again for one, opens LoginActivity, which stores the account and its
 * token through AccountManager.
 */
public class AuthenticatorService extends Service {

    /**
     * Set in onCreate, which the platform runs before onBind, so onBind never sees null.
     */
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This binder comes from AbstractAccountAuthenticator and routes AccountManager calls to
        // the methods below.
        return authenticator.getIBinder();
    }

    private static class Authenticator extends AbstractAccountAuthenticator {

        /**
         * The service itself; it builds the LoginActivity intent and reaches AccountManager.
         */
        private final Context mContext;

        Authenticator(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * LoginActivity with the response, so its setAccountAuthenticatorResult answers the
         * caller. addAccount false makes it update the password of an existing account.
         */
        private Bundle loginIntentBundle(AccountAuthenticatorResponse response, String accountType,
                                         String authTokenType, String accountName, boolean addAccount) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType);
            // These two keys are plain strings, not AccountManager constants, so the reading
            // screen must use these exact names.
            intent.putExtra("tokenType", authTokenType);
            intent.putExtra("addAccount", addAccount);
            // Only addAccount passes null, since no account exists yet; the extra is then absent.
            if (accountName != null)
                intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName);

            Bundle bundle = new Bundle();
            // Under KEY_INTENT, AccountManager starts this screen instead of taking the bundle as
            // the result.
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                                 String authTokenType, String[] requiredFeatures, Bundle options) {
            // Required features and options are not checked; each add opens the login screen.
            return loginIntentBundle(response, accountType, authTokenType, null, true);
        }

        /**
         * Returns the stored token when there is one; otherwise asks for a new sign-in.
         */
        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                                   String authTokenType, Bundle options) {
            // peekAuthToken reads only the stored token and sends no request; it gives null when
            // no token was set or the token was invalidated.
            String authToken = AccountManager.get(mContext).peekAuthToken(account, authTokenType);
            // A null token and an empty one both count as missing.
            if (!TextUtils.isEmpty(authToken)) {
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
                result.putString(AccountManager.KEY_AUTHTOKEN, authToken);
                return result;
            }
            // The caller gets its answer later through response, once the login screen finishes.
            return loginIntentBundle(response, account.type, authTokenType, account.name, false);
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                        String authTokenType, Bundle options) {
            return loginIntentBundle(response, account.type, authTokenType, account.name, false);
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            // The token type string serves as its own label.
            return authTokenType;
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Each request to edit properties fails with this exception.
            throw new UnsupportedOperationException();
        }

        /**
         * The password is checked by the server at sign-in only, so nothing is confirmed here.
         */
        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                         Bundle options) {
            return null;
        }

        /**
         * The accounts have no features.
         */
        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                                  String[] features) {
            Bundle result = new Bundle();
            // True only for a null or empty request: features ["x"] gives false, since the
            // accounts have none.
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features == null || features.length == 0);
            return result;
        }
    }
}
