/*
 * Builds the bouncer activity's view side over the process component. It makes a wish source bound
 * to the activity and a slot renderer that holds one slab per screen state: two loading variants,
 * an error slab, a wrong-account slab and a wait-for-network slab. Both renderer properties return
 * the same lazily made renderer.
 */
package com.yandex.passport.internal.di.component

import com.yandex.passport.common.coroutine.CoroutineScopes
import com.yandex.passport.common.coroutine.CoroutineScopesImpl
import com.yandex.passport.common.mvi.Renderer
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.sloth.SlothNetworkStatusImpl
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.bouncer.BouncerActivityComponent
import com.yandex.passport.internal.ui.bouncer.BouncerActivityUi
import com.yandex.passport.internal.ui.bouncer.BouncerRenderer
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.SlotBouncerRenderer
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlab
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabDetailsUi
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi
import com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlab
import com.yandex.passport.internal.ui.bouncer.loading.LoadingSlab
import com.yandex.passport.internal.ui.bouncer.loading.LoadingUi
import com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlab
import com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectionSlab
import com.yandex.passport.internal.ui.bouncer.loading.WaitConnectionUi
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import androidx.lifecycle.lifecycleScope

/**
 * The bouncer screen's component over the process component: the wish source, the slabs of the
 * states and the slot renderer that shows them, made once for the activity.
 */
internal class BouncerActivityComponentImpl(
    private val parent: DaggerPassportProcessGlobalComponent,
    private val activity: BouncerActivity,
    private val ui: BouncerActivityUi,
    private val progressProperties: ProgressPropertiesImpl,
) : BouncerActivityComponent {

    /**
     * The renderer and every slab receive this one instance, so they all share the same wish
     * source.
     */
    override val wishSource: BouncerWishSource by lazy { BouncerWishSource(activity) }

    override val bouncerRenderer: BouncerRenderer by lazy {
        // Properties are read once from the parent, and the same object goes to every slab UI that
        // takes it.
        val properties = parent.properties
        SlotBouncerRenderer(
            activity,
            ui,
            wishSource,
            LoadingSlab(LoadingUi(activity, progressProperties, properties), wishSource),
            LoadingWithBackgroundSlab(LoadingWithBackgroundUi(activity, progressProperties, properties), wishSource),
            ErrorSlab(
                errorSlabUi(),
                wishSource,
                parent.applicationDetailsProvider,
                parent.analyticalIdentifiersProvider,
                parent.clipboardController,
                properties,
            ),
            WrongAccountSlab(errorSlabUi(), wishSource),
            WaitConnectionSlab(
                WaitConnectionUi(activity, progressProperties, properties),
                wishSource,
                SlothNetworkStatusImpl(activity, activityScopes(CoroutineScopesImpl(parent.coroutineDispatchers))),
            ),
        )
    }

    /**
     * A getter over bouncerRenderer, not a second lazy, so both names always yield the same
     * renderer instance.
     */
    override val renderer: Renderer<BouncerState> get() = bouncerRenderer

    /**
     * Called twice, so the error slab and the wrong-account slab each get their own ErrorSlabUi,
     * with its own detail and message views.
     */
    private fun errorSlabUi() = ErrorSlabUi(activity, ErrorSlabDetailsUi(activity), ErrorSlabMessageUi(activity, progressProperties))

    /**
     * The network watch of the wait-for-network slab ends with the screen, not with the process.
     */
    private fun activityScopes(scopes: CoroutineScopes) = object : CoroutineScopes {
        // Only activityScope is replaced; appScope passes through unchanged from the
        // CoroutineScopesImpl built over the process dispatchers.
        override val appScope = scopes.appScope
        override val activityScope = activity.lifecycleScope
    }
}

/**
 * Casts to DaggerPassportProcessGlobalComponent and throws ClassCastException for any other
 * implementation. Each call makes a new component whose lazies start empty, so the slabs and the
 * renderer are built again for it.
 */
internal fun PassportProcessGlobalComponent.createBouncerActivityComponent(
    activity: BouncerActivity,
    ui: BouncerActivityUi,
    progressProperties: ProgressPropertiesImpl,
): BouncerActivityComponent = BouncerActivityComponentImpl(this as DaggerPassportProcessGlobalComponent, activity, ui, progressProperties)
