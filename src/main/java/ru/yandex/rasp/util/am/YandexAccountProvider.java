/*
 * Empty subclass; it inherits all of AccountProvider's behavior unchanged.
 */
package ru.yandex.rasp.util.am;

import com.yandex.auth.sync.AccountProvider;

public class YandexAccountProvider extends AccountProvider {
}
