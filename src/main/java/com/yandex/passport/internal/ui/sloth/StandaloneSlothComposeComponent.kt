/*
 * Describes the per-activity dependency graph for the standalone sloth screen. Besides the sloth
 * Compose dependencies it inherits, it exposes the view-model factory, the white-label flag and
 * the web reporter that the activity reads in onCreate.
 */
package com.yandex.passport.internal.ui.sloth

import android.app.Activity
import com.yandex.passport.common.ui.progress.ProgressProperties
import com.yandex.passport.internal.report.reporters.WebAmReporter
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.dependencies.SlothComposeDependencies

internal interface StandaloneSlothComposeComponent: SlothComposeDependencies {
    val viewModelFactory: StandaloneSlothComposeViewModel.Factory

    val isWhiteLabel: Boolean

    val webAmReporter: WebAmReporter

    /**
     * The activity supplies all three inputs before calling build, then stores the result in its
     * component field.
     */
    interface Builder {
        fun activity(activity: Activity): Builder
        fun params(params: SlothParams): Builder
        fun progressProperties(progressProperties: ProgressProperties): Builder
        fun build(): StandaloneSlothComposeComponent
    }
}
