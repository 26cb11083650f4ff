/*
 * Shows the trip's tariffs as swipeable pages, collects an email and starts ticket buying, with
 * all state held in a ChooseTariffViewModel taken from the trip-info injector. User input goes
 * into the view model: page selection, email text, action and partner-info clicks, and retries.
 * The fragment then renders what the view model's observed streams send back: tariffs, the
 * selected position, personal data, action button data, errors, loading and email validation.
 * Route events from the view model open the buying dialog, the partner-info screen or the
 * repeat-ticket dialog. The host activity must implement IKeyboardTracking, and a keyboard event
 * scrolls the action button into view.
 */
package ru.yandex.rasp.ui.tickets.tariffs

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.disposables.Disposable
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.SuburbanException
import ru.yandex.rasp.base.ui.IKeyboardTracking
import ru.yandex.rasp.base.ui.ToolbarFragment
import ru.yandex.rasp.core.util.ui.ViewBindingUtils
import ru.yandex.rasp.dagger.tripinfo.IChooseTariffScreen
import ru.yandex.rasp.data.model.PersonalData
import ru.yandex.rasp.databinding.FragmentChooseTariffBinding
import ru.yandex.rasp.feature.discount.domain.model.TripDiscount
import ru.yandex.rasp.feature.discount.presentation.DialogDiscountDetails
import ru.yandex.rasp.feature.discount.presentation.WhereIsShown
import ru.yandex.rasp.model.tariffs.ChooseTariffConfig
import ru.yandex.rasp.ui.aeroexpress.ticket.BuyTicketFragment
import ru.yandex.rasp.ui.tickets.FillPersonalDataActivity
import ru.yandex.rasp.ui.tickets.buyrepeatticket.BuyRepeatTicketDialogFragment
import ru.yandex.rasp.ui.tickets.sellingpartner.SellingPartnerFragment
import ru.yandex.rasp.ui.tickets.view.SellingRulesView
import ru.yandex.rasp.util.Interactions
import timber.log.Timber

class ChooseTariffFragment : ToolbarFragment(),
    IChooseTariffScreen {

    companion object {
        /**
         * The bundle key must match the one loadConfig reads back, or the config lookup fails.
         */
        fun newInstance(chooseTariffConfig: ChooseTariffConfig): Fragment =
            ChooseTariffFragment().apply {
                arguments = bundleOf(
                    "extra_choose_tariff_config" to chooseTariffConfig
                )
            }
    }

    private val binding: FragmentChooseTariffBinding by ViewBindingUtils.FragmentViewBindingDelegate(this, FragmentChooseTariffBinding::bind)

    /**
     * Held on the fragment instance rather than the view, so a recreated view reuses the same
     * adapter with its discount listener already set.
     */
    private val pagerAdapter by lazy {
        createPagerAdapter()
    }

    /**
     * Resolved once, on first scroll; if there is no context at that moment the value stays 0 for
     * the fragment's life.
     */
    private val verticalOffset by lazy {
        computeVerticalOffset()
    }

    /**
     * The `!!` throws if the fragment was created without newInstance's arguments.
     */
    override val chooseTariffConfig: ChooseTariffConfig by lazy { loadConfig() }

    override fun getLayoutId(): Int = R.layout.fragment_choose_tariff

    override fun getTitleText(): String = getString(R.string.choose_tariff_fragment_title)

    /**
     * Assigned in onCreate; any lifecycle callback touching it earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: ChooseTariffViewModel
    private var changesDisposable: Disposable? = null
    /**
     * Written by the email field's focus listener and read by showEmailValidation, so a soft error
     * is suppressed while the user is still typing.
     */
    private var hasEmailFocus = false

    private fun createPagerAdapter() = TariffPagerAdapter()
        .also {
            it.discountListener = { discount: TripDiscount -> showDiscountDetails(discount) }
        }

    private fun showDiscountDetails(discount: TripDiscount) {
        DialogDiscountDetails
            .show(childFragmentManager, discount, WhereIsShown.TARIFFS)
    }

    private fun computeVerticalOffset(): Int {
        return context?.resources?.getDimensionPixelSize(
            R.dimen.base_vertical_offset
        ) ?: 0
    }

    private fun loadConfig(): ChooseTariffConfig {
        return arguments?.getParcelable<ChooseTariffConfig>(
            "extra_choose_tariff_config"
        )!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing here, at attach time, guarantees the unchecked cast to IKeyboardTracking in
        // onViewCreated succeeds.
        if (context !is IKeyboardTracking) {
            throw ClassCastException("$context must implement IKeyboardTracking")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
    }

    private fun createSellingRulesClickListener(): SellingRulesView.OnClickListener {
        return object : SellingRulesView.OnClickListener {
            override fun onAcceptBuyingRulesClick() {
                context?.let {
                    Interactions.openUrl(
                        it,
                        resources.getString(R.string.tickets_purchase_terms_url)
                    )
                }
            }

            override fun onPartnerDataClick() {
                viewModel.onPartnerInfoClick()
            }
        }
    }

    override fun onDestroy() {
        // Releases the trip-info component that createViewModel requested with the same fragment
        // as key.
        App.from(requireContext()).injector.releaseTripInfoComponent(this)
        super.onDestroy()
    }

    override fun onPause() {
        // The email subscription lives only while resumed; onResume recreates it.
        changesDisposable?.dispose()
        viewModel.onVisibilityChanged(isVisible = false)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only the topmost fragment in the parent manager reports itself visible, so a screen
        // covered by one pushed on top stays marked hidden when it resumes. A dialog does not
        // cover it: the buying dialog dismissed on the payment's return is removed only later.
        if (parentFragmentManager.fragments.lastOrNull { it !is DialogFragment } == this) {
            viewModel.onVisibilityChanged(isVisible = true)
        }
        subscribeOnChangesForm()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            tariffsPager.adapter = pagerAdapter
            // Only page selection matters; the view model echoes the position back through
            // getPosition, which calls selectPage.
            tariffsPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    viewModel.setPosition(position)
                }

                override fun onPageScrollStateChanged(state: Int) = Unit
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) = Unit
            })

            val keyboardTrackingActivity = activity as IKeyboardTracking

            // Only an event equal to true scrolls; false or null is ignored and stream errors are
            // only logged.
            addDisposable(
                keyboardTrackingActivity
                    .keyboardEvents
                    .subscribe({ if (it == true) scrollToActionButton() }, { Timber.e(it) })
            )
        }

        viewModel.getTariffsData().observe(viewLifecycleOwner, this::showTariffs)
        // Null route events and null positions are skipped rather than handled.
        viewModel.getRouteActionEvent().observe(viewLifecycleOwner) { it?.let(this::handleRouteAction) }
        viewModel.getPosition().observe(viewLifecycleOwner) { it?.let(this::selectPage) }
        viewModel.getPersonalData().observe(viewLifecycleOwner, this::fillEmail)
        viewModel.getActionData().observe(viewLifecycleOwner, this::bindActionData)
        // An error that is not a SuburbanException maps to null, which clears the snackbar instead
        // of showing anything.
        viewModel.getError().observe(viewLifecycleOwner) { showError(it as? SuburbanException) }
        viewModel.getLoading().observe(viewLifecycleOwner, this::setProgress)
        viewModel.getValidResult().observe(viewLifecycleOwner, this::showEmailValidation)

        binding.actionButton.setOnClickListener { viewModel.onActionClick() }
        binding.sellingRulesView.onClickListener = createSellingRulesClickListener()

        // RxTextView.textChanges emits the current text on subscribe, so the view model gets the
        // field's value immediately; onResume later disposes and replaces this subscription.
        subscribeOnChangesForm()

        binding.emailEditText.setOnFocusChangeListener { _, hasFocus ->
            hasEmailFocus = hasFocus
        }
    }

    private fun createViewModel(): ChooseTariffViewModel {
        val injector = App.from(requireContext()).injector.getTripInfoComponent(this)
        return ViewModelProvider(this, injector.chooseTariffViewModelFactory)
            .get(ChooseTariffViewModel::class.java)
    }

    /**
     * A null value hides the button but leaves the header's station names as they were.
     */
    private fun bindActionData(actionData: ActionData?) {
        if (actionData == null) {
            binding.actionButton.isVisible = false
        } else {
            binding.actionButton.isVisible = true
            binding.actionButton.text = actionData.buildActionText(binding.actionButton.context)

            binding.buyTicketHeaderView.setStationNames(
                actionData.fromStationTitle,
                actionData.toStationTitle
            )
        }
    }

    private fun showTariffs(chooseTariffsData: ChooseTariffsData?) {
        with(binding) {
            // A null result, a null list or an empty list all show the "no tariffs" placeholder
            // and hide the results.
            if (chooseTariffsData == null || chooseTariffsData.tariffs.isNullOrEmpty()) {
                dataPlaceholder.setText(getString(R.string.tariff_type_empty_times), null)
                dataPlaceholder.isVisible = true
                dataResultGroup.isVisible = false
            } else {
                buyTicketHeaderView.setDate(chooseTariffsData.date)

                pagerAdapter.setTariffs(chooseTariffsData.tariffs)
                // The limit equals the tariff count so every page stays built; with 3 tariffs all
                // 3 pages stay in memory.
                tariffsPager.setOffscreenPageLimit(chooseTariffsData.tariffs.size)

                dataPlaceholder.hide()
                dataResultGroup.isVisible = true
            }
        }
    }

    private fun selectPage(pos: Int) {
        with(binding) {
            tariffsPager.currentItem = pos
            // The adapter is told too, so it can mark the selected tariff, not just scroll to it.
            pagerAdapter.setSelectedPosition(pos)
        }
    }

    private fun showEmailValidation(validResult: ChooseTariffViewModel.ValidResult) {
        with(binding) {
            // The error is hidden for VALID, or for SOFT_NOT_VALID while the field has focus;
            // SOFT_NOT_VALID after focus leaves, or any other result, shows the error, focuses the
            // field and raises the keyboard.
            if (validResult == ChooseTariffViewModel.ValidResult.VALID ||
                hasEmailFocus && validResult == ChooseTariffViewModel.ValidResult.SOFT_NOT_VALID
            ) {
                emailTextInputLayout.isErrorEnabled = false
            } else {
                emailTextInputLayout.isErrorEnabled = true
                emailTextInputLayout.error = getString(R.string.input_email_error)
                emailEditText.requestFocus()
                context?.let {
                    (it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                        .showSoftInput(emailEditText, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    private fun showError(suburbanException: SuburbanException?) {
        if (suburbanException == null) {
            snackbarHelper.clear()
        } else {
            snackbarHelper.show(
                getString(suburbanException.errorMessageRes)
            ) {
                // Retry reloads the tariffs; the clicked view is not used.
                onRetryClick(it)
            }
        }
    }

    private fun onRetryClick(view: View) {
        viewModel.reloadTariffs()
    }

    private fun fillEmail(personalData: PersonalData?) {
        with(binding) {
            // The field is rewritten only when the text differs, ignoring case. This avoids a
            // textChanges emission and a cursor reset on every update. A null personalData or
            // email leaves the field untouched.
            if (personalData?.email?.equals(emailEditText.text?.toString(), ignoreCase = true) == false) {
                emailEditText.setText(personalData.email)
            }
        }
    }

    private fun scrollToActionButton(): Boolean {
        return with(binding) {
            // Posted so it runs after layout. The target y is the button's bottom plus the offset
            // minus the viewport height. For example, bottom 1500, offset 32 and height 1000 give
            // 532, which puts the button's bottom plus the offset at the viewport's lower edge.
            // The Boolean returned is post's result.
            scrollView.post {
                scrollView.smoothScrollTo(
                    scrollView.scrollX,
                    actionButton.bottom + verticalOffset - scrollView.height
                )
            }
        }
    }

    private fun setProgress(progress: Boolean) {
        // Only switches progress on; showTariffs hides it through dataPlaceholder.hide() when data
        // arrives.
        if (progress) binding.dataPlaceholder.showProgress()
    }

    private fun handleRouteAction(pair: Pair<ChooseTariffViewModel.RouteAction, Any?>) {
        when (pair.first) {
            // The payload must be BuyTicketData or this cast throws ClassCastException; the other
            // two branches use safe casts instead.
            ChooseTariffViewModel.RouteAction.OPEN_BUYING_BY_TARIFF -> {
                (pair.second as BuyTicketData).run {
                    BuyTicketFragment.show(
                        parentFragmentManager,
                        tariffData,
                        buyTicketCredentials,
                        raspCodes,
                        chooseTariffConfig.screenOpenedFrom
                    )
                }
            }
            ChooseTariffViewModel.RouteAction.OPEN_PARTNER_INFO -> {
                // A missing or non-String url becomes an empty string, and the partner screen
                // still opens.
                val url = pair.second as? String
                showFragmentWithTag(
                    SellingPartnerFragment.newInstance(url ?: ""),
                    "SellingPartnerFragment"
                )
            }
            ChooseTariffViewModel.RouteAction.OPEN_BUY_REPEAT_TICKET -> {
                // A payload of the wrong type makes the method return silently without opening the
                // dialog.
                val buyRepeatTicketScreenData = (pair.second as?
                        ChooseTariffViewModel.BuyRepeatTicketScreenData) ?: return
                BuyRepeatTicketDialogFragment.newInstance(
                    buyRepeatTicketScreenData.buyTicketData,
                    buyRepeatTicketScreenData.ticketPollingData,
                    chooseTariffConfig.screenOpenedFrom
                ).show(parentFragmentManager, "BuyRepeatTicketDialogFragment")
            }
        }
    }

    /**
     * Does nothing when the host activity is not a FillPersonalDataActivity.
     */
    private fun showFragmentWithTag(fragment: Fragment, tag: String) {
        (activity as? FillPersonalDataActivity)?.showFragment(fragment, tag)
    }

    private fun subscribeOnChangesForm() {
        // Disposing first keeps at most one text subscription active, even though both
        // onViewCreated and onResume call this.
        changesDisposable?.dispose()
        changesDisposable =
            RxTextView.textChanges(binding.emailEditText)
                .doOnNext(::updateEmailText)
                .subscribe(::ignoreText, Timber::e)
    }

    private fun updateEmailText(text: CharSequence) {
        // Every emission, including the initial one, pushes the full current text to the view
        // model.
        viewModel.onEmailChanged(text.toString())
    }

    // Text changes are already handled in doOnNext
    private fun ignoreText(text: CharSequence) {}
}
