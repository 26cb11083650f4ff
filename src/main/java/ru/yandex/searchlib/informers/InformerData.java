/*
 * Marker type for the informer data that renderer factories receive; it declares no members.
 */
package ru.yandex.searchlib.informers;

public interface InformerData {
}
