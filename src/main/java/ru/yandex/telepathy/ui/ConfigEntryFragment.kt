/*
 * Shows one remote config entry and lets the user turn its local override on or off and edit it as
 * JSON. On view creation it reads the current config through a TelepathistImpl, resolves the entry
 * at the path from the arguments and fills the views, while the switch only toggles the editor's
 * visibility. Pressing apply parses the text, sets or removes the override on the held
 * RemoteConfig, writes the whole config back and pops the back stack.
 */
package ru.yandex.telepathy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import ru.yandex.telepathy.R
import ru.yandex.telepathy.TelepathyBureau
import ru.yandex.telepathy.interactor.TelepathistImpl
import ru.yandex.telepathy.model.JsonPath
import ru.yandex.telepathy.model.RemoteConfig
import ru.yandex.telepathy.model.RemoteConfigEntry

class ConfigEntryFragment : Fragment() {

    private val gsonLazy = lazy { createGson() }
    private val gson: Gson by gsonLazy

    private lateinit var pathView: TextView
    private lateinit var key: TextView
    private lateinit var type: TextView
    private lateinit var description: TextView
    private lateinit var originalValue: TextView
    private lateinit var isOverrideEnabled: Switch
    private lateinit var overrideValueLabel: TextView
    private lateinit var overrideValue: EditText
    private lateinit var applyButton: Button

    private lateinit var remoteConfig: RemoteConfig
    private lateinit var path: JsonPath

    /**
     * Created on first use in onViewCreated, because requireContext needs the fragment to be
     * attached.
     */
    private val telepathistLazy = lazy { createTelepathist(this) }
    private val telepathist by telepathistLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_config_entry, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Both the arguments and the parcelable path are asserted non-null, so a fragment not
        // built through newInstance crashes here.
        val args = arguments!!
        remoteConfig = telepathist.getRemoteConfig()
        path = args.getParcelable("ru.yandex.telepathy.ui.Constants.ARGS_PATH")!!
        showPath(path)
        showEntry(remoteConfig.resolveEntry(path))
        showDescription(args.getString("ru.yandex.telepathy.ui.Constants.ARGS_DESCRIPTIONS"))
    }

    private fun bindViews(rootView: View) {
        pathView = rootView.findViewById(R.id.entry_path)
        key = rootView.findViewById(R.id.entry_key)
        type = rootView.findViewById(R.id.entry_type)
        description = rootView.findViewById(R.id.entry_description)
        originalValue = rootView.findViewById(R.id.entry_original_value)
        // The listener is attached here and again at the end of showEntry, which detaches it while
        // setting the initial checked state.
        isOverrideEnabled = rootView.findViewById<Switch>(R.id.entry_use_override).also {
            it.setOnCheckedChangeListener(::onOverrideToggled)
        }
        overrideValueLabel = rootView.findViewById(R.id.entry_override_label)
        overrideValue = rootView.findViewById(R.id.entry_override)
        applyButton = rootView.findViewById(R.id.entry_apply_button)
        applyButton.setOnClickListener(::onApplyClicked)
    }

    private fun onApplyClicked(view: View) {
        // Text that is not valid JSON is stored as an empty string
        val newOverrideValue = try {
            // The text is parsed into plain Gson objects, so "5" becomes the Double 5.0 and an
            // object becomes a map.
            gson.fromJson(overrideValue.text?.toString(), Any::class.java)
        } catch (th: Throwable) {
            ""
        }

        // With the switch on, the parsed value replaces any existing override. With it off, an
        // existing override is removed and the parsed value is discarded.
        if (isOverrideEnabled.isChecked) {
            remoteConfig.setOverride(path, newOverrideValue)
        } else {
            if (remoteConfig.resolveEntry(path).isOverridden) {
                remoteConfig.resetOverride(path)
            }
        }

        // The whole config is handed back, including overrides at other paths.
        telepathist.setRemoteConfig(remoteConfig)
        fragmentManager?.popBackStack()
    }

    private fun onOverrideToggled(view: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            overrideValue.visibility = View.VISIBLE
            overrideValueLabel.visibility = View.VISIBLE
        } else {
            overrideValue.visibility = View.GONE
            overrideValueLabel.visibility = View.GONE
        }
    }

    private fun showDescription(descriptionText: String?) {
        description.visibility = if (descriptionText != null) View.VISIBLE else View.GONE
        description.text = descriptionText
    }

    private fun showPath(entryPath: JsonPath) {
        // The header shows the tail of the path, and an empty text hides the view instead.
        val pathText = entryPath.tail().toString()
        if (pathText.isEmpty()) {
            pathView.visibility = View.GONE
        } else {
            pathView.visibility = View.VISIBLE
            pathView.text = pathText
        }
    }

    private fun showEntry(entry: RemoteConfigEntry) {
        // Detaching the listener keeps the programmatic isChecked change from calling
        // onOverrideToggled, so visibility is set directly below.
        isOverrideEnabled.setOnCheckedChangeListener(null)
        key.text = entry.key
        type.setText(entry.type.displayName)
        // Gson renders a missing or null original as the text null.
        originalValue.text = gson.toJson(entry.original)
        if (entry.isOverridden) {
            isOverrideEnabled.isChecked = true
            overrideValueLabel.visibility = View.VISIBLE
            overrideValue.visibility = View.VISIBLE
            overrideValue.setText(gson.toJson(entry.override))
        } else {
            isOverrideEnabled.isChecked = false
            overrideValueLabel.visibility = View.GONE
            overrideValue.visibility = View.GONE
            // Without an override, the editor is filled with the original value, so turning the
            // switch on starts editing from it.
            overrideValue.setText(gson.toJson(entry.original))

        }
        isOverrideEnabled.setOnCheckedChangeListener(::onOverrideToggled)
    }

    companion object {
        fun newInstance(path: JsonPath, description: String?): ConfigEntryFragment {
            return ConfigEntryFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ru.yandex.telepathy.ui.Constants.ARGS_PATH", path)
                    putString("ru.yandex.telepathy.ui.Constants.ARGS_DESCRIPTIONS", description)
                }
            }
        }

        private fun createTelepathist(entryFragment: ConfigEntryFragment): TelepathistImpl {
            return TelepathyBureau.createTelepathistImpl(entryFragment.requireContext())
        }

        private fun createGson(): Gson = Gson()
    }
}
