/*
 * Supplies the clid and uuid identifiers, either of which may be null. EMPTY returns null for
 * both.
 */
package ru.yandex.searchlib;

import androidx.annotation.Nullable;

public interface IdsProvider {

    IdsProvider EMPTY = new IdsProvider() {
        @Nullable
        @Override
        public String getUuid() {
            return null;
        }

        @Nullable
        @Override
        public String getClid() {
            return null;
        }
    };

    @Nullable
    String getClid();

    @Nullable
    String getUuid();
}
