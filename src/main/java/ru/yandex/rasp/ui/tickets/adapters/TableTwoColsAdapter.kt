/*
 * Adapter for a two-column table of header and row items. setItems replaces the list, recomputes
 * the longest left-column text and redraws everything. Each item's type picks its holder, and
 * every bound holder receives that longest text so that left columns share one width.
 */
package ru.yandex.rasp.ui.tickets.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.base.recycler.EmptyViewHolder
import ru.yandex.rasp.base.recycler.decoration.MaybeEmptyBeforeItemDecoration

class TableTwoColsAdapter(private val context: Context):
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    MaybeEmptyBeforeItemDecoration.MaybeAdapter {

    private var firstColMaxText: String? = null // самый длинный текст первой колонки
    /**
     * Resolves the left label of each TwoColsItem and keeps the one with the most characters, not
     * the widest in pixels. Returns null when the list has no such rows.
     */
    private fun findLongestText(items: List<TableBaseItem>): String? {
        val twoColsTextList = items.mapNotNull { item ->
            if (item is TwoColsItem) {
                context.getString(item.leftColTextRes)
            } else null
        }
        return twoColsTextList.maxByOrNull { it.length }
    }

    private var items: List<TableBaseItem> = emptyList()
    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun isHeaderAt(position: Int): Boolean {
        // Position 0 never counts as a header, so only headers after the first row answer true.
        return position > 0 && items[position].type == 1
    }

    fun setItems(value: List<TableBaseItem>) {
        items = value
        firstColMaxText = findLongestText(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when (type) {
            1 -> TableHeaderViewHolder(parent)
            2 -> TableTwoColsViewHolder(parent)
            else -> EmptyViewHolder(AppCompatTextView(parent.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is an unchecked cast. View types come from item.type, so each holder gets its
        // matching item. Holders that are not TableBaseViewHolder are left unbound.
        val baseViewHolder = holder as? TableBaseViewHolder<TableBaseItem>
        baseViewHolder?.bind(items[position], firstColMaxText)
    }
}
