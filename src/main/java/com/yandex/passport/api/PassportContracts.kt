/*
 * Exposes one ActivityResultContract with any input type and a nullable output.
 */
package com.yandex.passport.api

import androidx.activity.result.contract.ActivityResultContract

public interface PassportContracts {
    public val contract: ActivityResultContract<*, out Any?>
}
