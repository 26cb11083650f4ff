/*
 * Binds a child-account roundabout item to a BadgedAccountUi by setting the title, subtitle and
 * spoken description, hiding the chip group, and loading the avatar through Coil. Clicking the row
 * emits a SelectChild wish to the shared wish source.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import coil.Coil
import coil.request.ImageRequest
import com.dorvivex.darkside.cookies.dp
import com.dorvivex.darkside.dsl.views.onClick
import com.dorvivex.darkside.slab.BindableSlab
import com.yandex.passport.R
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AccountVariantTransformation
import com.yandex.passport.internal.ui.bouncer.roundabout.avatar.AvatarCropTransformation

internal class BadgedChildSlab(private val activity: Activity,
                               private val wishSource: BouncerWishSource) :
    BindableSlab<ConstraintLayout, BadgedAccountUi, RoundaboutItem.ChildInfoAccount>() {
    override val ui: BadgedAccountUi = BadgedAccountUi(activity)

    override fun ConstraintLayout.createLayoutParams(): ViewGroup.MarginLayoutParams {
        // Reuses the root's existing margin params if there are any, otherwise creates fill-width,
        // wrap-height params. In either case it sets 24 dp side margins and a 6 dp top margin.
        return (this.layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT)).apply {
            marginStart = 24.dp
            marginEnd = 24.dp
            topMargin = 6.dp
        }
    }

    override suspend fun bindData(data: RoundaboutItem.ChildInfoAccount) {
        // The listener captures this call's data, so each bind replaces the click target.
        ui.root.onClick {
            wishSource.emit(BouncerWish.SelectChild(data.childAccount, data.selectionInfo))
        }
        ui.title.text = data.title
        ui.subtitle.text = data.subtitle
        // Built from the text already assigned, so title "A" and subtitle "B" give "A B. <item
        // description>.". A blank subtitle still leaves its space in the string.
        ui.root.contentDescription = "${ui.title.text} ${ui.subtitle.text}. ${activity.resources.getString(R.string.passport_recyclerview_item_description)}."
        // A subtitle that is null, empty or whitespace-only is hidden.
        ui.subtitle.visibility = if (ui.subtitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
        ui.chipGroup.visibility = View.GONE
        // With no avatar URL nothing is requested and the icon is reset to the unknown-user image.
        if (data.avatarUrl == null) ui.icon.setImageResource(R.drawable.passport_icon_user_unknown)
        data.avatarUrl?.let { url ->
            with(ui.icon) {
                // The image is drawn into the icon view itself. It is cropped by avatarCrop first,
                // then the Child variant transformation is applied.
                val req = ImageRequest.Builder(context).e(url).target(this).apply {
                    d(true)
                    h(R.drawable.passport_icon_user_unknown)
                    transformations(AvatarCropTransformation(data.avatarCrop), AccountVariantTransformation(activity, AccountVariant.Child))
                }.build()
                // Enqueued asynchronously, so bindData returns before the image arrives.
                Coil.imageLoader(context).enqueue(req)
            }
        }
    }
}
