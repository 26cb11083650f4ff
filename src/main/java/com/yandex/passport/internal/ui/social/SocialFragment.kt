/*
 * Runs a social sign-in inside the domik flow. onCreate builds the SocialViewModel from the
 * fragment arguments, restores its saved state and collects its State while the screen is started;
 * render turns each state into starting the external activity, finishing authorization, leaving,
 * or showing an error. The started flag and the view model's state are saved together and read
 * back in onCreate, so a recreated screen neither starts the activity twice nor loses the result
 * that onActivityResult hands to the view model.
 */
package com.yandex.passport.internal.ui.social

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.passport.R
import com.yandex.passport.api.PassportLoginAction
import com.yandex.passport.internal.ModernAccount
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.di.DaggerWrapper
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.AuthTrack
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikComponentProvider
import com.yandex.passport.internal.ui.domik.DomikErrors
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.social.authenticators.SocialViewModel
import com.yandex.passport.internal.ui.social.factory.SocialAuthViewModelFactory
import kotlinx.coroutines.launch

/**
 * The sign-in through the social network or mail provider of its configuration, inside the domik
 * flow: it starts what its view model asks for (the browser), hands the result back, and ends the
 * flow with the signed-in account; a cancel leaves the screen, a failure shows the error screen.
 */
internal class SocialFragment : Fragment() {

    /**
     * Held as SocialAuthMode through the unchecked cast where it is obtained.
     */
    private lateinit var viewModel: SocialViewModel<SocialAuthMode>

    private lateinit var commonViewModel: CommonViewModel

    /**
     * Built from the login properties in onCreate; the same track goes to the view model factory
     * and to finishAuthorization.
     */
    private lateinit var authTrack: AuthTrack

    /**
     * Set once the activity the view model asked for is started, so a screen started again (or
     * recreated) does not start it a second time; the sign-in starts one activity.
     */
    private var activityStarted = false

    /**
     * The host activity must implement DomikComponentProvider, or this cast throws
     * ClassCastException.
     */
    private val domikComponent
        get() = (requireActivity() as DomikComponentProvider).domikComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        val loginProperties = LoginProperties.fromBundle(arguments)
        // Throws IllegalStateException when the arguments lack the configuration; newInstance
        // always puts it.
        val configuration = checkNotNull(arguments.getParcelable<SocialConfiguration>(KEY_CONFIGURATION))
        val isRelogin = arguments.getBoolean(KEY_IS_RELOGIN)
        val selectedUid = arguments.getParcelable<Uid>(KEY_SELECTED_UID)
        // Read before collection starts, so the first render already sees the saved flag.
        activityStarted = savedInstanceState?.getBoolean(KEY_ACTIVITY_STARTED) ?: false
        authTrack = AuthTrack.create(loginProperties)

        val globalComponent = DaggerWrapper.getPassportProcessGlobalComponent()
        // Only a relogin with a uid looks the account up; with isRelogin false, or a uid no
        // retrieved account has, it stays null.
        val suggestedAccount: ModernAccount? = selectedUid?.takeIf { isRelogin }
            ?.let { globalComponent.accountsRetriever.retrieve().findByUid(it) }
        // Activity-scoped, so errors set here reach the flow's other screens through the same
        // instance.
        commonViewModel = ViewModelProvider(requireActivity()).get(CommonViewModel::class.java)
        val context = requireContext().applicationContext
        // The factory runs only when no view model is retained for this fragment, for example
        // after process death; a view model kept across a rotation ignores the captured
        // savedInstanceState.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SocialAuthViewModelFactory(
                authTrack,
                null,
                savedInstanceState,
                configuration,
                context,
                false,
                suggestedAccount,
            ).create() as T
        }
        viewModel = ViewModelProvider(this, factory).get(SocialViewModel::class.java) as SocialViewModel<SocialAuthMode>
        // The saved bundle is handed to the view model whether it was just created or retained.
        if (savedInstanceState != null) {
            viewModel.restoreState(savedInstanceState)
        }

        // repeatOnLifecycle stops collecting on STOPPED and starts again on STARTED, so render
        // never runs while the screen is stopped and the latest state is rendered again on
        // restart.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.State.collect(::render)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.passport_fragment_social, container, false)

    private fun render(state: SocialState) {
        when (state) {
            SocialState.Idle, SocialState.UseWebAmData -> Unit
            is SocialState.ShowActivityData -> if (!activityStarted) {
                try {
                    val info = state.showActivityInfo
                    @Suppress("DEPRECATION")
                    startActivityForResult(info.intentFactory.create(requireContext()), info.requestCode)
                    // Set only after the start call returns; if it throws, the flag stays false
                    // and the error is shown instead.
                    activityStarted = true
                } catch (e: Exception) {
                    showError(DomikErrors().exceptionToErrorCode(e))
                }
            }
            is SocialState.AccountData -> domikComponent.domikRouter.finishAuthorization(
                authTrack,
                DomikResult.create(state.account, null, PassportLoginAction.EMPTY),
            )
            is SocialState.Failed -> showError(state.errorCode)
            // A cancel only leaves; no error is set.
            SocialState.CancelResultData -> leave()
        }
    }

    private fun showError(errorCode: EventError) {
        // Leaving comes first, so the error set next is shown after this screen is gone.
        leave()
        commonViewModel.setCurrentErrorAndShow(errorCode)
    }

    /**
     * Takes this screen off the flow's back stack: the screen under it shows again, or the flow
     * ends cancelled when there is none.
     */
    private fun leave() {
        @Suppress("DEPRECATION")
        requireActivity().onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // The view model turns the result into a new State, which the collector in onCreate
        // renders.
        viewModel.handleResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved next to the view model's state so the two match after recreation.
        outState.putBoolean(KEY_ACTIVITY_STARTED, activityStarted)
        viewModel.saveState(outState)
    }

    companion object {
        const val TAG = "com.yandex.passport.internal.ui.social.SocialFragment"

        /**
         * These keys share one bundle with loginProperties.toBundle(), so they must not reuse its
         * keys.
         */
        private const val KEY_CONFIGURATION = "social-type"
        private const val KEY_IS_RELOGIN = "is-relogin"
        private const val KEY_SELECTED_UID = "selected-uid"
        private const val KEY_ACTIVITY_STARTED = "activity-started"

        fun newInstance(
            loginProperties: LoginProperties,
            configuration: SocialConfiguration,
            isRelogin: Boolean,
            selectedUid: Uid?,
        ): SocialFragment = SocialFragment().apply {
            arguments = loginProperties.toBundle().apply {
                putParcelable(KEY_CONFIGURATION, configuration)
                putBoolean(KEY_IS_RELOGIN, isRelogin)
                // selectedUid may be null; onCreate then reads null back and looks up no account.
                putParcelable(KEY_SELECTED_UID, selectedUid)
            }
        }
    }
}
