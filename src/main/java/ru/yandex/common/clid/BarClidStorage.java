package ru.yandex.common.clid;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Where the bar keeps the clid item of the application it was installed for.
 */
public interface BarClidStorage {
    @Nullable
    ClidItem getClidItem(@NonNull String clidType);

    void saveClidItem(@NonNull ClidItem clidItem);

    void removeClid(@NonNull String clidType);

    boolean isEnabled();

    boolean isNotificationEnabled();
}
