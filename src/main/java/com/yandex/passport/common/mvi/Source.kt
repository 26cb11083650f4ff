package com.yandex.passport.common.mvi

import kotlinx.coroutines.flow.Flow

/**
 * Where the wishes of the user come from.
 */
interface Source<W> {
    fun flow(): Flow<W>
}
