/*
 * Marker interface with no methods, implemented by UgcFormFragment.
 */
package ru.yandex.rasp.ui.ugc;

public interface OnBackPressedListener {

}
