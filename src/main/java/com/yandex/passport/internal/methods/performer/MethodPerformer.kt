package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.Method

internal interface MethodPerformer<T, V : Method<T>> {

    /**
     * Returns Any? so an implementation can hand back a Result, not a bare T.
     */
    fun perform(method: V): Any?
}
