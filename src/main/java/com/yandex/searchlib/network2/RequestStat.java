/*
 * Immutable timing and size record for one request, with durations derived by subtraction. It
 * holds start, parse-start and end times in milliseconds, a result code and a byte count.
 */
package com.yandex.searchlib.network2;

public final class RequestStat {
    public final int errorCode;
    public final long startTime;
    public final long requestBytes;
    public final long parseStartTime;
    public final long endTime;

    /**
     * Shared placeholder with code 500 and every time and the byte count at -1, so each derived
     * duration is 0.
     */
    public static final RequestStat EMPTY = new RequestStat(-1, -1, -1, 500, -1);

    public RequestStat(final int errorCode) {
        // Times are -1 and requestBytes is 0, so each derived duration is 0.
        this(-1, -1, -1, errorCode, 0);
    }

    public RequestStat(final long startTime, final long parseStartTime,
                       final long endTime, final int errorCode, final long requestBytes) {
        this.startTime = startTime;
        this.parseStartTime = parseStartTime;
        this.endTime = endTime;
        this.errorCode = errorCode;
        this.requestBytes = requestBytes;
    }

    public long getParseTime() {
        return endTime - parseStartTime;
    }

    /**
     * Example: start 1000, parse start 1300 and end 1350 give a request time of 300, a parse time
     * of 50 and a total of 350.
     */
    public long getRequestTime() {
        return parseStartTime - startTime;
    }

    public long getTotalRequestTime() {
        return endTime - startTime;
    }

    @Override
    public String toString() {
        return "RequestStat{"
                + "ErrCode=" + errorCode
                + ", RequestBytes=" + requestBytes
                + ", RequestTime=" + getRequestTime()
                + ", ParseTime=" + getParseTime()
                + ", TotalRequestTime=" + getTotalRequestTime()
                + "}";
    }
}
