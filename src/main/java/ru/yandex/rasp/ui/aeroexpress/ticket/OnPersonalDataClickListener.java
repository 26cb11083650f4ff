/*
 * Callback that receives the list index of a tapped personal-data entry.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

public interface OnPersonalDataClickListener {

    void onPersonalDataClick(int index);
}
