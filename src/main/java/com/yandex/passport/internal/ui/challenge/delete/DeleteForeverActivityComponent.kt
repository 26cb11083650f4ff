/*
 * Extends the challenge component for the delete-forever activity, exposing its deletion
 * properties, the location id use case and the Sloth UI.
 */
package com.yandex.passport.internal.ui.challenge.delete

import com.yandex.passport.internal.properties.PassportDeleteAccountPropertiesImpl
import com.yandex.passport.internal.ui.challenge.ChallengeActivityComponent
import com.yandex.passport.internal.usecase.GetLocationIdUseCase

internal interface DeleteForeverActivityComponent : ChallengeActivityComponent {
    val properties: PassportDeleteAccountPropertiesImpl
    val getLocationIdUseCase: GetLocationIdUseCase
    val deleteForeverSlothUi: DeleteForeverSlothUi
}
