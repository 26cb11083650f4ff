/*
 * Measures cold start time. start() records a timestamp in microseconds, other code moves the
 * state along through setState, and finish() reports only when the state is IS_CAN_FINISH. It then
 * sets CANCEL, so any later finish call does nothing. The elapsed time goes to AnalyticsUtil in
 * seconds and to Reporter in microseconds.
 */
package ru.yandex.rasp.util.histograms;

import android.os.SystemClock;

import com.yandex.perftests.client.Reporter;
import com.yandex.perftests.client.Units;

import java.util.Map;

import ru.yandex.rasp.util.AnalyticsUtil;

import timber.log.Timber;

public class AppStartRecorder extends BaseMeasureRecorder {

    private RecordState state = RecordState.INIT;
    private long startTime;

    /**
     * elapsedRealtimeNanos counts from boot, including deep sleep, and ignores wall-clock changes;
     * dividing by 1000 gives microseconds.
     */
    private long currentTimeMicros() {
        return SystemClock.elapsedRealtimeNanos() / 1000;
    }

    public RecordState getState() {
        return state;
    }

    public boolean isReadyToFinish() {
        // This reads the state of the instance held by Histograms, not this object's own field.
        return Histograms.getInstance().getState() == RecordState.IS_CAN_FINISH;
    }

    public void start() {
        state = RecordState.START;
        startTime = currentTimeMicros();
    }

    public void finish() {
        if (state == RecordState.IS_CAN_FINISH) {
            Map params = buildCommonParams();
            long stopTimeMicros = currentTimeMicros();
            long deltaTimeMicros = stopTimeMicros - startTime;
            // Dividing microseconds by 1E6 gives seconds as a double, so 1,500,000 µs becomes
            // "1.5".
            params.put("time", String.valueOf(deltaTimeMicros / 1E6));
            state = RecordState.CANCEL;
            AnalyticsUtil.reportEvent(PerformanceEvent.MainUi.mainUiLoadEvent, params);
            Reporter.INSTANCE.report("cold_start", Units.MICROSECONDS, deltaTimeMicros);
            Timber.d("finish: cold start took " + deltaTimeMicros);
        }
    }

    public void setState(RecordState state) {
        this.state = state;
    }

    public enum RecordState {
        INIT,
        START,
        SPLASH,
        IS_CAN_FINISH,
        CANCEL
    }
}
