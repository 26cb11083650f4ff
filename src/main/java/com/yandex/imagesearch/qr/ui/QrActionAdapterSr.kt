/*
 * Shows each QrAction as a row inflated from qr_result_action_view, with an icon loaded through
 * ImageManager and a text label. onCreateViewHolder inflates a row and looks up its two views
 * once. onBindViewHolder hands the holder the action at that position, along with the adapter's
 * shared ImageManager and consumer. Taps on a row are reported back through that consumer.
 */
package com.yandex.imagesearch.qr.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.alicekit.core.interfaces.Consumer
import com.yandex.alicekit.core.utils.Views
import com.yandex.images.ImageManager
import com.yandex.imagesearch.R

internal class QrActionAdapterSr(private val imageManager: ImageManager,
                                 private val actionConsumer: Consumer<QrAction>) :
        QrActionAdapter<QrActionAdapterSr.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(actions[position], imageManager, actionConsumer)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, and parent is still
        // passed so the row's layout params resolve.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.qr_result_action_view, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val icon: ImageView = Views.findViewAndCast(view, R.id.qr_result_action_icon)

        private val text: TextView = Views.findViewAndCast(view, R.id.qr_result_action_text)

        fun bind(action: QrAction, imageManager: ImageManager, consumer: Consumer<QrAction>) {
            icon.setImage(imageManager, action.image)
            text.text = action.label
            // Each bind replaces the previous listener, so a recycled row reports the action it
            // currently shows and not an earlier one.
            itemView.setOnClickListener {
                consumer.accept(action)
            }
        }
    }
}
