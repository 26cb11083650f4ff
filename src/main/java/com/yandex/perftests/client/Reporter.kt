package com.yandex.perftests.client

/**
 * Reporter for test metrics; reporting does nothing here
 */
object Reporter {

    /**
     * Every call is dropped, so name, units and value are never checked or stored.
     */
    fun report(name: String, units: Units, value: Long) {
    }

}
