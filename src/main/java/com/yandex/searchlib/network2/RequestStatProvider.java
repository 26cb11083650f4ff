/*
 * Lets a caller hand a non-null RequestStat to the implementing object.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public interface RequestStatProvider {
    void setRequestStat(@NonNull RequestStat requestStat);
}
