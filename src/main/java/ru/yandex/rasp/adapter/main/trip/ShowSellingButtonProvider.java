/*
 * A one-way flag: false at start and true for good once enable() is called.
 */
package ru.yandex.rasp.adapter.main.trip;

public class ShowSellingButtonProvider {
    private boolean showSellingButton = false;

    public boolean getEnabled() {
        return showSellingButton;
    }

    public void enable() {
        showSellingButton = true;
    }

}
