/*
 * Marker type with no members, bounding what a Parser may return.
 */
package com.yandex.searchlib.network2;

public interface Response {
}
