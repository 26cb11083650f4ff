/*
 * Base for the list's view holders: a typed bind contract plus a constructor that inflates a
 * layout for the parent.
 */
package ru.yandex.rasp.base.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.base.recycler.model.BaseItem

abstract class BaseViewHolder<in T : BaseItem>(root: View) : RecyclerView.ViewHolder(root) {

    /**
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    constructor(parent: ViewGroup, layout: Int) : this(
        LayoutInflater.from(parent.context).inflate(layout, parent, false)
    )

    abstract fun bind(item: T)
}
