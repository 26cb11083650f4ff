/*
 * Package-private final class whose one method is typed to return a non-null list of strings.
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;

import java.util.List;

final class LazySideInformersIdsProvider {

    @NonNull
    final List<String> getSideInformerIds() {
        throw null;
    }
}
