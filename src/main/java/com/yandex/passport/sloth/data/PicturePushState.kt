package com.yandex.passport.sloth.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The step of a picture push: the picture the user chose in the notification, or what followed.
 */
sealed interface PicturePushState : Parcelable {

    @Parcelize
    data class Picture(val selectedPicture: Int) : PicturePushState

    @Parcelize
    data class Success(val picture: Int) : PicturePushState

    @Parcelize
    object Number : PicturePushState

    @Parcelize
    object PictureNotMe : PicturePushState

    @Parcelize
    object PictureAboutDevice : PicturePushState
}
