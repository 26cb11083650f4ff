package com.yandex.passport.internal.report.reporters

import com.yandex.passport.common.core.Uid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.Events
import com.yandex.passport.internal.report.MasterUidListParam

/**
 * Reports the create-profile button of the account list and the master chooser it opens.
 */
internal class CreateProfileReporter(reporter: EventReporter) : AbstractReporter(reporter) {

    fun reportShown() {
        reportEmpty(Events.CreateProfile.Show)
    }

    fun reportClicked() {
        reportEmpty(Events.CreateProfile.Click)
    }

    fun reportMasterChooserShown(masters: List<Uid>) {
        reportParams(Events.CreateProfile.ShowChooser, MasterUidListParam(masters))
    }
}
