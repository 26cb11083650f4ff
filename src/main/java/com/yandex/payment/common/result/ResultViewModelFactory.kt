/*
 * Produces a ViewModel through a single get() call that takes no arguments.
 */
package com.yandex.payment.common.result

import androidx.lifecycle.ViewModel

interface ResultViewModelFactory {

    fun get(): ViewModel
}
