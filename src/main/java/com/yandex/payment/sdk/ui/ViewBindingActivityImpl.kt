package com.yandex.payment.sdk.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The SDK's activity base that hosts the view-binding fragments; the fragments ask it whether the
 * brand icon is hidden.
 */
internal abstract class ViewBindingActivityImpl : AppCompatActivity() {

    open fun hideBrandIcon(): Boolean = false
}
