/*
 * Declares three no-argument operations, reset, hide and show, that implementing classes must
 * provide.
 */
package ru.yandex.rasp.ui.main.interfaces;

public interface ContextualFragment {
    void reset();

    void hide();

    void show();

}
