/*
 * Static shortcuts over the account manager taken from a context. Each call fetches the manager
 * again with YandexAccountManager.from, then reads or sets the current account. The logged-in
 * state is whether that current account is non-null.
 */
package ru.yandex.rasp.util.am;

import android.content.Context;

import com.yandex.auth.YandexAccount;
import com.yandex.auth.YandexAccountManager;
import com.yandex.auth.YandexAccountManagerContract;

public class AmHelper {

    public static YandexAccountManagerContract getYAMInstance(Context context) {
        return YandexAccountManager.from(context);
    }

    public static boolean setCurrentAccount(Context context, YandexAccount account) {
        return getYAMInstance(context).setCurrentAccount(account);
    }

    public static YandexAccount getCurrentAccount(Context context) {
        return getYAMInstance(context).getCurrentAccount();
    }

    public static boolean isLogged(Context context) {
        return getYAMInstance(context).getCurrentAccount() != null;
    }

    /**
     * Logging out sets the current account to null, and the boolean result of that call is
     * dropped.
     */
    public static void logout(Context context) {
        setCurrentAccount(context, null);
    }
}
