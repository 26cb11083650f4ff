/*
 * Declares what a view-binding screen supplies. A layout id, a title string resource and a root
 * layout are required. The container, title, icon and bottom views default to null for screens
 * that lack them.
 */
package com.yandex.payment.sdk.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

internal interface ViewBindingActivity<VM : BaseViewModel, VB : ViewBinding> {

    fun getLayoutId(): Int

    fun getTitleResId(): Int

    fun getRootLayout(): ConstraintLayout
    fun getContainerView(): FrameLayout? {
        return null
    }

    fun getTitleView(): TextView? {
        return null
    }

    fun getIconView(): ImageView? {
        return null
    }

    fun getBottomView(): View? {
        return null
    }
}
