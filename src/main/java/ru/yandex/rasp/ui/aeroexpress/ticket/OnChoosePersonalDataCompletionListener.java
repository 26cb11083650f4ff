/*
 * Callback that receives the PersonalData entry a user picked.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.NonNull;

import ru.yandex.rasp.data.model.PersonalData;

public interface OnChoosePersonalDataCompletionListener {

    void onPersonalDataChosen(@NonNull PersonalData personalData);
}
