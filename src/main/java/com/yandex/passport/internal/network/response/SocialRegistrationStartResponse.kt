/*
 * Carries the track id, optional first and last names and the state string returned when social
 * registration starts, together with a list of state values that mark completion.
 */
package com.yandex.passport.internal.network.response

internal class SocialRegistrationStartResponse(
    val trackId: String,
    val firstName: String?,
    val lastName: String?,
    val state: String
) {
    companion object {
        val completeStates: List<String> = listOf("complete_social", "complete_social_with_login", "complete_lite", "complete_neophonish", "")
    }
}
