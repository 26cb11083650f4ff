/*
 * Meets the orientation-locker contract without touching orientation: the returned Disposable only
 * calls an empty unlockOrientation, so locking and disposing change nothing.
 */
package com.yandex.passport.internal.ui.sloth.menu

import com.yandex.passport.common.Disposable
import com.yandex.passport.sloth.ui.dependencies.SlothOrientationLocker

class UserMenuOrientationLockerImpl : SlothOrientationLocker {
    override fun lockOrientation(): Disposable {
        return Disposable { unlockOrientation() }
    }

    private fun unlockOrientation() {}
}
