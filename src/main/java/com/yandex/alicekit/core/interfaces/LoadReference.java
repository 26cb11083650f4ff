package com.yandex.alicekit.core.interfaces;

/**
 * Marker interface.
 */
public interface LoadReference {

}
