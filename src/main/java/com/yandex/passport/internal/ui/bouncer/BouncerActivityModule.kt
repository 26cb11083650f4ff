/*
 * Feeds the bouncer activity's dependency graph. The activity, its time tracker and its properties
 * are returned exactly as passed to the constructor. Web view settings, progress properties and
 * theme are built from the login properties that this graph provides. The renderer is chosen once
 * by a flag and is then also exposed as a plain state renderer.
 */
package com.yandex.passport.internal.ui.bouncer

import android.app.Activity
import androidx.activity.ComponentActivity
import com.yandex.passport.api.PassportProperties
import com.yandex.passport.api.mapper.toAppTheme
import com.yandex.passport.api.mapper.toCommonProgressProperties
import com.yandex.passport.common.mvi.Renderer
import com.yandex.passport.common.ui.AppTheme
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.flags.FlagRepository
import com.yandex.passport.internal.flags.PassportFlags
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.ProgressPropertiesImpl
import com.yandex.passport.internal.report.TimeTracker
import com.yandex.passport.internal.ui.bouncer.model.BouncerState
import com.yandex.passport.internal.ui.sloth.SlothWebViewSettingsImpl
import com.yandex.passport.sloth.ui.dependencies.SlothWebViewSettings
import dagger.Module
import dagger.Provides
import javax.inject.Provider

@Module
internal class BouncerActivityModule(
    private val bouncerActivity: BouncerActivity,
    private val timeTracker: TimeTracker,
    private val loginProperties: LoginProperties,
    private val passportProperties: PassportProperties,
    private val progressProperties: ProgressPropertiesImpl,
) {
    @Provides
    fun provideRenderer(bouncerRenderer: BouncerRenderer): Renderer<BouncerState> {
        return bouncerRenderer
    }

    @Provides
    fun provideSlothWebViewSettings(
        loginProperties: LoginProperties,
    ): SlothWebViewSettings {
        // The loginProperties parameter comes from this graph, where it is the instance passed to
        // the constructor.
        return SlothWebViewSettingsImpl(loginProperties.webViewProperties)
    }

    @Provides
    fun provideProgressProperties(
        loginProperties: LoginProperties,
    ): ProgressProperties {
        return loginProperties.visualProperties.progressProperties.toCommonProgressProperties()
    }

    @Provides
    fun provideAppTheme(
        loginProperties: LoginProperties,
    ): AppTheme {
        return loginProperties.theme.toAppTheme()
    }

    @Provides
    fun provideBouncerRenderer(
        flagRepository: FlagRepository,
        slotRendererProvider: Provider<SlotBouncerRenderer>,
        composeUiProvider: Provider<ComposeBouncerRenderer>,
    ): BouncerRenderer {
        // Only true selects the compose renderer; false or any other value falls back to the slot
        // renderer. Because Providers are injected, only the chosen renderer is obtained.
        return when (flagRepository[PassportFlags.CUSTOM_BOUNCER_UI_ENABLED]) {
            true -> composeUiProvider.get()
            else -> slotRendererProvider.get()
        }
    }

    @Provides
    fun provideTimeTracker(): TimeTracker {
        return timeTracker
    }

    @Provides
    fun provideLoginProperties(): LoginProperties {
        return loginProperties
    }

    @Provides
    fun getProgressPropertiesImpl(): ProgressPropertiesImpl {
        return progressProperties
    }

    @Provides
    fun getBouncerActivity(): BouncerActivity {
        return bouncerActivity
    }

    /**
     * The same activity instance is returned as BouncerActivity, Activity and ComponentActivity,
     * so dependents asking for any of these types share it.
     */
    @Provides
    fun getActivity(): Activity {
        return bouncerActivity
    }

    @Provides
    fun getComponentActivity(): ComponentActivity {
        return bouncerActivity
    }
}
