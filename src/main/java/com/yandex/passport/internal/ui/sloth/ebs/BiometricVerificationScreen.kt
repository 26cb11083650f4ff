/*
 * Runs a biometric verification flow as a Compose screen driven by BiometricVerificationViewModel.
 * The screen shows a sloth screen or a progress indicator depending on the view-model state.
 * Effects from the view model launch the crypto SDK, the camera permission request, the biometric
 * SDK, ESIA binding, app settings or exit. The result of each launcher goes back to the view model
 * as a wish, which closes the loop. Once the state carries a result code, the screen reports it
 * through onResultCode and stops rendering content.
 */
package com.yandex.passport.internal.ui.sloth.ebs

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.yandex.passport.api.PassportEsiaBindProperties
import com.yandex.passport.api.PassportEsiaBindResult
import com.yandex.passport.api.mapper.toPassportTheme
import com.yandex.passport.common.ebs.BiometricAuthSdkResult
import com.yandex.passport.common.ebs.CryptoSdkProperties
import com.yandex.passport.common.ebs.CryptoSdkResult
import com.yandex.passport.common.ui.compose.CollectEffects
import com.yandex.passport.common.ui.progress.ProgressScreen
import com.yandex.passport.internal.account.toPassportUidImpl
import com.yandex.passport.internal.impl.PassportEsiaBindContract
import com.yandex.passport.internal.properties.EsiaBindProperties
import com.yandex.passport.internal.ui.sloth.screen.SlothScreen

@Composable
fun BiometricVerificationScreen(
    component: BiometricVerificationComponent,
    onExit: () -> Unit,
    onResultCode: (Int, String) -> Unit,
) {
    val viewModel: BiometricVerificationViewModel = viewModel(factory = component.viewModelFactory)
    // screenState is kept so that callbacks and effects can read the latest value when they run,
    // while state is only the snapshot for this composition.
    val screenState = viewModel.state.collectAsState()
    val state = screenState.value

    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // Only CryptoSdkResult.Success counts as initialization success; any other result becomes an
    // initialization error with the "biometric_module_connection_error" code.
    val biometricSdkLauncher = rememberLauncherForActivityResult(
        component.biometricApi.cryptoSdkContract(),
    ) { result ->
        viewModel.onWish(
            BiometricVerificationViewModel.Wish.BiometricInitializationSuccess.takeIf { result == CryptoSdkResult.Success }
                ?: BiometricVerificationViewModel.Wish.BiometricInitializationError("biometric_module_connection_error")
        )
    }

    val requestCameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) {
        // If permission is granted, verification starts; if it is denied, the view model is asked
        // to show the camera alert instead of proceeding.
        if (it) {
            viewModel.onWish(BiometricVerificationViewModel.Wish.StartBiometricVerification)
        } else {
            viewModel.onWish(BiometricVerificationViewModel.Wish.ShowCameraRequestAlert)
        }
    }

    val verificationSdkLauncher = rememberLauncherForActivityResult(
        component.biometricApi.biometricAuthSdkContract(),
    ) {
        // Cancellation and an unsupported module both report a verification error, each with its
        // own code, so the view model can tell them apart.
        when (it) {
            BiometricAuthSdkResult.Success -> viewModel.onWish(BiometricVerificationViewModel.Wish.BiometricVerificationSuccess)
            BiometricAuthSdkResult.Cancelled -> viewModel.onWish(BiometricVerificationViewModel.Wish.BiometricVerificationError("cancelled"))
            BiometricAuthSdkResult.UnsupportedModule -> viewModel.onWish(BiometricVerificationViewModel.Wish.BiometricVerificationError("biometric_module_connection_error"))
        }
    }

    val esiaLauncher = rememberLauncherForActivityResult(
        contract = PassportEsiaBindContract()
    ) {
        when (it) {
            is PassportEsiaBindResult.Success -> viewModel.onWish(BiometricVerificationViewModel.Wish.EsiaBindSuccess)
            is PassportEsiaBindResult.Failure -> viewModel.onWish(BiometricVerificationViewModel.Wish.EsiaBindFailed(it.exception))
        }
    }

    // The effect is keyed on lifecycleOwner, so a new owner gets a fresh observer and the old one
    // is removed; without onDispose, a stale observer could keep sending wishes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // Resume is where the user returns after the OpenAppSettings effect. Verification
                // restarts only when the state says settings were opened, so ordinary resumes do
                // nothing.
                Lifecycle.Event.ON_RESUME -> {
                    // Read the current state at event time, not the value captured at composition
                    if (screenState.value.ebsProcessState?.state == EbsState.EBS_SDK_BIO_PHOTO_CHECK_OPEN_SETTINGS) {
                        viewModel.onWish(BiometricVerificationViewModel.Wish.StartBiometricVerification)
                    }
                }

                else -> Unit
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    CollectEffects(
        effectFlow = viewModel.effects,
        onEffect = { effect ->
            when (effect) {
                is BiometricVerificationViewModel.Effect.EsiaBind -> {
                    // The properties are filled from the effect's theme, uid, application, scope
                    // and consumer, then converted into the internal EsiaBindProperties type that
                    // PassportEsiaBindContract accepts.
                    val properties = PassportEsiaBindProperties.Builder.FACTORY.create().copyFrom(null).apply {
                        setTheme(effect.theme.toPassportTheme())
                        setUid(effect.uid.toPassportUidImpl())
                        setApplication(effect.application)
                        setScope(effect.scope)
                        setConsumer(effect.consumer)
                    }

                    esiaLauncher.launch(
                        EsiaBindProperties.from(properties)
                    )
                }

                is BiometricVerificationViewModel.Effect.CameraPermissionRequest -> {
                    requestCameraLauncher.launch(Manifest.permission.CAMERA)
                }

                is BiometricVerificationViewModel.Effect.ShowInitializationCryptoSdk -> {
                    biometricSdkLauncher.launch(CryptoSdkProperties(effect.params))
                }

                is BiometricVerificationViewModel.Effect.ShowBiometricVerificationSdk -> {
                    verificationSdkLauncher.launch(effect.properties)
                }

                is BiometricVerificationViewModel.Effect.OpenAppSettings -> {
                    // A "package" URI with this app's package name opens the app's own details
                    // page, where camera permission can be granted. FLAG_ACTIVITY_NEW_TASK allows
                    // starting it from a context that may not be an Activity.
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }.also {
                        context.startActivity(it)
                    }
                }

                BiometricVerificationViewModel.Effect.Exit -> {
                    onExit()
                }
            }
        }
    )

    state.resultCode?.let {
        // Keying on the result code means the callback fires once for each distinct code, not on
        // every recomposition. resultData is read from screenState when the effect runs, so it
        // matches the latest state.
        LaunchedEffect(it) {
            onResultCode(it.toInt(), screenState.value.resultData)
        }
    } ?: run {
        // Without a result code, available sloth params select the sloth screen, whose result,
        // external request and UI callbacks are each wrapped into the matching wish.
        state.slothParams?.let {
            SlothScreen(
                params = it,
                componentBuilder = component.slothScreenComponentBuilder,
                onResultCallback = {
                    viewModel.onWish(BiometricVerificationViewModel.Wish.SlothResultWish(it))
                },
                onExternalRequestCallback = {
                    viewModel.onWish(BiometricVerificationViewModel.Wish.SlothExternalRequestWish(it))
                },
                onExternalUiWishCallback = {
                    viewModel.onWish(BiometricVerificationViewModel.Wish.SlothExternalUiWish(it))
                },
            )
        } ?: run {
            // When there is neither a result code nor sloth params, a transparent progress screen
            // covers the wait, for example while an SDK launch is pending.
            ProgressScreen(
                properties = component.progressProperties,
                transparent = true,
            )
        }
    }
}
