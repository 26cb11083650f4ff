package com.yandex.fintechsdk.core.bdui.api.customview.factory

import com.yandex.div.core.DivCustomContainerViewAdapter
import com.yandex.fintechsdk.core.bdui.api.customview.configuration.CustomViewConfiguration

/**
 * Joins a screen's custom view configurations into the one adapter DivKit asks for its custom
 * divs.
 */
interface CustomViewFactoryDelegateCreator {

    fun create(configurations: Collection<CustomViewConfiguration>): DivCustomContainerViewAdapter
}
