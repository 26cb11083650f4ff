/*
 * Keeps the LoadingUi layout and overrides f() on the root LinearLayout to pass the main passport
 * background drawable to i.
 */
package com.yandex.passport.internal.ui.login.loading

import android.app.Activity
import android.widget.LinearLayout
import com.dorvivex.darkside.dsl.views.i
import com.yandex.passport.R

/**
 * Показывает фон и загрузку. Можно перейти назад.
 */
internal class LoadingWithBackgroundUi(activity: Activity) : LoadingUi(activity) {
    override fun LinearLayout.f() {
        i(R.drawable.passport_background_main)
    }
}
