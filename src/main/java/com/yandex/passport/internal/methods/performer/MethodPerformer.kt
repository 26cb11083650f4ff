package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.Method

internal interface MethodPerformer<T, V : Method<T>> {

    /**
     * A failure comes back as a failed Result, which the dispatcher writes into the reply bundle.
     */
    fun perform(method: V): Result<T>
}
