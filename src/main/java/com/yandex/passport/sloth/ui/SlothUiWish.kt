/*
 * Three outcomes the UI can name: back, cancel and finish login.
 */
package com.yandex.passport.sloth.ui

enum class SlothUiWish {
    BACK,
    CANCEL,
    FINISH_LOGIN
}
