package ru.yandex.searchlib.informers;

import androidx.annotation.Nullable;

public interface Regional {

    @Nullable
    Integer getRegion();
}
