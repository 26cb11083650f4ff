/*
 * Produces string identifiers on demand, with the format left to implementations.
 */
package com.yandex.suggest.helpers;

import androidx.annotation.NonNull;

public interface IdGenerator {
    @NonNull
    String generateId();
}
