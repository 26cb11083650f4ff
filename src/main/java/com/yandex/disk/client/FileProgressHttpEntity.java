/*
 * Sends a file, or only the part after a byte offset, as an HTTP request body. After each chunk it
 * reports progress to an optional listener and aborts when the listener says the upload was
 * cancelled. The listener receives positions counted from the start of the file, so a resumed
 * upload reports absolute progress.
 */
package com.yandex.disk.client;

import com.yandex.disk.client.exceptions.CancelledUploadingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

public class FileProgressHttpEntity extends AbstractHttpEntity {

    private File file;
    private long offset;

    private ProgressListener listener;

    public FileProgressHttpEntity(File file, long offset, ProgressListener listener) {
        this.file = file;
        this.offset = offset;
        this.listener = listener;
    }

    /**
     * Cancellation is checked before each report, so a cancelled listener stops the copy by
     * exception. With offset 400 on a 1000-byte file, zero bytes written is reported as 400 of
     * 1000.
     */
    private void notifyProgress(long progress) throws CancelledUploadingException {
        if (listener != null) {
            if (listener.isCancelled()) {
                throw new CancelledUploadingException();
            }
            listener.updateProgress(progress + offset, getContentLength() + offset);
        }
    }

    @Override
    public InputStream getContent() throws IOException, IllegalStateException {
        InputStream instream = new FileInputStream(file);
        if (offset > 0) {
            instream.skip(offset);
        }
        return instream;
    }

    @Override
    public long getContentLength() {
        return file.length() - offset;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        if (outstream == null) {
            throw new IllegalArgumentException("Output stream may not be null");
        }

        InputStream instream = new FileInputStream(file);
        long progress = 0;

        try {
            if (offset > 0) {
                instream.skip(offset);
            }
            // Progress is reported once before the first read, so a cancel can stop the upload
            // before any byte is sent.
            notifyProgress(progress);
            byte[] tmp = new byte[1024];
            int l;

            while ((l = instream.read(tmp)) != -1) {
                outstream.write(tmp, 0, l);
                progress += l;

                notifyProgress(progress);
            }
            outstream.flush();
        } finally {
            instream.close();
        }
    }
}
