/*
 * Boolean bundle handler under the key "saved_push_payload_removed".
 */
package com.yandex.passport.internal.methods

internal object DeleteSavedPushPayloadHandler : BooleanHandler("saved_push_payload_removed")
