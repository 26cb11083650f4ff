/*
 * Describes one piece of push subscription work, of three kinds: a token change, a removal for one
 * uid, and an invalidation with an optional forced uid. Each kind maps to the use case's matching
 * Params and writes its fields as string intent extras. fromIntent reads those extras back, so
 * toIntent and fromIntent must agree on the keys and type tags.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.PushPlatform
import com.yandex.passport.common.core.Uid

/**
 * One piece of push subscription work, handed to [PassportPushRegistrationUseCase] directly or
 * through [PassportPushRegistrationService] as an intent.
 */
internal sealed class SubscriptionEnqueueData {

    abstract val context: Context

    abstract fun toParams(): PassportPushRegistrationUseCase.Params

    protected abstract fun putExtras(intent: Intent)

    /**
     * The intent targets the registration service, and each subclass adds its own type tag and
     * fields.
     */
    fun toIntent(): Intent = Intent(context, PassportPushRegistrationService::class.java).also { putExtras(it) }

    class UpdateTokenSubscription(
        override val context: Context,
        val pushPlatform: PushPlatform,
        val newToken: String?,
    ) : SubscriptionEnqueueData() {
        override fun toParams() = PassportPushRegistrationUseCase.Params.OnTokenChange(pushPlatform, newToken)

        override fun putExtras(intent: Intent) {
            // The platform is stored by its enum name, and the token may be null.
            intent.putExtra(KEY_TYPE, TYPE_UPDATE_TOKEN).putExtra(KEY_PUSH_PLATFORM, pushPlatform.name).putExtra(KEY_TOKEN, newToken)
        }
    }

    class RemoveSubscription(
        override val context: Context,
        val uid: Uid,
    ) : SubscriptionEnqueueData() {
        override fun toParams() = PassportPushRegistrationUseCase.Params.Unsubscribe(uid)

        override fun putExtras(intent: Intent) {
            intent.putExtra(KEY_TYPE, TYPE_REMOVE).putExtra(KEY_UID, uid.serialize())
        }
    }

    class InvalidateSubscription(
        override val context: Context,
        val forcedUpdateUid: Uid?,
    ) : SubscriptionEnqueueData() {
        override fun toParams() = PassportPushRegistrationUseCase.Params.InvalidateSubscriptions(forcedUpdateUid)

        override fun putExtras(intent: Intent) {
            // A null forced uid puts a null extra, which fromIntent reads back as no uid.
            intent.putExtra(KEY_TYPE, TYPE_INVALIDATE).putExtra(KEY_UID, forcedUpdateUid?.serialize())
        }
    }

    companion object {
        private const val KEY_TYPE = "passport-push-subscription-type"
        private const val KEY_UID = "passport-push-subscription-uid"
        private const val KEY_PUSH_PLATFORM = "passport-push-subscription-platform"
        private const val KEY_TOKEN = "passport-push-subscription-token"
        private const val TYPE_UPDATE_TOKEN = "update_token"
        private const val TYPE_REMOVE = "remove"
        private const val TYPE_INVALIDATE = "invalidate"

        /**
         * The work an intent made by [toIntent] carries; null for any other intent.
         */
        fun fromIntent(context: Context, intent: Intent): SubscriptionEnqueueData? {
            // The uid is read once for every type. Update-token intents carry none, so it stays
            // null for them.
            val uid = intent.getStringExtra(KEY_UID)?.let { Uid.from(it) }
            return when (intent.getStringExtra(KEY_TYPE)) {
                // A missing platform returns null, but PushPlatform.valueOf throws
                // IllegalArgumentException for a name that matches no constant.
                TYPE_UPDATE_TOKEN -> UpdateTokenSubscription(
                    context,
                    PushPlatform.valueOf(intent.getStringExtra(KEY_PUSH_PLATFORM) ?: return null),
                    intent.getStringExtra(KEY_TOKEN),
                )
                // A removal needs a uid, so without one the intent yields null. An invalidation
                // accepts a missing uid and treats it as no forced update.
                TYPE_REMOVE -> RemoveSubscription(context, uid ?: return null)
                TYPE_INVALIDATE -> InvalidateSubscription(context, uid)
                else -> null
            }
        }
    }
}
