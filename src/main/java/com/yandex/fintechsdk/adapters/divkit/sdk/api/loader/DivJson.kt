package com.yandex.fintechsdk.adapters.divkit.sdk.api.loader

import org.json.JSONObject

/**
 * A loaded DivKit document, or the failure that kept it from loading.
 */
public typealias DivJson = Result<JSONObject>
