/*
 * Base holder for table rows, typed by the item it shows. The secondary constructor inflates
 * layoutRes against parent without attaching it, and every bind also receives the adapter's
 * longest left-column text.
 */
package ru.yandex.rasp.ui.tickets.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class TableBaseViewHolder<T : TableBaseItem>(root: View): RecyclerView.ViewHolder(root) {
    constructor(parent: ViewGroup, @LayoutRes layoutRes: Int): this(
        LayoutInflater.from(parent.context)
            .inflate(layoutRes, parent, false)
    )

    abstract fun bind(item: T, firstColMaxText: String?)
}
