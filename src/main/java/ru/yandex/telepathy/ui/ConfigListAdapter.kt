/*
 * Shows the direct children of one node of a remote config as a list, and turns taps and switch
 * flips into listener callbacks. updateConfig sets the node path, keeps the config and collects
 * its entries. Each holder then binds one entry and builds the child path from that node path plus
 * the entry key. Boolean entries get a switch that writes or clears an override in the shared
 * config and then hands the config to the listener. Object entries report a drill-down, and every
 * other entry reports a plain click.
 */
package ru.yandex.telepathy.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import ru.yandex.telepathy.R
import ru.yandex.telepathy.model.JsonPath
import ru.yandex.telepathy.model.JsonType
import ru.yandex.telepathy.model.RemoteConfig
import ru.yandex.telepathy.model.RemoteConfigEntry

internal class ConfigListAdapter: RecyclerView.Adapter<ConfigListAdapter.BaseViewHolder>() {

    /**
     * Node whose children are listed; every child path the holders report is built from this
     * value.
     */
    private var path: JsonPath = JsonPath()

    private var config: RemoteConfig = RemoteConfig()

    private var entries = listOf<RemoteConfigEntry>()
    private var descriptions = mapOf<JsonPath, String>()
    /**
     * Held weakly, so get() may return null, and each callback is then silently skipped; the
     * adapter never keeps the listener alive.
     */
    private var listenerRef = WeakReference<OnClickListener>(null)

    override fun getItemCount(): Int {
        return entries.size
    }

    // View types: 0 - boolean switch, 1 - plain entry, 2 - nested object
    override fun getItemViewType(position: Int): Int {
        // The numbers must match those decoded in onCreateViewHolder; e.g. a Boolean entry yields
        // 0 and gets the switch layout, while Array or Text yields 1.
        return when (entries[position].type) {
            JsonType.Boolean -> 0
            JsonType.Object -> 2
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(entries[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> BooleanEntryViewHolder(inflater.inflate(R.layout.item_switch_entry, parent, false))
            2 -> ObjectEntryViewHolder(inflater.inflate(R.layout.item_base_entry, parent, false))
            else -> BaseViewHolder(inflater.inflate(R.layout.item_base_entry, parent, false))
        }
    }

    fun updateDescriptions(descriptions: Map<JsonPath, String>) {
        this.descriptions = descriptions
        // Rebinds every row, so visible rows pick up the new descriptions at once.
        notifyDataSetChanged()
    }

    fun updateConfig(path: JsonPath, remoteConfig: RemoteConfig) {
        this.path = path
        config = remoteConfig
        // Entries are a snapshot of the config at this path; they are reread only here and in
        // onCheckedChanged.
        entries = remoteConfig.collectEntries(path)
        notifyDataSetChanged()
    }

    fun setListener(listener: OnClickListener) {
        listenerRef = WeakReference(listener)
    }

    open inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val keyView = itemView.findViewById<TextView>(R.id.base_entry_key)
        private val descriptionView = itemView.findViewById<TextView>(R.id.base_entry_description)
        private val iconView = itemView.findViewById<ImageView>(R.id.base_entry_icon)

        private fun onItemClicked(entry: RemoteConfigEntry, view: View) {
            listenerRef.get()?.onEntryClicked(path.child(entry.key))
        }

        open fun bind(entry: RemoteConfigEntry) {
            keyView.text = entry.key
            // Both branches set the typeface because holders are recycled; without the else, a
            // reused row would stay bold.
            if (entry.isOverridden) keyView.setTypeface(null, Typeface.BOLD)
            else keyView.setTypeface(null, Typeface.NORMAL)

            val entryPath = path.child(entry.key)
            descriptionView.text = descriptions[entryPath]
            // Visibility follows whether the path has a key in the map, and rows without one
            // collapse entirely.
            descriptionView.visibility = if (descriptions.containsKey(entryPath)) View.VISIBLE else View.GONE

            iconView.setImageResource(when(entry.type) {
                JsonType.Array -> R.drawable.ic_type_list
                JsonType.Boolean -> R.drawable.ic_type_boolean
                JsonType.Number -> R.drawable.ic_type_number
                JsonType.Text -> R.drawable.ic_type_text
                JsonType.Object -> R.drawable.ic_type_object
                else -> R.drawable.ic_type_null
            })

            itemView.setOnClickListener { view -> onItemClicked(entry, view) }
        }

        protected fun getKeyView() : TextView {
            return keyView
        }
    }

    inner class BooleanEntryViewHolder(itemView: View)
        : BaseViewHolder(itemView), CompoundButton.OnCheckedChangeListener {
        private val valueSwitch = itemView.findViewById<Switch>(R.id.boolean_entry_value)
        private lateinit var entry: RemoteConfigEntry

        override fun bind(entry: RemoteConfigEntry) {
            super.bind(entry)

            // Detached first, so setting isChecked for a recycled row does not fire
            // onCheckedChanged and write an override for this entry.
            valueSwitch.setOnCheckedChangeListener(null)

            this.entry = entry
            // The stored override wins over the original value; both casts assume a Boolean-typed
            // entry holds a Boolean.
            valueSwitch.isChecked = if (entry.isOverridden) {
                entry.override as Boolean
            } else {
                entry.original as Boolean
            }

            valueSwitch.setOnCheckedChangeListener(this)
        }

        override fun onCheckedChanged(switch: CompoundButton, isChecked: Boolean) {
            // An override exists only while the switch differs from the original; e.g. with
            // original true, switching off stores an override of false, and switching back on
            // removes it.
            if (entry.original != isChecked) {
                config.setOverride(path.child(entry.key), isChecked)
                super.getKeyView().setTypeface(null, Typeface.BOLD)
            } else {
                config.resetOverride(path.child(entry.key))
                super.getKeyView().setTypeface(null, Typeface.NORMAL)
            }

            listenerRef.get()?.onConfigSubmitted(config)
            // Reloaded so later binds see the new override state.
            entries = config.collectEntries(path)
        }
    }

    inner class ObjectEntryViewHolder(itemView: View) : BaseViewHolder(itemView) {

        private fun onItemClicked(entry: RemoteConfigEntry, view: View) {
            listenerRef.get()?.onObjectEntryClicked(path.child(entry.key))
        }

        override fun bind(entry: RemoteConfigEntry) {
            super.bind(entry)
            // Replaces the click handler set in super.bind, so object rows report
            // onObjectEntryClicked instead of onEntryClicked.
            itemView.setOnClickListener { view -> onItemClicked(entry, view) }
        }
    }

    interface OnClickListener {
        fun onEntryClicked(path: JsonPath)
        fun onObjectEntryClicked(path: JsonPath)
        fun onConfigSubmitted(config: RemoteConfig)
    }

}
