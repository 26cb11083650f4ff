/*
 * An app-open ad that can be shown over a given activity.
 */
package ru.yandex.rasp.util.appopenad

import android.app.Activity

interface IAppOpenAd {

    fun show(activity: Activity)

}
