package com.yandex.passport.internal.features

import com.dorvivex.darkside.cookies.time.CommonTime
import com.yandex.passport.internal.flags.BooleanFlag
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.push.GreatAgainPushSubscriptionManager
import com.yandex.passport.internal.push.LegacyPushSubscriptionManager
import com.yandex.passport.internal.push.PushSubscriptionManager
import javax.inject.Provider

/**
 * Переключалка между старым ("легаси") и новым способом подписки на пуши.
 */
class MakePushGreatAgainFeature internal constructor(
    /**
     * Репозиторий флагов.
     *
     * Здесь он используется для получения периода подписки на пуши.
     */
    private val flagRepository: FlagRepository,
    /**
     * Старый добрый способ подписки на пуши.
     */
    private val legacyManager: Provider<LegacyPushSubscriptionManager>,
    /**
     * Веяние из будущего, новый способ подписки на пуши.
     */
    private val newManager: Provider<GreatAgainPushSubscriptionManager>,
) : Feature(flagRepository) {

    override val flag: BooleanFlag = PassportFlags.makePushGreatAgain

    object Module {
        /**
         * Выбранный способ подписки на пуши.
         */
        fun providePushSubscriptionManager(
            feature: MakePushGreatAgainFeature
        ): PushSubscriptionManager = feature.selectPushSubscriptionManager()
    }

    /**
     * Provider.get() is called only for the chosen branch, so the other manager is not created
     * here. The choice follows isEnabled at the moment of the call.
     */
    private fun selectPushSubscriptionManager(): PushSubscriptionManager {

        // только этот флаг влияет на используемую подписку на пуши
        return if (isEnabled) {
            newManager.get()
        } else {
            legacyManager.get()
        }
    }

    override val description: String = "Push subscription invalidation each time passport initializes"

    override val isEnabledByDefault: Boolean = true

    /**
     * Re-read on every access, so a flag change applies without rebuilding the feature. When
     * disabled, the flag-supplied period is ignored and defaultInterval is used.
     */
    val subscriptionPeriod: CommonTime
        get() = if (isEnabled) {
            CommonTime(0, 0, 0, flagRepository[PassportFlags.subscriptionPeriod])
        } else {
            defaultInterval
        }
}
