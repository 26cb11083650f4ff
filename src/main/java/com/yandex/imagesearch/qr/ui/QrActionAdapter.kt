/*
 * Base RecyclerView adapter that holds the QrAction list, while subclasses create and bind the
 * rows.
 */
package com.yandex.imagesearch.qr.ui

import androidx.recyclerview.widget.RecyclerView

abstract class QrActionAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    var actions: List<QrAction> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, because no per-item diff is computed.
            notifyDataSetChanged()
        }

    override fun getItemCount() = actions.size
}
