/*
 * Shows a bottom sheet offering to add a favourite with a notification subscription, reading its
 * config from fragment arguments. In onViewCreated the views are bound and dependencies injected.
 * The view model is then built from the config's response, and its route events are observed to
 * show a forbidden-notifications dialog, show a login prompt, or launch the subscription form and
 * dismiss. After layout, the sheet behavior gets a dismiss-on-hide callback and a height taken
 * from the visible area.
 */
package ru.yandex.rasp.ui.subscribeNotifications

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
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
import ru.yandex.rasp.navigation.NotificationRouter
import ru.yandex.rasp.subscription.NotificationsChangeSubscribeData
import ru.yandex.rasp.util.AnalyticsUtil
import ru.yandex.rasp.util.SubscriptionStateInformer
import ru.yandex.rasp.util.am.PassportHelper

import timber.log.Timber

class FavoriteAddWithSubscriptionDialogFragment : BottomSheetDialogFragmentWithoutBlink() {

    @Inject
    lateinit var notificationRouter: NotificationRouter

    @Inject
    lateinit var subscriptionStateInformer: SubscriptionStateInformer

    @Inject
    lateinit var passportHelper: PassportHelper

    @Inject
    lateinit var favoriteAddWithNotificationDialogViewModelFactory: FavoriteAddWithNotificationDialogViewModelFactory

    /**
     * Read from the coordinator layout params of the view's parent. Yields null if the view or its
     * parent is absent on first access, and lazy then caches that null.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<*>? by lazy {
        val parentView = view?.parent as? View ?: return@lazy null
        (parentView.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
    }

    private val bottomSheetCallback by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reaching STATE_HIDDEN, for example by dragging the sheet down, dismisses the
                // fragment.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        }
    }

    /**
     * Null when arguments lack the config; newInstance is what stores it. A null config leaves
     * viewModel unset, so the OK button then does nothing.
     */
    private val config: FavoriteAddWithSubscriptionConfig? by lazy {
        arguments?.getParcelable(EXTRA_FAVORITE_ADD_WITH_SUBSCRIPTION_CONFIG)
    }

    lateinit var viewModel: FavoriteAddWithNotificationDialogViewModel

    private lateinit var favoriteAddTitle: TextView
    private lateinit var favoriteAddOkButton: AppCompatButton
    private lateinit var favoriteAddCancelButton: AppCompatButton

    override fun onCreateView(
          inflater: LayoutInflater,
          container: ViewGroup?,
          savedInstanceState: Bundle?
    ): View =
          inflater.inflate(
                R.layout.dialog_favorite_add_with_notification,
                container,
                false
          )

    override fun onDestroy() {
        // Reported on every destroy, including recreation after a configuration change, whereas
        // the shown event is guarded by savedInstanceState.
        AnalyticsUtil.SubscriptionEvents.reportFavoriteAddDialogClosed()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        // Injected fields are unset until this call, so setupViewModel, which uses the injected
        // factory, must stay after it.
        App.from(requireContext())
            .applicationComponent
            .inject(this)

        Timber.d("FavoriteAddWithSubscriptionDialogFragment onCreate")
        favoriteAddCancelButton.setOnClickListener {
            Timber.d("FavoriteAddWithSubscriptionDialogFragment.cancel")
            AnalyticsUtil.SubscriptionEvents.reportFavoriteAddCancelClicked()
            dialog?.cancel()
        }
        favoriteAddOkButton.setOnClickListener {
            Timber.d("FavoriteAddWithSubscriptionDialogFragment.ok")
            AnalyticsUtil.SubscriptionEvents.reportFavoriteAddOkClicked()
            if (this::viewModel.isInitialized) {
                viewModel.requestSubscription()
            }
        }
        // Deferred until after layout so the view has a parent whose behavior and visible bounds
        // can be read.
        view.post {
            bottomSheetBehavior?.apply {
                addBottomSheetCallback(bottomSheetCallback)
                // The grandparent view's visible rect supplies the sheet height; if that view is
                // missing, the rect stays zeroed and height 0 is passed.
                val localVisibleRect: Rect = Rect()
                (view.parent?.parent as? View)?.getLocalVisibleRect(localVisibleRect)
                setupBottomSheetBehavior(
                      this,
                      viewBottomIndentForExpandedHeight = 0,
                      height = localVisibleRect.bottom
                )
            }
        }
        setupViewModel()

        // Only a fresh show is reported; restoring after recreation skips it.
        if (savedInstanceState == null) {
            AnalyticsUtil.SubscriptionEvents.reportFavoriteAddDialogShown()
        }
    }

    private fun setupViewModel() {
        favoriteAddWithNotificationDialogViewModelFactory.apply {
            // Without a config response nothing is created or observed. On recreation the provider
            // returns the stored view model, so create and this assignment only matter on first
            // use.
            config?.subscribeNotificationInfoResponse?.let {
                subscribeNotificationInfoResponse = it
                viewModel = ViewModelProvider(this@FavoriteAddWithSubscriptionDialogFragment, this)
                    .get(FavoriteAddWithNotificationDialogViewModel::class.java)
                // Observing with viewLifecycleOwner stops delivery once the view is destroyed; the
                // pair is destructured into action and payload.
                viewModel.routeLiveData.observe(viewLifecycleOwner) { (routeAction, data) ->
                    handleRoute(routeAction, data)
                }
            }
        }
    }

    private fun bindViews(view: View) {
        favoriteAddTitle = view.findViewById(R.id.favoriteAddTitle)
        favoriteAddOkButton = view.findViewById(R.id.favoriteAddOkButton)
        favoriteAddCancelButton = view.findViewById(R.id.favoriteAddCancelButton)
    }

    /**
     * Lets the login started by passportHelper.startLogin(this) in handleRoute complete through
     * the helper.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        passportHelper.handleLoginResult(requestCode, resultCode, data)
    }

    private fun handleRoute(
          routeAction: FavoriteAddWithNotificationDialogViewModel.RouteAction,
          data: Any?
    ) {
        // Route events that arrive while no context is attached are dropped.
        val context = context ?: return

        when (routeAction) {
            FavoriteAddWithNotificationDialogViewModel.RouteAction.NOTIFICATION_FORBIDDEN_DIALOG ->
                notificationRouter.showForbiddenNotifications(context)
            FavoriteAddWithNotificationDialogViewModel.RouteAction.NOT_AUTHORIZED_DIALOG ->
                subscriptionStateInformer.showAuthRequired(context) { _, _ ->
                    passportHelper.startLogin(this)
                }
            FavoriteAddWithNotificationDialogViewModel.RouteAction.OPEN_SUBSCRIBE_NOTIFICATION_FORM ->
                if (data is NotificationsChangeSubscribeData) {
                    data.responseInfo?.let {
                        // A missing config turns the thread name into an empty string.
                        SubscribeNotificationsFormActivity.launch(
                              this,
                              it,
                              config?.threadName.orEmpty(),
                              true
                        )
                    }
                    dialog?.dismiss()
                }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(favoriteAddWithSubscriptionConfig: FavoriteAddWithSubscriptionConfig): FavoriteAddWithSubscriptionDialogFragment {
            return FavoriteAddWithSubscriptionDialogFragment()
                .apply {
                    // Stored under the file-level key that the config delegate reads back.
                    arguments = bundleOf(EXTRA_FAVORITE_ADD_WITH_SUBSCRIPTION_CONFIG to favoriteAddWithSubscriptionConfig)
                }
        }
    }

    /**
     * Parcelize lets the config be kept in the arguments bundle, which survives fragment
     * recreation.
     */
    @Parcelize
    data class FavoriteAddWithSubscriptionConfig(
          val subscribeNotificationInfoResponse: SubscribeNotificationInfoResponse,
          val threadName: String
    ) : Parcelable
}

private const val EXTRA_FAVORITE_ADD_WITH_SUBSCRIPTION_CONFIG =
      "extra_favorite_add_with_subscription_config"
