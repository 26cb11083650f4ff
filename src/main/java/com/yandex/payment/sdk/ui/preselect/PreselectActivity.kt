/*
 * Runs the preselect flow: it takes the base component from the launching intent, builds a
 * PreselectViewModel from it and renders each state the view model posts. The list of methods is a
 * RecyclerView fed by SelectPaymentAdapter. selectData and selectedIndex mirror what the list
 * shows, so the button can turn the chosen row into a PaymentMethod. A Bind state swaps the list
 * for a PreselectBindFragment, which drives the shared preselect button and the 3DS container
 * through BindCallbacks. Each exit shown here goes through finishWithResult or finishWithError.
 */
package com.yandex.payment.sdk.ui.preselect

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.core.data.PaymentMethod
import com.yandex.payment.sdk.databinding.PaymentsdkActivityPreselectBinding
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.BaseComponentHolder
import com.yandex.payment.sdk.di.android.ComponentDispatcher
import com.yandex.payment.sdk.di.android.DefaultComponentDispatcher
import com.yandex.payment.sdk.di.android.HasComponentDispatcher
import com.yandex.payment.sdk.model.data.SelectedOption
import com.yandex.payment.sdk.ui.payment.finishWithError
import com.yandex.payment.sdk.ui.payment.finishWithResult
import com.yandex.payment.sdk.ui.preselect.bind.PreselectBindFragment
import com.yandex.payment.sdk.ui.preselect.select.PreselectViewModel
import com.yandex.payment.sdk.ui.view.Card3DSWebView
import com.yandex.payment.sdk.ui.view.ProgressResultView
import com.yandex.payment.sdk.ui.view.payment.PaymentButtonView
import com.yandex.payment.sdk.ui.view.payment.SelectPaymentAdapter
import com.yandex.payment.sdk.ui.view.payment.toPaymentMethod

/**
 * The preselect screen: the payer picks how to pay before there is a payment. It lists the
 * payer's methods from the backend; a lone method is taken at once, and a new card opens the card
 * form, which binds the card. The result goes back to the caller: RESULT_OK with the chosen method
 * under SELECTED_METHOD (for createPaymentIntent), RESULT_OK without one once a card was bound,
 * RESULT_CANCELED when left, and PaymentActivity.RESULT_ERROR when the methods could not be loaded.
 */
class PreselectActivity : AppCompatActivity(), HasComponentDispatcher {

    /**
     * Set from the launching intent in onCreate. The view model factory reads paymentApi and
     * eventReporter from it, so viewModel must not be touched before that assignment.
     */
    private lateinit var baseComponent: BaseComponent
    /**
     * Returned by getComponentDispatcher. baseComponent is registered in it during onCreate, so
     * anything looking components up through this activity finds it.
     */
    private val componentDispatcher = DefaultComponentDispatcher()
    private lateinit var binding: PaymentsdkActivityPreselectBinding
    private lateinit var progressView: ProgressResultView
    private lateinit var methodsView: RecyclerView

    /**
     * Built on first use by this factory. The listeners and the observer that touch viewModel only
     * run after onCreate has set baseComponent.
     */
    private val viewModel by viewModels<PreselectViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The cast is unchecked because the factory ignores modelClass and always builds a
                // PreselectViewModel.
                @Suppress("UNCHECKED_CAST")
                return PreselectViewModel(
                    application,
                    baseComponent.paymentApi,
                    Handler(Looper.getMainLooper()),
                    null,
                    null,
                    baseComponent.eventReporter
                ) as T
            }
        }
    }

    /**
     * The state is read before and after the click is passed on. The row becomes the selection
     * only when the list was showing and still is; a click that moved the state on, for example to
     * the card form, is left to render.
     */
    private val adapter = SelectPaymentAdapter { index ->
        val listShown = viewModel.stateLiveData.value is PreselectViewModel.State.SelectMethods
        viewModel.onMethodClicked(index)
        // A stored method stays on the list as the selected one until the button confirms it.
        if (listShown && viewModel.stateLiveData.value is PreselectViewModel.State.SelectMethods) {
            selectedIndex = index
            // Redraws from the kept selectData, so the highlighted row and the button state follow
            // the new index.
            showMethods(selectData)
        }
    }

    /**
     * The rows last given to showMethods. confirmSelection indexes into this list, so it must
     * match the adapter's rows.
     */
    private var selectData: List<SelectPaymentAdapter.Data> = emptyList()
    /**
     * Index into selectData of the highlighted row, or null for none; null keeps the button
     * disabled. It is set from each SelectMethods state and from list clicks.
     */
    private var selectedIndex: Int? = null

    /**
     * One instance, handed to every PreselectBindFragment on attach, including one the fragment
     * manager restores.
     */
    private val bindCallbacks = BindCallbacks()

    override fun getComponentDispatcher(): ComponentDispatcher = componentDispatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so a card form restored with the activity gets its callbacks
        // before its view is created.
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            (fragment as? PreselectBindFragment)?.setCallbacks(bindCallbacks)
        }
        // Back from a card form opened from the list shows the list again.
        supportFragmentManager.addOnBackStackChangedListener {
            // An empty container after a back stack change means the card form was popped, so the
            // view model is asked to show the selection again.
            if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
                viewModel.showSelectDialog()
            }
        }
        // Registered before super.onCreate, so the component is in place when super.onCreate
        // restores fragments.
        baseComponent = BaseComponentHolder.componentFromIntent(applicationContext, intent)
        componentDispatcher.register(BaseComponent::class.java, baseComponent)
        super.onCreate(savedInstanceState)

        binding = PaymentsdkActivityPreselectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.textViewDebug.isVisible = false
        // Tapping the close area cancels with no data.
        binding.closeArea.setOnClickListener { finishWithResult(Activity.RESULT_CANCELED, null) }

        // Shown by render only for Loading and SuccessUnbind.
        progressView = ProgressResultView(this)
        binding.loadingFragmentContainer.addView(progressView)
        methodsView = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@PreselectActivity)
            adapter = this@PreselectActivity.adapter
        }
        binding.contentLayout.addView(methodsView)

        // The button starts hidden with the title text; showMethods reveals it.
        binding.preselectButton.setText(getString(R.string.paymentsdk_payment_method_title))
        binding.preselectButton.isVisible = false

        // render is the single entry point for view model states. LiveData gives the current state
        // to the new observer, so after recreation the screen is rebuilt without init.
        viewModel.stateLiveData.observe(this, ::render)
        // init runs only on a fresh start; a recreated activity gets back the retained view model
        // with its state.
        if (savedInstanceState == null) {
            viewModel.init(null)
        }
    }

    private fun render(state: PreselectViewModel.State) {
        // Every state other than these two hides the progress container.
        binding.loadingFragmentContainer.isVisible = state is PreselectViewModel.State.Loading ||
            state is PreselectViewModel.State.SuccessUnbind
        when (state) {
            is PreselectViewModel.State.Loading ->
                progressView.setState(ProgressResultView.State.Loading(getString(state.textResId), false))
            is PreselectViewModel.State.Error -> finishWithError(state.error)
            is PreselectViewModel.State.SelectMethods -> {
                // Taken from the state before showMethods, which reads it to highlight the row and
                // enable the button.
                selectedIndex = state.selectedMethod
                showMethods(state.selectData)
                // Rebound on each list state because the card form's callbacks set their own
                // listener on the same button.
                binding.preselectButton.setOnPayClickListener { confirmSelection() }
            }
            is PreselectViewModel.State.UnbindMethods -> showMethods(state.selectData)
            is PreselectViewModel.State.SuccessUnbind ->
                progressView.setState(ProgressResultView.State.Success(getString(R.string.paymentsdk_unbind_success_title)))
            is PreselectViewModel.State.Bind -> showCardForm(state.backButtonEnabled)
            is PreselectViewModel.State.SuccessSelect -> finishWithResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_SELECTED_METHOD, state.method)
            )
        }
    }

    /**
     * The button is enabled only when an index is set. For example, a list with no preselected
     * method keeps it disabled until a row is clicked.
     */
    private fun showMethods(data: List<SelectPaymentAdapter.Data>) {
        selectData = data
        adapter.setData(data, selectedIndex)
        methodsView.isVisible = true
        binding.preselectButton.isVisible = true
        binding.preselectButton.setState(
            if (selectedIndex != null) PaymentButtonView.State.Enabled() else PaymentButtonView.State.Disabled
        )
    }

    /**
     * Does nothing until a row is chosen. Otherwise that row of selectData becomes a PaymentMethod
     * and goes to onMethodSelected.
     */
    private fun confirmSelection() {
        val index = selectedIndex ?: return
        viewModel.onMethodSelected(selectData[index].toPaymentMethod())
    }

    /**
     * The card form replaces the list; with a back button the list comes back on back.
     */
    private fun showCardForm(backButtonEnabled: Boolean) {
        // A repeated Bind state, such as one replayed after recreation, must not place a second
        // form over the restored one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is PreselectBindFragment) {
            return
        }
        // The list is hidden while the form fills the container.
        methodsView.isVisible = false
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, PreselectBindFragment.newInstance(backButtonEnabled, false))
        // Without a back button the form is off the back stack, so back leaves the activity
        // instead of popping to the list.
        if (backButtonEnabled) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    /**
     * Drops the 3DS page and hides its container; the form triggers this when its result is
     * pending.
     */
    private fun hide3ds() {
        binding.challengeFragment.removeAllViews()
        binding.challengeFragment.isVisible = false
    }

    /**
     * What the card form asks of its host: the preselect button, the 3DS page and the end of the
     * form.
     */
    private inner class BindCallbacks : PreselectBindFragment.BindCallbacks {
        override fun setOnPayClickListener(func: () -> Unit) {
            binding.preselectButton.setOnPayClickListener(func)
        }

        override fun setState(state: PaymentButtonView.State) {
            binding.preselectButton.setState(state)
        }

        /**
         * Here enabled switches visibility, not the button state; setState covers that.
         */
        override fun setButtonEnabled(enabled: Boolean) {
            binding.preselectButton.isVisible = enabled
        }

        override fun setPaymentButtonText(firstLine: String, secondLine: String?, cardInfo: String?) {
            binding.preselectButton.setText(firstLine, secondLine, cardInfo)
        }

        override fun onResultPending() = hide3ds()

        override fun onWebViewOpened(url: String) {
            val webView = Card3DSWebView(this@PreselectActivity)
            // Any earlier page is removed first, so the container holds one web view at a time.
            binding.challengeFragment.removeAllViews()
            binding.challengeFragment.addView(webView)
            binding.challengeFragment.isVisible = true
            webView.load(url, emptyList())
        }

        /**
         * Method list updates from the form are ignored here.
         */
        override fun onMethodsUpdated(methods: List<PaymentMethod>?) = Unit

        /**
         * Whatever option the form reports, the result carries PaymentMethod.NewCard; the option
         * itself is not passed on.
         */
        override fun onOptionSelected(option: SelectedOption) = finishWithResult(
            Activity.RESULT_OK,
            Intent().putExtra(EXTRA_SELECTED_METHOD, PaymentMethod.NewCard as PaymentMethod)
        )

        /**
         * A finished bind returns RESULT_OK with no data, so the caller tells it apart from a
         * selection by the missing extra.
         */
        override fun onFinished() = finishWithResult(Activity.RESULT_OK, null)
    }

    companion object {
        /**
         * Key of the chosen PaymentMethod in the result intent.
         */
        const val EXTRA_SELECTED_METHOD = "SELECTED_METHOD"
    }
}
