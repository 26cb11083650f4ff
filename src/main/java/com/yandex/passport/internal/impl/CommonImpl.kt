package com.yandex.passport.internal.impl

/**
 * Hooks invoked around api method execution.
 */
interface CommonImpl {

    /**
     * Called on start of api method execution.
     * Can be used to configure what should be done on start.
     */
    fun onStart()

    /**
     * Called on finish of api method execution with error.
     * Can be used to handle error.
     */
    fun onError(ex: RuntimeException)
}
