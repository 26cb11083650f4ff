/*
 * Supplies the sets of enabled and disabled informer ids; EMPTY answers both calls with empty
 * sets.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

public interface InformerIdsProvider {

    @NonNull
    Set<String> getEnabledIds();

    @NonNull
    Set<String> getDisabledIds();

    /**
     * Shared default for sources that have no ids. Collections.emptySet is immutable, so callers
     * must not add to the returned sets.
     */
    InformerIdsProvider EMPTY = new InformerIdsProvider() {
        @NonNull
        @Override
        public Set<String> getEnabledIds() {
            return Collections.emptySet();
        }

        @NonNull
        @Override
        public Set<String> getDisabledIds() {
            return Collections.emptySet();
        }
    };

}
