/*
 * Wraps the auth cookie DAO so cookie strings are encrypted on write and decrypted on read, with
 * each DAO call run on the io dispatcher from the injected dispatchers. Encryption on insert
 * depends on the AUTH_COOKIE_ENCRYPTION flag, while reads always try to decrypt every stored
 * cookie. Deletion passes straight through.
 */
package com.yandex.passport.internal.database.auth_cookie

import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.util.filterNonNullOrDefault
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.usecase.CommonDecryptUseCase
import com.yandex.passport.internal.usecase.CommonEncryptUseCase
import kotlinx.coroutines.withContext

internal class AuthCookieDaoWrapper(
    val wrapped: AuthCookieDao,
    private val dispatchers: CoroutineDispatchers,
    private val decryptUseCase: CommonDecryptUseCase,
    private val encryptUseCase: CommonEncryptUseCase,
    private val flagRepository: FlagRepository
) {

    private fun decryptEntities(entities: List<AuthCookieEntity>): List<AuthCookieEntity> {
        // Each cookie is decrypted with the "cookie" label, and a value that getOrNull turns into
        // null goes to filterNonNullOrDefault with emptyList() as its default, unlike
        // encryptEntity.
        return entities.map { entity ->
            val cookies = entity.cookies.map { cookie ->
                decryptUseCase.decryptValue(cookie, "cookie").getOrNull()
            }.filterNonNullOrDefault(emptyList())
            entity.copy(cookies = cookies)
        }.filter { it.cookies.isNotEmpty() } // entities left without cookies are dropped
    }

    private fun encryptEntity(entity: AuthCookieEntity): AuthCookieEntity {
        // With the flag off, the entity is stored exactly as given.
        if (!flagRepository.getFlagValue(PassportFlags.AUTH_COOKIE_ENCRYPTION)) return entity

        // The default here is the unencrypted entity.cookies list.
        val cookies = entity.cookies.map { cookie ->
            encryptUseCase.encryptValue(cookie, "cookie").getOrNull()
        }.filterNonNullOrDefault(entity.cookies)
        return entity.copy(cookies = cookies)
    }

    suspend fun getCookieByUid(uid: Uid): List<AuthCookieEntity> {
        // The blocking Room query and the decryption both run on dispatchers.io.
        return withContext(dispatchers.io) {
            decryptEntities(wrapped.getByUid(uid))
        }
    }

    suspend fun insertCookie(authCookieEntity: AuthCookieEntity) {
        withContext(dispatchers.io) {
            wrapped.insert(encryptEntity(authCookieEntity))
        }
    }

    suspend fun deleteCookieByUid(uid: Uid): Int {
        return withContext(dispatchers.io) {
            // Returns the number of rows deleted for the uid.
            wrapped.deleteByUid(uid)
        }
    }
}
