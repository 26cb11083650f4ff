/*
 * Lists active change-notification subscriptions by loading them through a view model scoped to
 * the host activity and reacting to its three LiveData streams. Each load ends in one of three
 * ways: a list or an empty placeholder, a request for authorization, or an error. An authorization
 * request opens a dialog that starts the passport login screen, and a successful login result
 * triggers a fresh load. An error offers a retry of the same load. Declining either dialog
 * finishes the activity, and tapping a row opens the subscription form for that route.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.yandex.strannik.api.Passport
import com.yandex.strannik.api.PassportLoginResult
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.ToolbarFragment
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.am.PassportInteractor

class NotificationsChangesActiveSubscriptionsFragment: ToolbarFragment(), OnActiveSubscriptionItemListener {

    /**
     * The views and the view model are bound in onViewCreated, so reading them earlier throws
     * because they are lateinit.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    lateinit var viewModel: NotificationsChangesActiveSubscriptionViewModel
    lateinit var activeSubscriptionsAdapter: NotificationsChangesActiveSubscriptionsAdapter
    lateinit var placeholder: View

    @Inject
    lateinit var notificationsChangesActiveSubscriptionViewModelFactory: NotificationsChangesActiveSubscriptionViewModelFactory

    @Inject
    lateinit var passportInteractor: PassportInteractor

    override fun getLayoutResId(): Int {
        return R.layout.fragment_notitification_changes_active_subscribes
    }

    override fun getToolbarTitle(): String {
        return getString(R.string.notifications_changes_subscribes_toolbar_text)
    }

    /**
     * The fragment passes itself to the adapter, which calls this for a tapped row; it builds the
     * title by formatting the two station names with favorites_stations_format and opens the form
     * with the row's stored response.
     */
    override fun onSubscriptionClick(activeSubscriptionModel: NotificationsChangesActiveSubscriptionModel) {

        val title = getString(
            R.string.favorites_stations_format,
            activeSubscriptionModel.fromStationName,
            activeSubscriptionModel.toStationName
        )
        SubscribeNotificationsFormActivity.start(
            this, activeSubscriptionModel.activeSubscribeData.response!!, title, false
        )
    }

    private fun launchLogin() {
        // Logs the login-start event before launching; the outcome comes back to onActivityResult
        // under the same request-code resource.
        val intent: Intent = passportInteractor.getLoginIntent(requireActivity())
        AnalyticsUtil.LoginEvents.onLoginStarted()
        startActivityForResult(intent, resources.getInteger(R.integer.request_code_account_manager))
    }

    // Closing the dialog without logging in leaves the screen
    private fun showAuthDialog() {
        // Only the positive button keeps the screen open, by starting the login.
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(R.string.notifications_changes_active_subscriptions_need_auth_dialog_text)
            .setPositiveButton(R.string.subscription_no_authorized_login_dialog_text) { di, i ->
                launchLogin()
            }.setNegativeButton(R.string.action_cancel_remind) { di, i ->
                di.dismiss()
                requireActivity().finish()
            }.setOnCancelListener { onCancel -> requireActivity().finish() }.create().show()
    }

    /**
     * Reached from the authorizationRequired observer; the spinner is hidden because the load has
     * stopped.
     */
    private fun hideProgressAndShowAuthDialog() {
        progressBar.visibility = View.GONE
        showAuthDialog()
    }

    private fun hideProgressAndShowError() {
        progressBar.visibility = View.GONE
        showErrorDialog()
    }

    /**
     * Retry shows the spinner again and reruns the load, whose outcome comes back through the same
     * observers, so a repeated failure reopens this dialog.
     */
    private fun showErrorDialog() {
        AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
            .setMessage(R.string.notifications_changes_active_subscriptions_error_dialog_text)
            .setPositiveButton(R.string.dialog_repeat) { dialog, which ->
                progressBar.visibility = View.VISIBLE
                viewModel.loadSubscriptions()
            }.setNegativeButton(R.string.action_cancel_remind) { dialog, which ->
                dialog.dismiss()
                requireActivity().finish()
            }.create().show()
    }

    private fun showSubscriptions(subscriptions: List<NotificationsChangesActiveSubscriptionModel>?) {
        // A null list and an empty list both show the placeholder, and the adapter is given an
        // empty list rather than null.
        if (subscriptions == null || subscriptions.isEmpty()) {
            progressBar.visibility = View.GONE
            placeholder.visibility = View.VISIBLE
            activeSubscriptionsAdapter.setItems(ArrayList())
        } else {
            progressBar.visibility = View.GONE
            placeholder.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            activeSubscriptionsAdapter.setItems(subscriptions)
        }
    }

    // Handles the result of the login screen: reloads on success, asks again on cancel
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored; the code is read from the same resource
        // that launchLogin uses.
        if (requestCode != resources.getInteger(R.integer.request_code_account_manager)) {
            return
        }
        when {
            // RESULT_OK without data matches neither branch, so nothing happens.
            resultCode == Activity.RESULT_OK && data != null -> {
                val result: PassportLoginResult = Passport.createPassportLoginResult(data)
                passportInteractor.onLoginResult(result)
                AnalyticsUtil.LoginEvents.onLoginFinished()
                // The spinner was hidden before the auth dialog appeared, so it is shown again
                // before reloading.
                progressBar.visibility = View.VISIBLE
                viewModel.loadSubscriptions()
            }
            resultCode == Activity.RESULT_CANCELED -> {
                showAuthDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = App.getApplication(requireContext())
        // Injection must happen here, before onViewCreated reads the view-model factory and
        // passportInteractor.
        app.appComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        placeholder = view.findViewById(R.id.active_subscriptions_data_placeholder)
        activeSubscriptionsAdapter = NotificationsChangesActiveSubscriptionsAdapter(
            requireContext(),
            this
        )

        recyclerView = view.findViewById(R.id.notifications_changes_active_subscription_recycler)
        recyclerView.adapter = activeSubscriptionsAdapter

        progressBar = view.findViewById(R.id.notifications_changes_active_subscription_progress_bar)

        // Because it is scoped to the activity, the view model outlives view recreation and is
        // shared with other fragments of that activity.
        viewModel = ViewModelProviders.of(requireActivity(), notificationsChangesActiveSubscriptionViewModelFactory)
            .get(
                NotificationsChangesActiveSubscriptionViewModel::class.java
            )

        // The observers are bound to the view lifecycle, so they stop when the view is destroyed
        // and are registered anew when it is recreated.
        viewModel.authorizationRequired.observe(
            viewLifecycleOwner,
            Observer{
                hideProgressAndShowAuthDialog()
            })

        viewModel.errorEvent.observe(viewLifecycleOwner, Observer{ hideProgressAndShowError() })

        viewModel.subscriptionsLiveData.observe(viewLifecycleOwner,
            Observer { showSubscriptions(it) })

        // The load starts after all three observers are attached and runs again each time the view
        // is created.
        viewModel.loadSubscriptions()
        AnalyticsUtil.SubscriptionEvents.onSubscriptionsOpened()
    }
}
