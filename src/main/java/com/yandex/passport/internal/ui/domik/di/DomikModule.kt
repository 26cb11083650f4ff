package com.yandex.passport.internal.ui.domik.di

import androidx.compose.runtime.internal.StabilityInferred
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.CommonViewModel
import com.yandex.passport.internal.ui.domik.DomikActivity

/**
 * Holds the activity and flow inputs; loginProperties, commonViewModel and the accounts the
 * activity was opened with are exposed to other classes.
 */
@StabilityInferred(parameters = 0)
class DomikModule(
    private val activity: DomikActivity,
    val loginProperties: LoginProperties,
    val commonViewModel: CommonViewModel,
    val masterAccounts: MasterAccounts,
)
