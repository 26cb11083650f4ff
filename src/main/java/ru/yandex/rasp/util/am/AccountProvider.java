/*
 * Subclasses the library's sync account provider without adding or overriding any members.
 */
package ru.yandex.rasp.util.am;

public class AccountProvider extends com.yandex.auth.sync.AccountProvider {
}
