/*
 * Sends the picture number a user selected to the device-authorization helper for a given uid and
 * track, and turns the outcome into a Result. A backend error saying that a number is needed for
 * the picture challenge becomes a PassportChallengeRequiredException of type NUMBER, returned as a
 * failure. Timeouts and other errors also become failures, while other cancellations propagate.
 * The base class is handed the default dispatcher.
 */
package com.yandex.passport.internal.usecase

import com.yandex.passport.api.exception.PassportChallengeRequiredException
import com.yandex.passport.api.exception.PassportChallengeType
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.ResultAwareUseCase
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.internal.helper.DeviceAuthorizationHelper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException

internal class SelectPushPictureUseCase(
    coroutineDispatchers: CoroutineDispatchers,
    private val deviceAuthorizationHelper: DeviceAuthorizationHelper,
) : ResultAwareUseCase<SelectPushPictureUseCase.Params, Unit>(coroutineDispatchers.default) {
    override suspend fun run(params: Params): Result<Unit> = try {
        // The chosen picture number is sent as the extra, with a fixed extra tag marking it as a
        // picture selection.
        deviceAuthorizationHelper.sendAuthToTrack(
            uid = params.uid,
            trackId = params.trackId,
            extra = params.selectedPicture.toString(),
            extraTag = "selected_2fa_picture",
        ).getOrElse { exception ->
            if (exception is BackendErrorException &&
                exception.backendError == BackendError.NUMBER_FOR_PICTURE_CHALLENGE_NEEDED
            ) {
                // This is thrown inside the try, so the Throwable catch below returns it as
                // Result.failure instead of letting it escape.
                throw PassportChallengeRequiredException(PassportChallengeType.NUMBER)
            } else {
                throw exception
            }
        }
        Result.success(Unit)
    } catch (e: TimeoutCancellationException) {
        // A timeout is reported as a failure, any other cancellation is propagated
        Result.failure(e)
    } catch (e: CancellationException) {
        // This catch must stay after the timeout catch. TimeoutCancellationException is a
        // CancellationException, so swapping the two would rethrow timeouts.
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

    data class Params(
        val selectedPicture: Int,
        val uid: Uid,
        val trackId: String
    )

    private companion object
}
