/*
 * Holds the drawable resource ids for the notification, half-size and full-size images of one ad.
 */
package ru.yandex.rasp.model.drive

import androidx.annotation.DrawableRes

data class DriveAdByZone(
        @DrawableRes val notifDrawableRes: Int,
        @DrawableRes val halfDrawableRes: Int,
        @DrawableRes val fullDrawableRes: Int
)
