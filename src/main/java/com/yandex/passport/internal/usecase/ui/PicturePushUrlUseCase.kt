/*
 * Restores the push's url for the uid and appends the track id. It then adds state and picture
 * query parameters chosen by the PicturePushState, and returns the built url as a string.
 */
package com.yandex.passport.internal.usecase.ui

import android.net.Uri
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.UseCase
import com.yandex.passport.internal.network.UrlRestorer
import com.yandex.passport.sloth.data.PicturePushState
import com.yandex.passport.sloth.data.SlothVariant

/**
 * The picture push's page for its account: the push's url restored for the uid, with the push's
 * track and the step it is at (the picture chosen in the notification, or what followed).
 */
internal class PicturePushUrlUseCase(
    dispatchers: CoroutineDispatchers,
    private val urlRestorer: UrlRestorer,
) : UseCase<SlothVariant.PicturePush, String?>(dispatchers.default) {

    override suspend fun run(params: SlothVariant.PicturePush): String? {
        // track_id is appended whatever the state is, and it comes before the state-specific
        // parameters.
        val builder = Uri.parse(urlRestorer.restoreUrl(params.uid.value, params.url.urlString)).buildUpon()
            .appendQueryParameter(PARAM_TRACK_ID, params.trackId)
        // Picture adds only picture. Success adds state=success and then picture. Number,
        // PictureNotMe and PictureAboutDevice each add only a state. Example: a Success on track t
        // whose picture prints as 3 ends with ?track_id=t&state=success&picture=3.
        when (val state = params.state) {
            is PicturePushState.Picture -> builder.appendQueryParameter(PARAM_PICTURE, state.selectedPicture.toString())
            is PicturePushState.Success -> builder
                .appendQueryParameter(PARAM_STATE, STATE_SUCCESS)
                .appendQueryParameter(PARAM_PICTURE, state.picture.toString())
            PicturePushState.Number -> builder.appendQueryParameter(PARAM_STATE, STATE_NUMBER)
            PicturePushState.PictureNotMe -> builder.appendQueryParameter(PARAM_STATE, STATE_NOT_ME)
            PicturePushState.PictureAboutDevice -> builder.appendQueryParameter(PARAM_STATE, STATE_ABOUT_DEVICE)
        }
        // The return type allows null, but this body always returns a string.
        return builder.build().toString()
    }

    private companion object {
        const val PARAM_TRACK_ID = "track_id"
        const val PARAM_PICTURE = "picture"
        const val PARAM_STATE = "state"
        const val STATE_SUCCESS = "success"
        const val STATE_NUMBER = "number"
        const val STATE_NOT_ME = "not_me"
        const val STATE_ABOUT_DEVICE = "about_device"
    }
}
