/*
 * Supplies div JSON through a suspending call that may run on any thread.
 */
package com.yandex.fintechsdk.adapters.divkit.sdk.api.loader

import androidx.annotation.AnyThread

public interface DivViewJsonLoader {

    @AnyThread
    public suspend fun load(): DivJson
}
