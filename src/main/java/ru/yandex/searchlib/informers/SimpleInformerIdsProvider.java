/*
 * Informer id provider backed by one fixed set given at construction; both getters return that set
 * as is, without copying, so later changes to it show through.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import java.util.Set;

public class SimpleInformerIdsProvider implements InformerIdsProvider {
    @NonNull
    private final Set<String> ids;

    public SimpleInformerIdsProvider(@NonNull final Set<String> ids) {
        this.ids = ids;
    }

    @Override
    @NonNull
    public Set<String> getEnabledIds() {
        return ids;
    }

    @Override
    @NonNull
    public Set<String> getDisabledIds() {
        return getEnabledIds();
    }
}
