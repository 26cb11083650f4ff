/*
 * Hosts one level of the config browser. It reads a node path and key descriptions from its
 * arguments, fills a ConfigListAdapter with the telepathist's current config, and shows it as a
 * vertical list with dividers. A tap pushes a new fragment into the content area on the back
 * stack: an entry editor for leaf entries, or another ConfigListFragment for nested objects.
 * Switch changes made in the list are passed back through setRemoteConfig.
 */
package ru.yandex.telepathy.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.yandex.telepathy.R
import ru.yandex.telepathy.TelepathyBureau
import ru.yandex.telepathy.interactor.TelepathistImpl
import ru.yandex.telepathy.model.ConfigKeysDescriptions
import ru.yandex.telepathy.model.JsonPath
import ru.yandex.telepathy.model.RemoteConfig

internal class ConfigListFragment : Fragment() {

    /**
     * Lazy, because requireContext throws until the fragment is attached, so the telepathist can
     * only be built on first use after that.
     */
    private val telepathistLazy = lazy { TelepathyBureau.createTelepathistImpl(requireContext()) }
    private lateinit var adapter: ConfigListAdapter
    private var descriptions: ConfigKeysDescriptions? = null

    private val telepathist: TelepathistImpl get() = telepathistLazy.value
    
    private val clickListener = object : ConfigListAdapter.OnClickListener {
        override fun onEntryClicked(path: JsonPath) {
            requireFragmentManager().beginTransaction().run {
                replace(
                    android.R.id.content,
                    ConfigEntryFragment.newInstance(path, descriptions?.get(path))
                )
                // Named by the path, so Back returns to the list that held the tapped entry.
                addToBackStack(path.toString())
                commit()
            }
        }

        override fun onConfigSubmitted(config: RemoteConfig) {
            telepathist.setRemoteConfig(config)
        }

        override fun onObjectEntryClicked(path: JsonPath) {
            requireFragmentManager().beginTransaction().run {
                // Same fragment type for the child path, passing the descriptions along so deeper
                // levels show them too.
                replace(android.R.id.content, ConfigListFragment.newInstance(path, descriptions))
                addToBackStack(path.toString())
                commit()
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // The non-null assertion fails if the divider drawable cannot be resolved.
                setDrawable(ResourcesCompat.getDrawable(resources, R.drawable.bg_divider, null)!!)
            }
        )
    }

    private fun bindArguments() {
        val args = arguments!!
        val path: JsonPath = args.getParcelable<JsonPath>("ru.yandex.telepathy.ui.Constants.ARGS_PATH")!!
        // Relies on the adapter created in onCreate, which always runs before onViewCreated.
        adapter.updateConfig(path, telepathist.getRemoteConfig())

        adapter.setListener(clickListener)

        // Skipped when no descriptions were read, leaving every description line hidden.
        descriptions?.let { descriptions -> adapter.updateDescriptions(descriptions) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        adapter = ConfigListAdapter()
        // Kept in a field so bindArguments and the click listener can reuse it.
        descriptions = arguments!!.getParcelable("ru.yandex.telepathy.ui.Constants.ARGS_DESCRIPTIONS")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_config, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindArguments()
        setupRecyclerView(view.findViewById(R.id.config_recycler_view))
    }

    companion object {
        fun newInstance(
            path: JsonPath,
            descriptions: ConfigKeysDescriptions?
        ) = ConfigListFragment().apply {
            val args = Bundle()
            args.putParcelable("ru.yandex.telepathy.ui.Constants.ARGS_PATH", path)
            args.putSerializable("ru.yandex.telepathy.ui.Constants.ARGS_DESCRIPTIONS", descriptions)
            arguments = args
        }
    }

}
