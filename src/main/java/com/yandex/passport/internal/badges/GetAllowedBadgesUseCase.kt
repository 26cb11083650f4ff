/*
 * Reads the cached badge config, decodes it, and returns the badges that the config's Android
 * entry for this app's package allows, in that entry's order. A missing cache yields an empty
 * list, and a config that fails to decode is reported to storage as corrupted and also yields an
 * empty list.
 */
package com.yandex.passport.internal.badges

import android.content.Context
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.GetBadgesSpecificationRequest
import com.yandex.passport.data.network.core.json
import kotlinx.serialization.SerializationException

/**
 * Gets badges, allowed to be shown for current package name.
 */
internal open class GetAllowedBadgesUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val context: Context,
    private val badgesStorage: BadgesStorage
) : UseCase<Unit, List<Badge>>(coroutineDispatchers.io) {

    override suspend fun run(params: Unit): List<Badge> {
        val rawBadgesConfig = badgesStorage.getCachedBadgesConfig() ?: return emptyList()
        val config = try {
            json.decodeFromString<GetBadgesSpecificationRequest.Result>(rawBadgesConfig)
        } catch (e: SerializationException) {
            // Tells storage the cached text is unusable before falling back to no badges.
            badgesStorage.notifyBadgesConfigCorrupted()
            return emptyList()
        }
        val allowedBadges = config.appsConfiguration.firstOrNull {
            it.platform == "android" && it.`package` == context.packageName
        }?.badges.orEmpty()

        val badgesSpecs = config.badgesSpecification.associateBy { it.name }
        // Names without a specification are dropped; e.g. allowed [a, b, c] with specs for a and c
        // gives [a, c].
        return allowedBadges.mapNotNull { badgesSpecs[it]?.toBadge() }
    }

    private fun GetBadgesSpecificationRequest.BadgeSpecification.toBadge() = Badge(
        id = name,
        titles = strings,
        lightIconUrls = icons.mapValues { it.value.light },
        darkIconUrls = icons.mapValues { it.value.dark },
    )
}
