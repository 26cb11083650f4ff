/*
 * Holder for header rows that inflates item_table_header and finds headerView on first access
 * through the lazy delegate. It sets that view's text from the item's resolved string and ignores
 * the column width hint.
 */
package ru.yandex.rasp.ui.tickets.adapters

import android.view.ViewGroup
import android.widget.TextView
import ru.yandex.rasp.R

class TableHeaderViewHolder(parent: ViewGroup):
    TableBaseViewHolder<TableHeaderItem>(parent, R.layout.item_table_header) {

    private val headerView by lazy { findHeaderView(this) }

    companion object {
        private fun findHeaderView(holder: TableHeaderViewHolder): TextView =
            holder.itemView.findViewById(R.id.headerView)
    }

    override fun bind(item: TableHeaderItem, firstColMaxText: String?) {
        headerView.text = item.resolveText(itemView.context)
    }
}
