/*
 * Declares a listener interface with no methods, so implementing it requires nothing.
 */
package ru.yandex.rasp.ui.main.favorites;

public interface OnFavoriteBellClickListener {
}
