/*
 * Keeps one account in a static field that any code in the process can set and read; it is null
 * until set.
 */
package ru.yandex.rasp.util.am;

import com.yandex.auth.YandexAccount;

public class AccountHolder {

    private static YandexAccount yandexAccount;

    public static void setYandexAccount(YandexAccount account) {
        yandexAccount = account;
    }

    public static YandexAccount getYandexAccount() {
        return yandexAccount;
    }
}
