/*
 * Shows a bottom sheet dialog with two actions for a subscription to schedule changes: editing the
 * subscription and reading its change notifications. The config comes from the arguments bundle
 * that create builds. It is passed to the injected factory, and the view model built from it emits
 * route events that handleRouteAction turns into screen launches. Injection must run before
 * initViewModel, because the factory field is lateinit and receives the config there. The bottom
 * sheet behavior is looked up only after layout, and hiding the sheet dismisses the dialog.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.api.subscribeNotifications.SubscribeNotificationInfoResponse
import ru.yandex.rasp.base.ui.BottomSheetDialogFragmentWithoutBlink
import ru.yandex.rasp.interactors.ScheduleChangesState
import ru.yandex.rasp.subscription.NotificationsChangeSubscribeData
import ru.yandex.rasp.ui.schedulechanges.ScheduleChangesActivity
import ru.yandex.rasp.ui.subscribeNotifications.FavoriteSubscriptionDialogViewModel.RouteAction
import ru.yandex.rasp.util.AnalyticsUtil

class FavoriteSubscriptionDialogFragment :
    BottomSheetDialogFragmentWithoutBlink() {

    @Inject
    lateinit var favoriteSubscriptionDialogViewModelFactory: FavoriteSubscriptionDialogViewModelFactory

    /**
     * Left uninitialized when there is no config, because initViewModel returns early; the click
     * handlers check isInitialized for that reason.
     */
    lateinit var viewModel: FavoriteSubscriptionDialogViewModel

    /**
     * First read inside view.post, once the root view has a parent; findBottomSheetBehavior casts
     * that parent's layout params, so reading it earlier would fail.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<*> by lazy {
        return@lazy findBottomSheetBehavior()
    }

    private val bottomSheetCallback by lazy {
        return@lazy createBottomSheetCallback()
    }

    private lateinit var subscriptionEditSubscription: TextView
    private lateinit var subscriptionReadNotifications: TextView

    /**
     * Null when the arguments are missing or lack the key; then no view model is created, and both
     * buttons only report analytics.
     */
    private val config: FavoriteSubscriptionConfig? by lazy {
        return@lazy arguments?.getParcelable<FavoriteSubscriptionConfig?>(
            EXTRA_FAVORITE_SUBSCRIPTION_CONFIG
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_subscription, container, false)
    }

    override fun onDestroy() {
        AnalyticsUtil.SubscriptionEvents.reportDialogClosed()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        // Fills the factory field that initViewModel needs below; a click can only come after this
        // method returns, so the listeners never see an uninjected fragment.
        App.from(requireContext()).applicationComponent.inject(this)
        subscriptionEditSubscription.setOnClickListener {
            AnalyticsUtil.SubscriptionEvents.reportEditSubscriptionClick()
            if (::viewModel.isInitialized) {
                viewModel.openSubscribeForm()
            }
        }

        val changesState = config?.notificationsChangeSubscribeData?.scheduleChangesState
        // Only EMPTY_CHANGES disables the button and swaps its text; a null config or a null state
        // counts as showing, so changesState == null gives showRead == true.
        val showRead = changesState != ScheduleChangesState.EMPTY_CHANGES
        subscriptionReadNotifications.isEnabled = showRead
        subscriptionReadNotifications.setText(
            if (showRead) R.string.subscription_menu_read_notification_text else
                R.string.subscription_menu_read_notification_empty_changes_text
        )
        subscriptionReadNotifications.setOnClickListener {
            AnalyticsUtil.SubscriptionEvents.reportReadNotificationsClick()
            if (::viewModel.isInitialized) {
                viewModel.openScheduleChanges()
            }
        }
        // Set up the bottom sheet once the view has been laid out
        view.post {
            bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
            val rectangle = Rect()
            // Visible bounds of the view two levels above the content
            view.parent?.parent.let { it as? View }?.getLocalVisibleRect(rectangle)
            val bottomSheetHeightWithoutContent = rectangle.bottom
            setupBottomSheetBehavior(bottomSheetBehavior, 0, bottomSheetHeightWithoutContent)
        }

        initViewModel()

        // Skipped when the dialog is restored from saved state, so a recreated dialog is not
        // reported as shown a second time.
        if (savedInstanceState == null) {
            AnalyticsUtil.SubscriptionEvents.reportDialogShown()
        }
    }

    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dismissing here keeps the dialog fragment from staying open with its sheet
                // hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }
    }

    private fun findBottomSheetBehavior(): BottomSheetBehavior<*> {
        // Expects the root view's parent to have CoordinatorLayout layout params whose behavior is
        // a BottomSheetBehavior; otherwise a cast throws ClassCastException.
        return ((requireView().parent as View).layoutParams as CoordinatorLayout.LayoutParams)
            .behavior as BottomSheetBehavior<*>
    }

    private fun bindViews(view: View) {
        with(view) {
            subscriptionReadNotifications = findViewById(R.id.subscriptionReadNotifications)
            subscriptionEditSubscription = findViewById(R.id.subscriptionEditSubscription)
        }
    }

    /**
     * data is Any? because each action carries a different payload; a payload of the wrong type,
     * or a config without response info, makes its branch return without navigating.
     */
    private fun handleRouteAction(routeAction: RouteAction, data: Any?) {
        when (routeAction) {
            RouteAction.OPEN_SUBSCRIBE_NOTIFICATION_FORM -> {
                val config = data as? FavoriteSubscriptionConfig ?: return
                val subscribeData = config.notificationsChangeSubscribeData
                val responseInfo = subscribeData.responseInfo ?: return
                SubscribeNotificationsFormActivity.launch(
                    this,
                    responseInfo,
                    config.threadName,
                    subscribeData.isNewSubscription
                )
            }
            RouteAction.OPEN_SCHEDULE_CHANGES_SCREEN -> {
                // A null payload also fails this cast, which covers a subscription whose
                // responseInfo is null.
                val model = data as? SubscribeNotificationInfoResponse ?: return
                ScheduleChangesActivity.start(
                    requireActivity(),
                    model.pointFromKey.orEmpty(),
                    model.pointToKey.orEmpty()
                )
            }
        }
    }

    private fun initViewModel() {
        // Without a config this returns before the view model is created or observed, and the
        // factory field stays unset.
        favoriteSubscriptionDialogViewModelFactory.favoriteSubscriptionConfig = config ?: return
        viewModel = ViewModelProvider(this, favoriteSubscriptionDialogViewModelFactory)
            .get(FavoriteSubscriptionDialogViewModel::class.java)
        // Bound to viewLifecycleOwner, so the observer is removed when the dialog's view is
        // destroyed.
        viewModel.routeEvents.observe(viewLifecycleOwner) { (action, data) -> handleRouteAction(action, data) }
    }

    @Keep
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class FavoriteSubscriptionConfig(
        val notificationsChangeSubscribeData: NotificationsChangeSubscribeData,
        val threadName: String
    ) : Parcelable

    companion object {

        private const val EXTRA_FAVORITE_SUBSCRIPTION_CONFIG = "extra_favorite_subscription_config"

        /**
         * The config travels in the arguments bundle, which is kept when the fragment is
         * recreated, so the lazy config can read it back.
         */
        @JvmStatic
        fun create(favoriteSubscriptionConfig: FavoriteSubscriptionConfig): FavoriteSubscriptionDialogFragment {
            return FavoriteSubscriptionDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_FAVORITE_SUBSCRIPTION_CONFIG
                            to favoriteSubscriptionConfig
                )
            }
        }
    }
}
