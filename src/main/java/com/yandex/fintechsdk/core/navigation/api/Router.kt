/*
 * Navigation contract; toScreen defaults to empty arguments and no navigation options.
 */
package com.yandex.fintechsdk.core.navigation.api

public interface Router {
    public fun toScreen(
        route: String,
        args: Map<String, Any?> = emptyMap<String, Any?>(),
        navOptions: FintechNavOptions? = null
    )

    public fun navigateUp()
}
