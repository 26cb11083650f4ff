/*
 * Coil transformation that enlarges an avatar bitmap and paints a small badge for the account's
 * variant in its bottom-right corner. transform gets a drawable id from getVariantResource and
 * copies the input onto a larger square bitmap. It then hands that bitmap to drawBadge, which
 * paints a background-coloured disc and centres the badge drawable on it. When the variant has no
 * badge, the input comes back untouched. cacheKey, equals and hashCode depend only on the variant,
 * so two instances with equal variants count as the same transformation.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import coil.size.Size
import coil.transform.Transformation
import com.evraro.size.dp
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountVariant
import com.yandex.passport.internal.ui.bouncer.roundabout.items.SocialProvider

/**
 * Adds a badge for the [AccountVariant] to the transformed [account icon][AvatarCropTransformation].
 */
internal class AccountVariantTransformation(
    private val context: Context,
    private val accountVariant: AccountVariant
) : Transformation {
    /**
     * The disc behind the badge is 24 dp across, and radius is half of that (12 dp), both in
     * pixels.
     */
    private val iconSize = 24.dp
    private val radius = iconSize / 2

    /**
     * Built from the variant's string form, so different variants are cached under different keys
     * as long as their strings differ.
     */
    override val cacheKey = AccountVariantTransformation::class.java.name + "-$accountVariant"

    /**
     * The output is the input with room for the badge at the right and bottom, with the input
     * drawn unscaled at its top-left.
     */
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // If the variant maps to no drawable id, or the drawable cannot be loaded, the original
        // bitmap is returned unchanged.
        val badge = getVariantResource()?.let { ContextCompat.getDrawable(context, it) } ?: return input
        // The output side is the larger input side plus 4 dp in pixels. For example, with an 88 px
        // input and 4 dp equal to 8 px, bitmapSize is 96, so the badge disc overhangs the avatar
        // by 8 px at the right and bottom.
        val bitmapSize = maxOf(input.width, input.height) + 4.dp
        // Keeps the input's bitmap config and falls back to ARGB_8888 when the input reports none.
        return Bitmap.createBitmap(bitmapSize, bitmapSize, input.config ?: Bitmap.Config.ARGB_8888).apply {
            Canvas(this).drawBitmap(input, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            // Drawn after the avatar so the badge lies on top of it.
            drawBadge(bitmapSize, badge)
        }
    }

    /**
     * Returns a child badge, one badge per listed social provider, and null both for the two
     * providers without a badge and for any other variant.
     */
    private fun getVariantResource(): Int? = when (accountVariant) {
        AccountVariant.Child -> R.drawable.passport_roundabout_child
        is AccountVariant.Social -> when (accountVariant.provider) {
            SocialProvider.FACEBOOK -> R.drawable.passport_mini_fb
            SocialProvider.TWITTER -> R.drawable.passport_mini_tw
            SocialProvider.ODNOKLASSNIKI -> R.drawable.passport_mini_ok
            SocialProvider.GOOGLE -> R.drawable.passport_mini_google
            SocialProvider.MAILRU -> R.drawable.passport_mini_mail
            SocialProvider.VKONTAKTE -> R.drawable.passport_mini_vk
            SocialProvider.ESIA, SocialProvider.TV1001 -> null
        }
        else -> null
    }

    private fun Bitmap.drawBadge(bitmapSize: Int, badge: Drawable) {
        val canvas = Canvas(this)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ContextCompat.getColor(context, R.color.passport_roundabout_background)
        // A background-coloured disc sits behind the icon, touching the right and bottom edges.
        val centre = (bitmapSize - radius).toFloat()
        canvas.drawCircle(centre, centre, radius.toFloat(), paint)
        // The badge is centred on the disc using half its intrinsic size on each side. A drawable
        // of odd width loses one pixel: a 25 px wide badge gets bounds 24 px wide.
        val position = bitmapSize - radius
        badge.bounds = Rect(
            position - badge.intrinsicWidth / 2,
            position - badge.intrinsicHeight / 2,
            position + badge.intrinsicWidth / 2,
            position + badge.intrinsicHeight / 2
        )
        badge.draw(canvas)
    }

    /**
     * The context is left out, matching hashCode and cacheKey.
     */
    override fun equals(other: Any?): Boolean {
        return other is AccountVariantTransformation && accountVariant == other.accountVariant
    }

    override fun hashCode(): Int = accountVariant.hashCode()
}
