/*
 * Sets up the transport-card screen in onCreate in a fixed order: inject, get the view model,
 * register the native routes, create and init the Troika NFC controller, then init the view model
 * with the intent extras. NFC results reach the view model through the controller callback and the
 * read-card handler, and onResume and onPause switch its active flag. onDestroy undoes each
 * registration and releases the view model only when the activity is finishing.
 */
package com.yandex.payment.sdk.transportcards.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.yandex.fintechsdk.core.ui.impl.api.error.DefaultErrorViewFactoryImpl
import com.yandex.payment.sdk.di.BaseComponentHolder
import com.yandex.payment.sdk.flex.actions.TransportFinishNfcActionHandler
import com.yandex.payment.sdk.flex.actions.TransportReadBlocksActionHandler
import com.yandex.payment.sdk.flex.actions.TransportReadCardActionHandler
import com.yandex.payment.sdk.flex.actions.TransportWriteBlocksActionHandler
import com.yandex.payment.sdk.flex.actions.WebRoute
import com.yandex.payment.sdk.route.NativeRoute
import com.yandex.payment.sdk.route.NativeRoutesExecutor
import com.yandex.payment.sdk.transportcards.nfc.TroikaNfcController
import com.yandex.payment.sdk.transportcards.nfc.callbacks.NfcControllerCallback
import com.yandex.payment.sdk.transportcards.nfc.model.ReadBlocksResult
import com.yandex.payment.sdk.transportcards.nfc.model.WriteBlocksResult
import com.yandex.payment.sdk.ui.DefaultTheme
import com.yandex.payment.sdk.ui.GlobalTheme
import com.yandex.xplat.payment.sdk.ExtendedEventReporter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The transport-card screen: a flex document (opened by the intent's deeplink) in a container,
 * with the NFC actions of the document answered by this screen's Troika NFC controller.
 */
class TransportCardsActivity : AppCompatActivity() {

    @Inject
    internal lateinit var viewModelFactory: TransportCardViewModelFactory

    @Inject
    lateinit var routesExecutor: NativeRoutesExecutor

    @Inject
    lateinit var loadingHider: LoadingHider

    @Inject
    lateinit var eventReporter: ExtendedEventReporter

    @Inject
    lateinit var sharedFlow: MutableSharedFlow<Any>

    @Inject
    lateinit var readCardActionHandler: TransportReadCardActionHandler

    @Inject
    lateinit var writeBlocksActionHandler: TransportWriteBlocksActionHandler

    @Inject
    lateinit var readBlocksActionHandler: TransportReadBlocksActionHandler

    @Inject
    lateinit var finishNfcActionHandler: TransportFinishNfcActionHandler

    private lateinit var viewModel: TransportCardsViewModel

    private lateinit var nfcController: TroikaNfcController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the fields are set before any fragment restored
        // there can use them.
        BaseComponentHolder.componentFromIntent(applicationContext, intent)
            .transportCardComponentBuilder
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        setContentView(container)
        // The provider gives the same view model to an activity recreated after a configuration
        // change, which is why its release waits for isFinishing.
        viewModel = ViewModelProvider(this, viewModelFactory)[TransportCardsViewModel::class.java]

        // The Finish and Web routes reach this activity through the executor until onDestroy
        // unregisters them.
        routesExecutor.register(NativeRoute.Finish::class.java) { finish() }
        routesExecutor.register(NativeRoute.Web::class.java) { route ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((route as WebRoute).url)))
        }
        nfcController = TroikaNfcController(this, object : NfcControllerCallback {
            override fun onReadBlocksResult(result: ReadBlocksResult) = viewModel.onReadBlocksResult(result)
            override fun onWriteBlocksResult(result: WriteBlocksResult) = viewModel.onWriteBlocksResult(result)
            // The controller's NFC support report drives the same active flag that onResume and
            // onPause set.
            override fun onNfcStateChanged(isSupported: Boolean) = viewModel.setActive(isSupported)
        })
        nfcController.init(
            eventReporter,
            lifecycleScope,
            MutableSharedFlow(),
            readCardActionHandler,
            readBlocksActionHandler,
            writeBlocksActionHandler,
            finishNfcActionHandler
        )
        // Card numbers from the read-card handler go straight to the view model; onDestroy clears
        // this link.
        readCardActionHandler.onResult = viewModel::sendNfcResult
        val nfcSupported = nfcController.isNfcAvailable()

        // The flex document is light unless the global theme is DARK. A missing deeplink becomes
        // an empty string and a missing body becomes the empty JSON object.
        viewModel.init(
            this,
            container,
            GlobalTheme.currentTheme != DefaultTheme.DARK,
            intent.getBooleanExtra(EXTRA_IS_DEBUG, false),
            intent.getStringExtra(EXTRA_DEEPLINK).orEmpty(),
            nfcSupported,
            intent.getStringExtra(EXTRA_BODY) ?: "{}",
            DefaultErrorViewFactoryImpl().createErrorViewBinding(container)
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.setActive(true)
    }

    override fun onPause() {
        // Deactivated before super.onPause, in the reverse order of onResume, where it is
        // activated after super.
        viewModel.setActive(false)
        super.onPause()
    }

    override fun onDestroy() {
        routesExecutor.unregister(NativeRoute.Finish::class.java)
        routesExecutor.unregister(NativeRoute.Web::class.java)
        // Clears every listener and callback set in onCreate, so the handlers keep nothing from
        // this activity.
        readCardActionHandler.setListener(null)
        readCardActionHandler.onResult = null
        readBlocksActionHandler.setListener(null)
        writeBlocksActionHandler.setListener(null)
        finishNfcActionHandler.setListener(null)
        nfcController.release()
        // On a configuration change the view model lives on for the new activity, so it is
        // released only when the screen is really closing.
        if (isFinishing) {
            viewModel.release()
        }
        super.onDestroy()
    }

    companion object {
        const val EXTRA_DEEPLINK = "com.yandex.payment.sdk.transportcards.extra.DEEPLINK"
        const val EXTRA_BODY = "com.yandex.payment.sdk.transportcards.extra.BODY"
        const val EXTRA_IS_DEBUG = "com.yandex.payment.sdk.transportcards.extra.IS_DEBUG"
    }
}
