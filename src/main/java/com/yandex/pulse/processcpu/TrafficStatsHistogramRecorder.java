/*
 * Samples this app's per-uid TrafficStats counters and records receive and transmit rates, in
 * bytes per minute, into two histograms spanning 0 to 10 MiB in 99 buckets. All state is static
 * and shared. Each recordSample call compares the counters with those saved at the last recorded
 * sample.
 */
package com.yandex.pulse.processcpu;

import android.net.TrafficStats;

import com.yandex.pulse.histogram.HistogramBase;
import com.yandex.pulse.histogram.Histograms;

class TrafficStatsHistogramRecorder {

    static HistogramBase appRxHistogram = Histograms.getHistogram("ApplicationReceivedBytes", 0, 10*1024*1024, 99);
    static HistogramBase appTxHistogram = Histograms.getHistogram("ApplicationTransmittedBytes", 0, 10*1024*1024, 99);

    static long lastRxBytes;
    static long lastTxBytes;
    static int uid;
    static long lastTime;

    static {
        uid = android.os.Process.myUid();
    }

    static void recordSample(long time) {
        // A first read of TrafficStats.UNSUPPORTED (-1) turns sampling off for good.
        if (lastRxBytes == -1 || lastTxBytes == -1) {
            return;
        }
        if (lastTime == 0) {
            lastRxBytes = TrafficStats.getUidRxBytes(uid);
            lastTxBytes = TrafficStats.getUidTxBytes(uid);
            lastTime = time;
            return;
        }
        long timeDelta = time - lastTime;
        if (timeDelta < 59000) {
            return;
        }
        long rx = TrafficStats.getUidRxBytes(uid);
        long tx = TrafficStats.getUidTxBytes(uid);
        // For example, 3,000,000 bytes over 120,000 ms gives 3,000,000 × 60000 / 120000 =
        // 1,500,000 bytes per minute.
        long ratePerMinuteRx = (rx - lastRxBytes) * 60000 / timeDelta;
        long ratePerMinuteTx = (tx - lastTxBytes) * 60000 / timeDelta;
        appRxHistogram.add((int)ratePerMinuteRx);
        appTxHistogram.add((int)ratePerMinuteTx);
        lastRxBytes = rx;
        lastTxBytes = tx;
        lastTime = time;
    }
}
