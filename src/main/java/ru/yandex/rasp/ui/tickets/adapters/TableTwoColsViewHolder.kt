/*
 * Holder for two-column rows. The left column is sized to fit the longest label passed in by the
 * adapter, and the right column shows the item's resolved text.
 */
package ru.yandex.rasp.ui.tickets.adapters

import android.view.ViewGroup
import android.widget.TextView
import ru.yandex.rasp.R

class TableTwoColsViewHolder(parent: ViewGroup):
    TableBaseViewHolder<TwoColsItem>(parent, R.layout.item_table_two_cols) {

    private val leftCol by lazy { findLeftCol(this) }
    private val rightCol by lazy { findRightCol(this) }

    companion object {
        private fun findLeftCol(holder: TableTwoColsViewHolder): TextView =
            holder.itemView.findViewById(R.id.leftCol)

        private fun findRightCol(holder: TableTwoColsViewHolder): TextView =
            holder.itemView.findViewById(R.id.rightCol)
    }

    override fun bind(item: TwoColsItem, firstColMaxText: String?) {
        leftCol.let { // ширина первой колонки — по самому длинному тексту первой колонки
            it.layoutParams = it.layoutParams.apply {
                // The width is the left column's paint measurement of firstColMaxText, or of this
                // row's own label when that is null. For example, labels "From" and "Departure"
                // both get the width of "Departure".
                width = it.paint.measureText(firstColMaxText ?: it.context.getString(item.leftColTextRes)).toInt()
            }
            it.setText(item.leftColTextRes)
        }
        rightCol.text = item.resolveRightColText(itemView.context)
    }
}
