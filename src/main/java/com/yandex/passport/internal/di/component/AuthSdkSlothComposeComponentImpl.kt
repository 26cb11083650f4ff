/*
 * Hand-built component for the auth SDK sloth screen. Its Builder collects the activity, the sloth
 * params and the progress properties, and build checks that all three are set. The component then
 * lazily makes the sloth screen builder and the view-model factory from those values and from the
 * parent process component.
 */
package com.yandex.passport.internal.di.component

import android.app.Activity
import com.arkivanov.mvikotlin.main.store.DefaultStoreFactory
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComposeComponent
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComposeStoreFactory
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComposeViewModel
import com.yandex.passport.internal.ui.sloth.screen.SlothScreenComponent
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.data.SlothVariant
import com.yandex.passport.sloth.dependencies.SlothPerformConfiguration

/**
 * The auth SDK sloth screen's component over the process component, as Dagger makes a
 * subcomponent. Its sloth session runs with the sloth's own command performers, as the standalone
 * screen's does (the SDK's binder, PrimarySlothPerformBinder, is not in this build).
 */
internal class AuthSdkSlothComposeComponentImpl private constructor(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val activity: Activity,
    override val slothParams: SlothParams,
    private val progressProperties: ProgressProperties,
) : AuthSdkSlothComposeComponent {

    /**
     * Lazy, so the perform configuration and the screen builder are created once per component, on
     * first access. Every later read returns that same builder.
     */
    override val slothScreenComponentBuilder: SlothScreenComponent.Builder by lazy {
        SlothScreenComponentImpl.Builder(parent, activity, SlothPerformConfiguration.create(), progressProperties)
    }

    /**
     * The cast requires slothParams.variant to be SlothVariant.AuthSdk; any other variant throws
     * ClassCastException on first access, not at build time. Its selectedUid seeds the store
     * factory.
     */
    override val viewModelFactory by lazy {
        AuthSdkSlothComposeViewModel.Factory(
            AuthSdkSlothComposeStoreFactory(DefaultStoreFactory(), (slothParams.variant as SlothVariant.AuthSdk).selectedUid)
        )
    }

    override val isWhiteLabel: Boolean get() = parent.isWhiteLabel

    class Builder internal constructor(
        private val parent: DaggerPassportProcessGlobalComponent,
    ) : AuthSdkSlothComposeComponent.Builder {
        /**
         * Setters can run in any order and more than once; build uses the last value set.
         */
        private var slothParams: SlothParams? = null
        private var progressProperties: ProgressProperties? = null
        private var activity: Activity? = null

        override fun setSlothParams(slothParams: SlothParams) = apply { this.slothParams = slothParams }

        override fun setProgressProperties(progressProperties: ProgressProperties) =
            apply { this.progressProperties = progressProperties }

        override fun setActivity(activity: Activity) = apply { this.activity = activity }

        /**
         * Each unset field fails with IllegalStateException naming it, checked in the order
         * activity, slothParams, progressProperties.
         */
        override fun build(): AuthSdkSlothComposeComponent = AuthSdkSlothComposeComponentImpl(
            parent,
            checkNotNull(activity) { "activity must be set" },
            checkNotNull(slothParams) { "slothParams must be set" },
            checkNotNull(progressProperties) { "progressProperties must be set" },
        )
    }
}

/**
 * The auth SDK sloth screen's component, made over this one.
 */
internal fun PassportProcessGlobalComponent.createAuthSdkSlothComposeComponentBuilder(): AuthSdkSlothComposeComponent.Builder =
    AuthSdkSlothComposeComponentImpl.Builder(this as DaggerPassportProcessGlobalComponent)
