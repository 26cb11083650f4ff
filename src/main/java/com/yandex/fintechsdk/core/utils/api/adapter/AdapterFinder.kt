/*
 * Declares creating an adapter instance from its class and a factory class name.
 */
package com.yandex.fintechsdk.core.utils.api.adapter

interface AdapterFinder {

    fun createAdapter(adapterClass: Class<*>, factoryClassName: String): Any
}
