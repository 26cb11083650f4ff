/*
 * Callback that receives the from and to codes of an updated list item.
 */
package ru.yandex.rasp.ui.main.tickets;

import androidx.annotation.NonNull;

public interface OnItemUpdateListener {
    void onItemUpdate(@NonNull String fromCode, @NonNull String toCode);
}
