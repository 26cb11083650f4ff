package com.yandex.passport.internal.core.announcing

import android.content.Intent
import com.yandex.passport.common.value.DeviceId

/**
 * A broadcast one Passport module sends the others when its set of signed-in accounts changes;
 * [speed] is its delivery time in elapsed-realtime milliseconds.
 */
class Announcement private constructor(
    val action: String,
    val reason: String?,
    val sender: String?,
    val deviceId: String?,
    private val createdAt: Long,
    val speed: Long,
) {
    fun toIntent(): Intent = Intent(action).apply {
        putExtra(KEY_REASON, reason)
        putExtra(KEY_SENDER, sender)
        putExtra(KEY_DEVICE_ID, deviceId)
        putExtra(KEY_CREATED_AT, createdAt)
    }

    companion object {
        private const val KEY_REASON = "reason"
        private const val KEY_SENDER = "sender"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_CREATED_AT = "created_at"

        fun create(action: String, reason: String, sender: String, deviceId: DeviceId?, createdAt: Long) =
            Announcement(action, reason, sender, deviceId?.value, createdAt, 0L)

        /**
         * The speed is the time from sending to [receivedAt]; zero when the sender gave no time.
         */
        fun parse(intent: Intent, receivedAt: Long): Announcement {
            val createdAt = intent.getLongExtra(KEY_CREATED_AT, receivedAt)
            return Announcement(
                intent.action.orEmpty(),
                intent.getStringExtra(KEY_REASON),
                intent.getStringExtra(KEY_SENDER),
                intent.getStringExtra(KEY_DEVICE_ID),
                createdAt,
                receivedAt - createdAt,
            )
        }
    }
}
