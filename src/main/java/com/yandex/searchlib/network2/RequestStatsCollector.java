/*
 * Wraps a response stream in a counting filter whose package-visible byteCount field grows with
 * each byte read or skipped.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Counts the bytes read from a response body, before any interceptor decodes it.
 */
class RequestStatsCollector {

    @NonNull
    static CountingInputStream wrap(@NonNull final InputStream inputStream) {
        return new CountingInputStream(inputStream);
    }

    static class CountingInputStream extends FilterInputStream {
        long byteCount;

        CountingInputStream(@NonNull final InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            final int result = super.read();
            if (result != -1) {
                byteCount++;
            }
            return result;
        }

        @Override
        public int read(@NonNull final byte[] b, final int off, final int len) throws IOException {
            // End of stream returns -1 and a zero-length request returns 0, so only positive
            // results are added. FilterInputStream's read(byte[]) forwards here, so it is counted
            // too.
            final int result = super.read(b, off, len);
            if (result > 0) {
                byteCount += result;
            }
            return result;
        }

        @Override
        public long skip(final long n) throws IOException {
            // A skip that moves nothing returns 0 and adds nothing.
            final long skipped = super.skip(n);
            byteCount += skipped;
            return skipped;
        }
    }
}
