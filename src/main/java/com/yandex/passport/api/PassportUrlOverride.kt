/*
 * Holds one URL string per PassportUrlType; a type missing from the map has no entry.
 */
package com.yandex.passport.api

public interface PassportUrlOverride {
    public val urls: Map<PassportUrlType, String>
}
