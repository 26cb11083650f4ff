/*
 * Answers sloth's orientation lock request by acquiring the shared ActivityOrientationController
 * under the SLOTH client, and hands back the controller's own Disposable unchanged as the lock
 * handle.
 */
package com.yandex.passport.internal.ui.sloth

import com.yandex.passport.common.Disposable
import com.yandex.passport.internal.ui.ActivityOrientationController
import com.yandex.passport.sloth.ui.dependencies.SlothOrientationLocker

class SlothOrientationLockerImpl(private val orientationController: ActivityOrientationController) : SlothOrientationLocker {
    override fun lockOrientation(): Disposable {
        return orientationController.acquire(ActivityOrientationController.Client.SLOTH)
    }
}
