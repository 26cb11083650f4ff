/*
 * Names the finish-registration steps that a DomikResult's skipFinishRegistrationActivities set
 * can mark as skipped.
 */
package com.yandex.passport.internal.ui.domik

enum class FinishRegistrationActivities {
    BIND_PHONE,
    SOCIAL_REGISTRATION,
    LITE_REGISTRATION,
    FORCE_UPGRADE,
    SKIP_VERIFY,
}
