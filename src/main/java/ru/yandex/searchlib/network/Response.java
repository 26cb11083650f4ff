/*
 * Marker type for network responses; it declares no members.
 */
package ru.yandex.searchlib.network;

public interface Response {
}
