/*
 * Marker interface with no members, implemented by the back-handling layouts.
 */
package com.yandex.alicekit.core.views;

public interface BackHandlingView {}
