/*
 * Declares the challenge screen's UI as a SlotUi built on the hosting activity.
 */
package com.yandex.passport.internal.ui.challenge

import android.app.Activity
import com.evraro.slab.SlotUi

internal class ChallengeUi(activity: Activity) : SlotUi(activity)
