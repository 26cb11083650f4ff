/*
 * Builds an expanded notification for a picture sign-in push, showing four pictures that each have
 * their own tap action, plus "not me" and "about device" targets. buildNotification resolves
 * picture ids to bitmaps through the mapper, fills a RemoteViews layout via setPictureBitmaps, and
 * asks PushIntentProvider for one pending intent per tap target. It returns an unbuilt builder.
 * Any missing bitmap or thrown error yields null instead of a builder.
 */
package com.yandex.passport.internal.push

import android.content.Context
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.yandex.passport.R
import com.yandex.passport.common.core.Uid
import com.yandex.passport.common.logger.KLog
import com.yandex.passport.common.logger.LogLevel
import com.yandex.passport.sloth.data.PicturePushState

class NotificationPictureBuilder(
    private val context: Context,
    private val pictureIdToBitmapMapper: PictureIdToBitmapMapper,
    private val pushIntentProvider: PushIntentProvider,
) {
    /**
     * Needs at least four bitmaps, placed in list order into the layout's picture_1 to picture_4
     * slots.
     */
    private fun setPictureBitmaps(
        remoteViews: RemoteViews,
        pictureBitmaps: List<Bitmap>,
    ) {
        remoteViews.setImageViewBitmap(R.id.picture_1, pictureBitmaps[0])
        remoteViews.setImageViewBitmap(R.id.picture_2, pictureBitmaps[1])
        remoteViews.setImageViewBitmap(R.id.picture_3, pictureBitmaps[2])
        remoteViews.setImageViewBitmap(R.id.picture_4, pictureBitmaps[3])
    }

    /**
     * Joins the non-blank parts with a comma: ("Moscow", "Android") gives "Moscow, Android", ("",
     * "Android") gives "Android", and two blank parts give an empty string.
     */
    private fun joinNonBlank(
        city: String,
        operatingSystem: String,
    ): String {
        return listOf(city, operatingSystem)
            .filter { it.isNotBlank() }
            .joinToString(", ")
            .ifEmpty { "" }
    }

    suspend fun buildNotification(
        payload: PicturePayload,
        uid: Uid,
    ): NotificationCompat.Builder? {
        try {
            // A non-numeric id throws here and ends in the catch below, while ids for which the
            // mapper returns no bitmap are dropped, shrinking the list.
            val bitmaps = payload.pictureIds
                .map { it.toInt() }
                .mapNotNull { pictureIdToBitmapMapper.getBitmap(uid.environment, it) }

            // The layout has exactly four picture slots, so any other count, such as one caused by
            // a dropped bitmap, cancels the notification.
            if (bitmaps.size != 4) {
                return null
            }

            val text = joinNonBlank(payload.city, payload.operatingSystem)
            val notificationLayout = RemoteViews(context.packageName, R.layout.passport_picture_notification)
            setPictureBitmaps(notificationLayout, bitmaps)
            // Each picture's tap intent carries that picture's id, so the handler learns which
            // image the user chose.
            notificationLayout.setOnClickPendingIntent(
                R.id.picture_1,
                pushIntentProvider.createPictureIntent(
                    uid,
                    payload,
                    PicturePushState.Picture(
                        payload.pictureIds[0].toInt()
                    )
                )
            )
            notificationLayout.setOnClickPendingIntent(
                R.id.picture_2,
                pushIntentProvider.createPictureIntent(
                    uid,
                    payload,
                    PicturePushState.Picture(
                        payload.pictureIds[1].toInt()
                    )
                )
            )
            notificationLayout.setOnClickPendingIntent(
                R.id.picture_3,
                pushIntentProvider.createPictureIntent(
                    uid,
                    payload,
                    PicturePushState.Picture(
                        payload.pictureIds[2].toInt()
                    )
                )
            )
            notificationLayout.setOnClickPendingIntent(
                R.id.picture_4,
                pushIntentProvider.createPictureIntent(
                    uid,
                    payload,
                    PicturePushState.Picture(
                        payload.pictureIds[3].toInt()
                    )
                )
            )
            // The "not me" and "about device" targets use the same intent factory, passing fixed
            // states instead of picture ids.
            notificationLayout.setOnClickPendingIntent(
                R.id.not_me,
                pushIntentProvider.createPictureIntent(uid, payload, PicturePushState.PictureNotMe)
            )
            notificationLayout.setOnClickPendingIntent(
                R.id.about_device,
                pushIntentProvider.createPictureIntent(
                    uid,
                    payload,
                    PicturePushState.PictureAboutDevice
                )
            )
            // Title and location go on two lines, so "Sign in?" with "Moscow, Android" becomes
            // "Sign in?\nMoscow, Android".
            val title = payload.title + "\n" + text
            notificationLayout.setTextViewText(R.id.notification_title, title)

            val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // The package name serves as the channel id, and auto-cancel removes the notification
            // once it is tapped.
            val builder = NotificationCompat.Builder(context, context.packageName)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.passport_id_notification)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setColorized(true)
                .setColor(context.getColor(R.color.passport_logout_brand_background))
                .setWhen(payload.timestamp)
                .setDeleteIntent(
                    pushIntentProvider.createDeleteIntent(
                        context = context,
                        action = payload.action,
                        title = payload.title,
                        uid = uid,
                        messageId = payload.messageId,
                        analyticsFrom = payload.analyticsFrom,
                        source = payload.source,
                    )
                )
                .setContentIntent(
                    pushIntentProvider.createContentIntent(
                        uid,
                        payload
                    )
                )
            // build() snapshots the builder at this point, so this public version, shown on a
            // secure lock screen, keeps only payload.title, and the calls below then overwrite the
            // title on the same builder.
            val publicVersion = builder.setContentTitle(payload.title)
                .setContentText(context.getString(R.string.passport_notification_pictures_text))
                .build()

            // The builder is returned unbuilt, which leaves build() to the caller.
            return builder
                .setContentTitle(title)
                .setContentText(context.getString(R.string.passport_notification_pictures_text))
                .setCustomBigContentView(notificationLayout)
                .setPublicVersion(publicVersion)

        } catch (t: Throwable) {
            // The error is logged at debug level only when logging is enabled, and the caller sees
            // only null.
            if (KLog.isEnabled()) {
                KLog.log(LogLevel.DEBUG, null, "Something go wrong: $t")
            }
            return null
        }
    }
}
