/*
 * Builds a fixed-size square bitmap, copies the input into its top-left corner and, for child or
 * social accounts, paints a background-coloured disc in the bottom-right corner with the variant's
 * icon centred on it. The variant alone picks the icon: None gives no badge, Child one fixed
 * drawable, Social one drawable per provider. Equality and the cache key depend only on the
 * variant.
 */
package com.yandex.passport.internal.ui.login.roundabout.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import bolt.size.Size
import bolt.transform.Transformation
import com.dorvivex.darkside.cookies.b
import com.dorvivex.darkside.dsl.views.a
import com.yandex.passport.R
import com.yandex.passport.common.resources.DrawableResource
import com.yandex.passport.internal.ui.login.roundabout.Sizes
import com.yandex.passport.internal.ui.login.roundabout.items.AccountVariant
import com.yandex.passport.internal.ui.login.roundabout.items.SocialProvider

/**
 * Adds a badge for the [AccountVariant] to the transformed [account icon][AvatarCropTransformation].
 */
internal class AccountVariantTransformation(
    private val context: Context,
    private val accountVariant: AccountVariant
) : Transformation {
    private val iconSize = b(24)
    /**
     * Integer half of iconSize; both the disc's radius and its centre offset from the edges come
     * from it.
     */
    private val radius = iconSize / 2
    private val borderWidth = Sizes.smallSize
    private val bitmapSize = borderWidth + b(4)

    private val cacheKey = AccountVariantTransformation::class.java.name + "-$accountVariant"

    // cache key
    override fun b(): String = cacheKey

    /**
     * The result is always bitmapSize square, whatever the input or requested size, and the input
     * is copied without scaling, so any part beyond bitmapSize on either axis is cut off.
     */
    override suspend fun a(input: Bitmap, size: Size): Bitmap {
        return Bitmap.createBitmap(bitmapSize, bitmapSize, configOf(input)).apply {
            drawBitmap2(input)
            drawBadge(getVariantResource()?.getDrawable(context))
        }
    }

    private fun getVariantResource(): DrawableResource? {
        return when (accountVariant) {
            // No resource means drawBadge receives null and the output is only the copied input.
            AccountVariant.None -> null
            AccountVariant.Child -> getChildIconRes()
            is AccountVariant.Social -> getSocialIconRes(accountVariant)
        }
    }

    private fun Bitmap.drawBitmap2(source: Bitmap): Bitmap {
        Canvas(this).drawBitmap(source, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        return this
    }

    private fun Bitmap.drawBadge(badge: Drawable?) {
        if (badge != null) {
            val canvas = Canvas(this)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = context.a(R.color.passport_roundabout_background)
            // The centre sits one radius in from the right and bottom edges, so the disc touches
            // both: with bitmapSize 60 and radius 12 it spans 36 to 60 on each axis.
            canvas.drawCircle(
                (bitmapSize - radius).toFloat(), (bitmapSize - radius).toFloat(), radius.toFloat(), paint
            )
            canvas.drawCenteredDrawable(bitmapSize - radius, badge)
        }
    }

    private fun Canvas.drawCenteredDrawable(position: Int, drawable: Drawable) {
        // Bounds come from the drawable's own intrinsic size, not iconSize, and halves are
        // integer: an odd width of 25 around position 48 gives 36 to 60, one pixel narrower than
        // the icon.
        val iconWidth = drawable.intrinsicWidth
        val iconHeight = drawable.intrinsicHeight
        val leftX = position - iconWidth / 2
        val rightX = position + iconWidth / 2
        val topY = position - iconHeight / 2
        val bottomY = position + iconHeight / 2
        drawable.bounds = Rect(leftX, topY, rightX, bottomY)
        drawable.draw(this)
    }

    private fun getChildIconRes() = DrawableResource(R.drawable.passport_roundabout_child)

    /**
     * The when is exhaustive over providers, so adding a provider will not compile until it gets
     * an icon here.
     */
    private fun getSocialIconRes(social: AccountVariant.Social) = when (social.provider) {
        SocialProvider.FACEBOOK -> R.drawable.passport_social_roundabout_fb
        SocialProvider.TWITTER -> R.drawable.passport_social_roundabout_twitter
        SocialProvider.ODNOKLASSNIKI -> R.drawable.passport_social_roundabout_ok
        SocialProvider.GOOGLE -> R.drawable.passport_social_roundabout_google
        SocialProvider.MAILRU -> R.drawable.passport_social_roundabout_mail
        SocialProvider.VKONTAKTE -> R.drawable.passport_social_roundabout_vk
    }.let { DrawableResource(it) }

    /**
     * The context is ignored, so two instances with the same variant are equal and share a cache
     * key; the constant per-class hash code keeps equal instances hashing alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is AccountVariantTransformation && accountVariant == other.accountVariant
    }

    override fun hashCode(): Int {
        return AccountVariantTransformation::class.java.hashCode()
    }
}
