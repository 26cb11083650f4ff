/*
 * A loaded interstitial that the caller shows on a given Activity.
 */
package ru.yandex.rasp.util.interstitialad

import android.app.Activity

interface IInterstitialAd {

    fun show(activity: Activity)
}
