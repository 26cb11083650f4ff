/*
 * Shows CheckableItem titles in CheckedTextView rows of an AdapterView and reports taps to an
 * ItemClickListener. The adapter never flips an item's checked state itself. It hands the listener
 * the opposite of the current state and waits for a fresh list through setItems, which replaces
 * the whole list and refreshes the views.
 */
package ru.yandex.rasp.ui.main.settings.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import ru.yandex.debugmenu.ui.CheckableItem
import ru.yandex.rasp.R

internal class FeatureAdapter internal constructor(private val context: Context, private val itemClickListener: ItemClickListener) : BaseAdapter() {

  private val inflater: LayoutInflater by lazy {
    LayoutInflater.from(context)
  }

  private var items: List<CheckableItem> = emptyList()

  override fun getItem(i: Int): CheckableItem {
    return items[i]
  }

  override fun getItemId(i: Int): Long {
    return i.toLong()
  }

  internal fun setItems(value: List<CheckableItem>) {
    items = value
    notifyDataSetChanged()
  }

  override fun getCount(): Int {
    return items.size
  }

  override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup): View {
    // Reuses the recycled row when one is given; the layout's root must be a CheckedTextView for
    // the cast below.
    val itemView = convertView ?: inflater.inflate(R.layout.item_list_debug_feature, viewGroup, false)
    val item = getItem(i)
    (itemView as CheckedTextView).apply {
      text = item.title
      setOnClickListener { onItemClicked(i, item, this@apply) }
    }
    return itemView
  }

  private fun onItemClicked(position: Int, item: CheckableItem, view: View) {
    itemClickListener.onItemClick(position, item.isChecked.not())
  }

}
