package com.yandex.passport.internal.badges

import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.data.network.core.json
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/**
 * Converts [rawUserInfo] userInfo to list of [Badge] to show for account.
 */
internal open class GetBadgesForAccountUseCase(
    coroutineDispatchers: CoroutineDispatchers
) : UseCase<GetBadgesForAccountUseCase.Params, List<Badge>>(coroutineDispatchers.io) {

    override suspend fun run(params: Params): List<Badge> {
        // rawUserInfo must be a JSON object; parse errors are not caught here and reach the
        // caller.
        val fields = json.decodeFromString(
            MapSerializer(String.serializer(), JsonElement.serializer()),
            params.rawUserInfo
        )
        // Keeps only the userInfo keys whose value is the boolean true.
        val accountBadges = fields.mapNotNull { (key, value) ->
            key.takeIf {
                value is JsonPrimitive && value.booleanOrNull == true
            }
        }.toSet()

        // Only the set of flagged keys is passed on; their order and duplicates are lost.
        return params.badges.selectBadges(accountBadges)
    }

    /**
     * rawUserInfo is JSON text, decoded on every run.
     */
    data class Params(
        val rawUserInfo: String,
        val badges: List<Badge>
    )
}
