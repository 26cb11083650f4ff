/*
 * Interface marked PublicApi that declares no methods of its own.
 */
package ru.yandex.searchlib.auth;

import ru.yandex.searchlib.annotations.PublicApi;

@PublicApi
public interface YandexUidProvider {
}
