/*
 * Immutable pair of a host title and whether it is the selected one, built by the view model for
 * rendering.
 */
package ru.yandex.debugmenu.ui;

/**
 * Holds the option title and checked state
 */
public class CheckableItem {
    private String title;
    private boolean checked;

    public CheckableItem(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }
}
