package ru.yandex.searchlib.informers.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.informers.InformerData;
import ru.yandex.searchlib.informers.TtlProvider;

/**
 * The rounded traffic renderer matches level strings exactly and case-sensitively. Any level other
 * than GREEN, YELLOW or RED gets the grey icon.
 */
public interface TrafficInformerData extends InformerData, TtlProvider {

    /**
     * @return Description.
     */
    @Nullable
    String getDescription();

    /**
     * @return "GREEN", "YELLOW", "RED" or "GREY".
     */
    @NonNull
    String getLevel();

    /**
     * @return Traffic level mark.
     */
    int getValue();

    /**
     * @return Traffic level mark.
     */
    @Nullable
    Double getJamsScore();

    /**
     * @return Average traffic level mark.
     */
    @Nullable
    Double getJamsAverage();

    /**
     * @return Url.
     */
    @Nullable
    String getUrl();

}
