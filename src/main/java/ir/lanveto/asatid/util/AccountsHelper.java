/*
 * Reads and clears the app's stored logins in the system AccountManager. getAccounts turns each
 * account of the app's type into a Login with its password, and removeAccounts deletes every such
 * account. Both methods look accounts up by the same auth_token_type string.
 */
package ir.lanveto.asatid.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import ir.lanveto.asatid.R;
import ir.lanveto.asatid.services.model.Login;

import java.util.ArrayList;

/**
 * Reads and removes the app's accounts (type R.string.auth_token_type) that LoginActivity adds to
 * the AccountManager with the password.
 */
public class AccountsHelper {

    /**
     * One Login per stored account: the account name and its stored password.
     */
    public static ArrayList<Login> getAccounts(Context context) {
        ArrayList<Login> logins = new ArrayList<>();
        AccountManager accountManager = AccountManager.get(context);
        // With no accounts of this type, the loop does not run and an empty list is returned.
        Account[] accounts = accountManager.getAccountsByType(context.getString(R.string.auth_token_type));
        for (Account account : accounts) {
            Login login = new Login();
            login.setUsername(account.name);
            // AccountManager returns null here when no password was stored with the account.
            login.setPassword(accountManager.getPassword(account));
            logins.add(login);
        }
        return logins;
    }

    public static void removeAccounts(Activity activity) {
        AccountManager accountManager = AccountManager.get(activity);
        Account[] accounts = accountManager.getAccountsByType(activity.getString(R.string.auth_token_type));
        for (Account account : accounts) {
            // removeAccountExplicitly exists from API 22. Older versions use the asynchronous
            // removeAccount with no callback or handler, so removal may still be pending when this
            // method returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                accountManager.removeAccountExplicitly(account);
            } else {
                accountManager.removeAccount(account, null, null);
            }
        }
    }
}
