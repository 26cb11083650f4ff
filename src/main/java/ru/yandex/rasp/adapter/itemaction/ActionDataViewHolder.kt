/*
 * Binds one ActionDataItem to a text row with a left icon, enabled and activated states, and a
 * click that forwards to the item's handler. inflate builds the row that ActionDataAdapter asks
 * for.
 */
package ru.yandex.rasp.adapter.itemaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.rasp.R
import ru.yandex.rasp.util.ThemeUtils

class ActionDataViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val actionView = rootView.findViewById<TextView>(R.id.actionView)

    fun bind(item: ActionDataItem) {
        val context = rootView.context
        actionView.apply {
            setText(item.textRes)
            // The icon id goes through ThemeUtils with the row's context before it is used; the
            // three zeros leave the top, right and bottom drawables empty.
            setCompoundDrawablesWithIntrinsicBounds(ThemeUtils.getThemeAttrResource(context, item.drawableRes), 0, 0, 0)
            isEnabled = item.isEnabled
            isActivated = item.isActivated
            setOnClickListener { onItemClick(item, this) }
        }
    }

    companion object {

        private fun onItemClick(item: ActionDataItem, view: View) {
            item.clickHandler.onClick()
        }

        fun inflate(parent: ViewGroup): ActionDataViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row to the list itself.
            val rootView = inflater.inflate(R.layout.list_item_action_data, parent, false)
            return ActionDataViewHolder(rootView)
        }
    }
}
