/*
 * Uploads a new avatar for a stored account, then resynchronizes that account. run finds the
 * account by uid and reads the image bytes through the content resolver on the io dispatcher.
 * resizeImage shrinks the bytes if needed and re-encodes them as JPEG. The request sends them with
 * the account's environment, location id and master token, and its response is mapped to the
 * avatar url. Whenever the image could be read, the account is synchronized before the upload
 * result is returned.
 */
package com.yandex.passport.internal.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.yandex.passport.api.exception.PassportAccountNotFoundException
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.data.network.UpdateAvatarRequest
import com.yandex.passport.internal.core.accounts.AccountSynchronizer
import com.yandex.passport.internal.core.accounts.AccountsRetriever
import com.yandex.passport.internal.network.mappers.EnvironmentDataMapper
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.withContext

/**
 * Загрузка новой аватарки с обновлением синхронизацией аккаунта,
 * который автоматически обновит все свойства аккаунта, в том числе аватарку.
 */
internal class UpdateAvatarUseCase(
    private val context: Context,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val updateAvatarRequest: UpdateAvatarRequest,
    private val accountsRetriever: AccountsRetriever,
    private val accountSynchronizer: AccountSynchronizer,
    private val environmentMapper: EnvironmentDataMapper,
) : ResultAwareUseCase<UpdateAvatarUseCase.Params, @JvmSuppressWildcards CommonUrl>(coroutineDispatchers.default) {

    override suspend fun run(params: Params): Result<CommonUrl> {
        val account = accountsRetriever.retrieve().findByUid(params.uid)
        if (account == null) {
            // An unknown uid fails before any file access or network call.
            return Result.failure(PassportAccountNotFoundException(params.uid))
        }

        val avatarResult: Result<CommonUrl>
        try {
            val url = params.url

            // null when the content resolver could not open the url
            avatarResult = withContext(coroutineDispatchers.io) {
                context.contentResolver.openInputStream(url.toUri())?.use { stream ->
                    val avatarBytes = stream.readBytes()

                    // A missing location id is sent as 0; a failed request stays a failed Result
                    // rather than throwing.
                    updateAvatarRequest(
                        UpdateAvatarRequest.Params(
                            environmentMapper.map(account.uid.environment),
                            account.locationId ?: 0L,
                            account.masterToken.value,
                            resizeImage(avatarBytes)
                        )
                    ).map { it.avatarUrl }
                }
            } ?: return Result.failure(IOException("Illegal url"))
        } catch (e: SecurityException) {
            // The content resolver can throw SecurityException when the app lacks access to the
            // uri; it is returned as an IOException failure.
            return Result.failure(IOException(e))
        }

        // This also runs when the upload itself failed, because only account lookup and read
        // failures return early.
        accountSynchronizer.synchronizeAccount(account.account, true)
        return avatarResult
    }

    private suspend fun resizeImage(input: ByteArray): ByteArray {
        val originalBitmap = BitmapFactory.decodeByteArray(input, 0, input.size)
        val resultBitmap: Bitmap
        // Only inputs above 7 MiB (7,340,032 bytes) are scaled, so that the longer side becomes
        // 1000 px with the aspect ratio kept. For example, 4000x3000 becomes 1000x750.
        resultBitmap = if (input.size > 7 * 1024 * 1024) {
            val newWidth: Int
            val newHeight: Int

            if (originalBitmap.width > originalBitmap.height) {
                newWidth = 1000
                newHeight = (newWidth / originalBitmap.width.toFloat() * originalBitmap.height).toInt()
            } else {
                // Portrait and square images fix the height at 1000 instead.
                newHeight = 1000
                newWidth = (newHeight / originalBitmap.height.toFloat() * originalBitmap.width).toInt()
            }

            Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, false)
        } else {
            originalBitmap
        }

        // Every image is re-encoded as JPEG at quality 85. The bitmaps are recycled only after
        // compress has read their pixels.
        return withContext(coroutineDispatchers.default) {
            ByteArrayOutputStream().use { out ->
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
                originalBitmap.recycle()
                resultBitmap.recycle()
                out.toByteArray()
            }
        }
    }

    /**
     * url is the content uri of the chosen image.
     */
    data class Params(val uid: Uid, val url: CommonUrl)

    companion object
}
