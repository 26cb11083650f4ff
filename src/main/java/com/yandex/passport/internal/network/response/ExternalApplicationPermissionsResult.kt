package com.yandex.passport.internal.network.response

/**
 * What an outside application asks the account for: the scopes it holds, those already granted
 * and those it requests now, each with its permissions.
 */
data class ExternalApplicationPermissionsResult(
    val requestId: String,
    val title: String?,
    val iconUrl: String?,
    val scopes: List<Scope>,
    val requireUserConfirm: Boolean,
    val alreadyGrantedScopes: List<Scope>,
    val requestedScopes: List<Scope>,
) {

    data class Scope(val title: String, val permissions: List<Permission>)

    data class Permission(val title: String, val id: String)
}
