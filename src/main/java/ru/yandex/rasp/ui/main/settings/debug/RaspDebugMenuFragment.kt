/*
 * A debug settings screen built on the shared debug menu base class. It fills one radio group per
 * host list and a checkable feature list from LiveData on RaspDebugMenuViewModel, and sends user
 * choices back to that view model. Two view models are in play: the base one returned by
 * createViewModel, built with an empty host list, and this screen's own one, built by an injected
 * factory. The factory is set in onCreate, so the lazy viewModel must not be read before that. A
 * boolean change reported by the base menu saves all five text fields and then restarts the app.
 */
package ru.yandex.rasp.ui.main.settings.debug

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import ru.yandex.debugmenu.HostList
import ru.yandex.debugmenu.HostProvider
import ru.yandex.debugmenu.OnDebugValueChangeListener
import ru.yandex.debugmenu.ui.CheckableItem
import ru.yandex.debugmenu.ui.DebugMenuFragment
import ru.yandex.debugmenu.ui.DebugMenuViewModel
import ru.yandex.debugmenu.ui.DebugMenuViewModelFactory
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.databinding.ViewDebugMenuBinding
import ru.yandex.rasp.util.Utils
import ru.yandex.rasp.util.preferences.Prefs

class RaspDebugMenuFragment : DebugMenuFragment() {

    private lateinit var binding: ViewDebugMenuBinding

    /**
     * Lazy because requireContext() needs an attached fragment. The clicked position is used as an
     * index into the view model's feature list, so adapter order must match the items last passed
     * to setItems.
     */
    private val featureListAdapter: FeatureAdapter by lazy {
        FeatureAdapter(requireContext(), object : ItemClickListener {
            override fun onItemClick(position: Int, isChecked: Boolean) {
                viewModel.toggleFeature(position, isChecked)
            }
        })
    }

    /**
     * The factory lambda reads viewModelFactory, which is lateinit and assigned by injection in
     * onCreate. Reading viewModel any earlier throws UninitializedPropertyAccessException.
     */
    private val viewModel: RaspDebugMenuViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: RaspDebugMenuViewModelFactory

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Uses the fragment's layoutInflater rather than the inflater parameter. Every other
        // member that reads binding relies on this having run first.
        binding = ViewDebugMenuBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun createViewModel(): DebugMenuViewModel {
        // A new provider and factory are built on every call. ViewModelProvider returns the
        // view model already stored for this fragment, so they only matter the first time.
        val emptyProvider = object : HostList {
            override fun getHosts(): Array<String> = emptyArray()

            override fun defaultHost(): String = ""
        }
        val hostProvider = HostProvider(requireContext(), emptyProvider)
        return ViewModelProvider(
            this,
            DebugMenuViewModelFactory(hostProvider, false)
        ).get(DebugMenuViewModel::class.java)
    }

    override fun createValueChangeListener(): OnDebugValueChangeListener =
        object : OnDebugValueChangeListener {
            // The value argument is ignored: any boolean change saves the current text of all five
            // fields. launchWhenStarted suspends the block until the fragment is at least STARTED.
            override fun onBooleanValueChanged(value: Boolean) {
                lifecycleScope.launchWhenStarted {
                    viewModel.applySettings(
                        binding.suburbanTokenEditText.text.toString(),
                        binding.paymentTokenEditText.text.toString(),
                        binding.updaterTestUrlEditText.text.toString(),
                        binding.updaterVersionCodeEditText.text.toString(),
                        binding.locationCacheEditText.text.toString()
                    )
                    // Runs only after applySettings has returned inside the same coroutine.
                    applyChanges()
                }
            }

            // String changes from the base menu are not acted on here.
            override fun onStringValueChanged(value: String) {
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate. From here on viewModelFactory is set and viewModel can
        // be created.
        App.from(requireContext()).applicationComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view)

        // Observers are bound to viewLifecycleOwner, so they detach when the view is destroyed.
        // When the view is recreated, LiveData redelivers the latest list and the groups are
        // rebuilt.
        viewModel.exportHosts.observe(viewLifecycleOwner) { items -> onExportHostListChanged(items) }
        viewModel.s3Hosts.observe(viewLifecycleOwner) { items -> onS3ApiHostListChanged(items) }
        viewModel.sellingHosts.observe(viewLifecycleOwner) { items -> onSellingHostListChanged(items) }
        viewModel.supHosts.observe(viewLifecycleOwner) { items -> onSupHostListChanged(items) }
        viewModel.suburbanHosts.observe(viewLifecycleOwner) { items -> onSuburbanAppHostListChanged(items) }
        viewModel.features.observe(viewLifecycleOwner) { items -> onFeatureListChanged(items) }
        viewModel.messages.observe(viewLifecycleOwner) { textRes -> showMessage(textRes) }

        // The initial state is set before the listener is attached, so loading the stored value
        // does not trigger applyTestingMode.
        binding.testEnvironment.isChecked = Prefs.isTestEnvironmentEnabled
        binding.testEnvironment.setOnCheckedChangeListener { _, _ ->
            viewModel.applyTestingMode(binding.testEnvironment.isChecked)
        }
        binding.deleteDataSyncButton.setOnClickListener {
            viewModel.deleteDataSync()
        }
        binding.suburbanTokenEditText.setText(viewModel.suburbanToken)
        binding.paymentTokenEditText.setText(viewModel.paymentToken)
        binding.updaterTestUrlEditText.setText(viewModel.updaterUrl)
        binding.updaterVersionCodeEditText.setText(viewModel.updaterVersionCode)
        binding.locationCacheEditText.setText(viewModel.locationCacheLifetime)
    }

    private fun onExportHostListChanged(items: List<CheckableItem>) {
        fillHostRadioGroup(items, binding.exportHostsRadioGroup, object : OnSelectedHostListener {
            override fun onHostSelected(value: String) {
                viewModel.useExportHost(value)
            }
        })
    }

    private fun onFeatureListChanged(items: List<CheckableItem>) {
        // INVISIBLE rather than GONE keeps the title's space in the layout when there are no
        // features.
        binding.featuresTitle.visibility = if (items.isEmpty()) View.INVISIBLE else View.VISIBLE
        featureListAdapter.setItems(items)
        // The list view tracks checked state by position. Index i here matches item i given to the
        // adapter.
        items.forEachIndexed { index, item ->
            binding.featureListView.setItemChecked(index, item.isChecked)
        }
    }

    private fun fillHostRadioGroup(items: List<CheckableItem>, group: RadioGroup, l: OnSelectedHostListener) {
        // Each emission rebuilds the group from scratch. Without this, buttons from earlier
        // emissions would pile up.
        group.removeAllViews()
        items.forEach { item ->
            val button = AppCompatRadioButton(ContextThemeWrapper(requireContext(), R.style.DebugCompoundButtonStyle))

            button.apply {
                // RadioGroup tracks the checked button by view id, so each button needs a unique
                // one for mutual exclusion to work.
                id = ViewCompat.generateViewId()
                text = item.title
                isChecked = item.isChecked
                // A click cannot uncheck a radio button, so this fires on every click, including a
                // click on the host that is already selected. The button's title is passed on as
                // the host value.
                setOnClickListener { if (this.isChecked) l.onHostSelected(this.text.toString()) }
                group.addView(
                    this,
                    RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        this@RaspDebugMenuFragment.resources.getDimensionPixelSize(R.dimen.list_item_one_line_height)
                    )
                )
            }
        }
    }

    private fun onS3ApiHostListChanged(items: List<CheckableItem>) {
        fillHostRadioGroup(items, binding.s3ApiHostsRadioGroup, object : OnSelectedHostListener {
            override fun onHostSelected(value: String) {
                viewModel.useS3Host(value)
            }
        })
    }

    private fun onSellingHostListChanged(items: List<CheckableItem>) {
        fillHostRadioGroup(items, binding.sellingHostsRadioGroup, object : OnSelectedHostListener {
            override fun onHostSelected(value: String) {
                viewModel.useSellingHost(value)
            }
        })
    }

    private fun onSuburbanAppHostListChanged(items: List<CheckableItem>) {
        fillHostRadioGroup(items, binding.suburbanAppHostsRadioGroup, object : OnSelectedHostListener {
            override fun onHostSelected(value: String) {
                viewModel.useSuburbanHost(value)
            }
        })
    }

    private fun onSupHostListChanged(items: List<CheckableItem>) {
        fillHostRadioGroup(items, binding.supHostsRadioGroup, object : OnSelectedHostListener {
            override fun onHostSelected(value: String) {
                viewModel.useSupHost(value)
            }
        })
    }

    /**
     * requireContext() throws if the fragment is detached by the time the coroutine reaches this
     * point.
     */
    private suspend fun applyChanges() {
        Utils.restartApp(requireContext())
    }

    private fun setupToolbar(view: View) {
        // Also attaches the feature adapter. This is the first read of the lazy
        // featureListAdapter.
        view.findViewById<Toolbar>(R.id.toolbar).setBackgroundColor(Color.WHITE)
        binding.featureListView.adapter = featureListAdapter
    }

    private fun showMessage(textRes: Int) {
        // textRes is a string resource id emitted by the view model's messages LiveData.
        Toast.makeText(context, textRes, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Attaches an empty argument bundle.
         */
        fun createInstance() = RaspDebugMenuFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Each host radio group gets its own implementation, which forwards the host to a different
     * view model method.
     */
    interface OnSelectedHostListener {
        fun onHostSelected(value: String)
    }
}
