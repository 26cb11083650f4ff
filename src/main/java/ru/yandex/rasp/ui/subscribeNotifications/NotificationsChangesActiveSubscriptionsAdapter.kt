/*
 * Shows each active subscription as a row of from and to station text, reports row clicks to the
 * listener with the bound model, and shades rows by position. The adapter only supplies the layout
 * and the view holder. bind fills the text, sets the click listener, then calls applyBackground,
 * which takes both drawables from theme attributes and uses fixed light drawables when the theme
 * can't resolve them.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.yandex.rasp.R
import ru.yandex.rasp.base.recycler.BindableViewHolder
import ru.yandex.rasp.base.recycler.RecyclerAdapter
import timber.log.Timber

class NotificationsChangesActiveSubscriptionsAdapter constructor(
    context: Context, val subscriptionItemListener: OnActiveSubscriptionItemListener
) : RecyclerAdapter<NotificationsChangesActiveSubscriptionModel>(context) {

    override fun createViewHolder(
        itemView: View,
        viewType: Int
    ): BindableViewHolder<NotificationsChangesActiveSubscriptionModel> {
        return NotificationsChangesActiveSubscribeViewHolder(itemView)
    }

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.list_item_notification_changes_active_subscribe
    }

    inner class NotificationsChangesActiveSubscribeViewHolder constructor(itemView: View) :
        BindableViewHolder<NotificationsChangesActiveSubscriptionModel>(itemView) {

        /**
         * Reassigned on every bind; the click lambda reads this property at click time, so it
         * reports the item bound most recently.
         */
        private lateinit var notificationsChangesActiveSubscription: NotificationsChangesActiveSubscriptionModel

        override fun bind(bindItem: NotificationsChangesActiveSubscriptionModel) {
            notificationsChangesActiveSubscription = bindItem
            val context = context
            val subscriptionRouteInfoString = context.getString(
                R.string.notifications_changes_subscribes_list_item_from_to_text_format,
                notificationsChangesActiveSubscription.fromStationName,
                notificationsChangesActiveSubscription.toStationName
            )

            itemView.findViewById<TextView>(R.id.notification_changes_active_subscribe)
                .text = subscriptionRouteInfoString
            itemView.setOnClickListener {
                subscriptionItemListener.onSubscriptionClick(notificationsChangesActiveSubscription)
            }

            applyBackground()
        }

        private fun applyBackground() {
            var drawable: Drawable
            var selectorBand: Drawable

            // If resolving the attributes throws NotFoundException, both drawables come from the
            // fixed light resources instead.
            try {
                val styledAttributes = context.obtainStyledAttributes(
                    intArrayOf(
                        R.attr.favoritesSelector,
                        R.attr.favoritesSelectorBand
                    )
                )
                drawable = styledAttributes.getDrawable(0)!!
                selectorBand = styledAttributes.getDrawable(1)!!
                styledAttributes.recycle()
            } catch (e: Resources.NotFoundException) {
                Timber.e(e)
                drawable = ContextCompat.getDrawable(
                    context,
                    R.drawable.list_item_favorites_selector_light
                )!!
                selectorBand = ContextCompat.getDrawable(
                    context,
                    R.drawable.list_item_favorites_selector_band_light
                )!!
            }

            val position = adapterPosition
            // Even positions get the band drawable and odd ones the plain one: 0 and 2 banded, 1
            // plain; a position of -1 gives -1 % 2 = -1, so it gets the plain one.
            val enabled = position % 2 == 0

            itemView.background = if (enabled) selectorBand else drawable
        }

    }

}
