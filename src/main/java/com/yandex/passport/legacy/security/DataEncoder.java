/*
 * Turns held data into an encoded string, or null on failure.
 */
package com.yandex.passport.legacy.security;

import androidx.annotation.Nullable;

public interface DataEncoder {
    @Nullable
    String encode();
}
