package com.yandex.fintechsdk.entities.ui

enum class BottomSheetMode {
    /** Bottom sheet отключен */
    DISABLED,

    /** Показывать обычный bottom sheet */
    REGULAR,

    /** Показывать полноэкранный bottom sheet */
    FULLSCREEN
}
