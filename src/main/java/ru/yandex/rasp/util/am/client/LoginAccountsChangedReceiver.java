/*
 * Handles an account-change broadcast by checking that the app's two signed-in identities still
 * exist and dropping any that do not. The current account manager account is logged out when its
 * normalized name is non-empty and the manager no longer has an account with that name. The
 * passport uid is checked by fetching its account synchronously. The interactor is cleared only
 * when that fetch fails with an account-not-found cause.
 */
package ru.yandex.rasp.util.am.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yandex.auth.YandexAccount;
import com.yandex.passport.api.PassportUid;
import com.yandex.passport.api.exception.PassportAccountNotFoundException;

import ru.yandex.rasp.App;
import ru.yandex.rasp.util.am.AmHelper;
import ru.yandex.rasp.util.am.PassportInteractor;

public class LoginAccountsChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Log out when the current account is no longer present on the device
        YandexAccount currentAccount = AmHelper.getCurrentAccount(context);
        if (currentAccount != null) {
            String accountName = currentAccount.getNormalizedName();
            // An empty or null name cannot be looked up, so that account is kept rather than
            // logged out.
            if (!TextUtils.isEmpty(accountName)
                    && !AmHelper.getYAMInstance(context).hasAccount(accountName)) {
                AmHelper.logout(context);
            }
        }
        // The same for the passport account the app is signed in with
        PassportInteractor passportInteractor = App.from(context).getApplicationComponent().getPassportInteractor();
        PassportUid uid = passportInteractor.getUid();
        if (uid != null) {
            try {
                // blockingGet runs the fetch on the receiver's thread and throws failures as a
                // RuntimeException, wrapping checked ones, so the real reason has to be read from
                // the cause.
                passportInteractor.fetchAccountAsync(uid).blockingGet();
            } catch (RuntimeException error) {
                // Any other failure leaves the passport state untouched.
                if (error.getCause() instanceof PassportAccountNotFoundException) {
                    passportInteractor.clear();
                }
            }
        }
    }
}
