package com.yandex.fintechsdk.core.utils.impl.internal.adapter

import com.yandex.fintechsdk.core.analytics.api.Analytics
import com.yandex.fintechsdk.core.utils.api.adapter.AdapterFinder

/**
 * Finds an optional adapter by the name of its factory class: the factory is made with its
 * no-argument constructor, and its first no-argument method returning [adapterClass] builds the
 * adapter. A missing factory or a failing one is reported and thrown.
 */
internal class AdapterFinderImpl(
    private val analytics: Analytics,
) : AdapterFinder {

    override fun createAdapter(adapterClass: Class<*>, factoryClassName: String): Any {
        return try {
            val factoryClass = Class.forName(factoryClassName)
            val constructor = factoryClass.getDeclaredConstructor().apply { isAccessible = true }
            val factory = constructor.newInstance()
            val method = factoryClass.declaredMethods.first { method ->
                method.parameterCount == 0 && adapterClass.isAssignableFrom(method.returnType)
            }.apply { isAccessible = true }
            checkNotNull(method.invoke(factory)) { "$factoryClassName made no ${adapterClass.simpleName}" }
        } catch (e: ReflectiveOperationException) {
            analytics.reportError(ADAPTER_NOT_FOUND, e)
            throw IllegalStateException("No ${adapterClass.simpleName} from $factoryClassName", e)
        } catch (e: NoSuchElementException) {
            analytics.reportError(ADAPTER_NOT_FOUND, e)
            throw IllegalStateException("No ${adapterClass.simpleName} from $factoryClassName", e)
        }
    }

    private companion object {
        const val ADAPTER_NOT_FOUND = "adapter_not_found"
    }
}
