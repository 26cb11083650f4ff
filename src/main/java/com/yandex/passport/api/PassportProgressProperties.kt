/*
 * Describes how a progress indicator looks and whether it is shown. Builder is the mutable view,
 * and it can copy all four values from another instance.
 */
package com.yandex.passport.api

interface PassportProgressProperties {
    val animation: ProgressAnimation
    val isVisible: Boolean
    val background: ProgressBackground
    val size: ProgressSize

    interface Builder : PassportProgressProperties {
        fun setAnimation(animation: ProgressAnimation)
        fun setVisible(visible: Boolean)
        fun setSize(size: ProgressSize)
        fun setBackground(background: ProgressBackground)

        /**
         * A null source leaves every current value as it is. The builder itself is returned so
         * that calls can be chained.
         */
        fun copyFrom(properties: PassportProgressProperties?): Builder {
            properties?.let {
                setAnimation(it.animation)
                setSize(it.size)
                setBackground(it.background)
                setVisible(it.isVisible)
            }
            return this
        }
    }
}
