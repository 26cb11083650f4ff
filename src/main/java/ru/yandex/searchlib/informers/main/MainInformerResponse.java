/*
 * Base for single informer responses that carry a start and end time;
 * MainInformersResponse.getEndTime reads stored responses as this type to obtain the end time.
 */
package ru.yandex.searchlib.informers.main;

import ru.yandex.searchlib.informers.InformerResponse;

abstract class MainInformerResponse implements InformerResponse {
    private final long startTime;
    private final long endTime;

    protected MainInformerResponse(final long startTime, final long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }
}
