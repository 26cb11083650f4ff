package com.yandex.fintechsdk.adapters.plus.sdk.api

import android.content.Context
import com.yandex.fintechsdk.data.auth.api.AuthState
import com.yandex.fintechsdk.entities.environment.DefaultEnvironment

/**
 * Adapter for the Plus SDK
 */
internal interface PlusAdapter {

    /**
     * Opens the Plus screen for the signed-in user; true when it was shown.
     */
    suspend fun open(context: Context, authState: AuthState.Authorized, environment: DefaultEnvironment): Boolean
}
