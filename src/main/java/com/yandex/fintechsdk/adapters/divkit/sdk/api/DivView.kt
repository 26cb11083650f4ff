package com.yandex.fintechsdk.adapters.divkit.sdk.api

import android.view.View

/**
 * What [DivKitAdapter.loadDivJson] gives: the rendered view, or the failure that kept it from
 * loading.
 */
public typealias DivView = Result<View>
