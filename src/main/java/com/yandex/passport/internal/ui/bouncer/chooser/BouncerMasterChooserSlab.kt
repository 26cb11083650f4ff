/*
 * Hosts the chooser screen in a ComposeView for the bouncer activity. bind stores the masters'
 * uids and sets the content, building a component from the bound masters and the phone-number
 * option. Exit and profile-creation callbacks become wishes posted to wishSource. onCreate reports
 * that the chooser was shown, only on a fresh creation and only if bind has already run.
 */
package com.yandex.passport.internal.ui.bouncer.chooser

import android.os.Bundle

import androidx.compose.ui.platform.ComposeView

import com.evraro.cookies.interfaces.Bindable
import com.evraro.slab.Slab
import com.yandex.passport.common.ui.compose.theme.PassportTheme
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.reporters.CreateProfileReporter
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerUiState
import com.yandex.passport.internal.ui.bouncer.model.BouncerWish

internal class BouncerMasterChooserSlab(
    activity: BouncerActivity,
    private val wishSource: BouncerWishSource,
    private val bouncerMasterChooserComponent: BouncerMasterChooserComponent.Builder,
    private val createProfileReporter: CreateProfileReporter,
) : Slab<ComposeView>(), Bindable<BouncerUiState.ChooseMaster> {

    /**
     * Set by bind and read only by onCreate for the report.
     */
    private lateinit var masters: List<Uid>

    override val composeView: ComposeView = ComposeView(activity)

    override fun bind(data: BouncerUiState.ChooseMaster) {
        masters = data.masters.map { it.uid }
        composeView.setContent {
            PassportTheme {
                val component = bouncerMasterChooserComponent
                    .setMasters(data.masters)
                    .setCreateMasterEnterPhoneNumberOption(data.createMasterEnterPhoneNumberOption)
                    .build()
                BouncerMasterChooserScreen(
                    component = component,
                    onExit = { wishSource.postWish(BouncerWish.Back) },
                    onCreateProfileData = {
                        wishSource.postWish(BouncerWish.AddNewAccount(it))
                    }
                )
            }
        }
    }

    override fun onCreate(savedState: Bundle?) {
        // A null savedState means the slab is not being restored, so a restore does not report the
        // chooser again. The isInitialized check skips the report when bind has not run, which
        // avoids reading the uninitialized lateinit.
        if (savedState == null && this::masters.isInitialized) {
            createProfileReporter.reportMasterChooserShown(masters)
        }
        super.onCreate(savedState)
    }
}
