package com.yandex.passport.internal.ui.domik.di

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikActivity

/**
 * Holds the activity and flow inputs; only loginProperties and commonViewModel are exposed to
 * other classes.
 */
@StabilityInferred(parameters = 0)
class DomikModule(
    private val activity: DomikActivity,
    val loginProperties: LoginProperties,
    val commonViewModel: CommonViewModel
)
