/*
 * Base for challenge activity modules: passes the activity on to GenericActivityModule and reads a
 * Uid from the given extras bundle on construction.
 */
package com.yandex.passport.internal.ui.challenge

import android.os.Bundle
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.ui.GenericActivityModule

internal abstract class ChallengeActivityModule<R, A : ChallengeActivity<R>>(
    challengeActivity: A,
    extras: Bundle
) : GenericActivityModule<A>(challengeActivity) {

    private val uid: Uid = Uid.from(extras)
}
