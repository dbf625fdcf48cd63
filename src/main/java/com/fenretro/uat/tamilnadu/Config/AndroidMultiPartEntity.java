/*
 * Reports upload progress for a multipart request by wrapping the output stream on each writeTo
 * call. Every byte written is counted before the listener is called with the running total. The
 * count lives in the wrapper, so each new writeTo starts again from zero.
 */
package com.fenretro.uat.tamilnadu.Config;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A multipart body that tells its listener the number of bytes written so far while it is sent.
 */
public class AndroidMultiPartEntity extends MultipartEntity {

    private final ProgressListener listener;

    public AndroidMultiPartEntity(ProgressListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outstream) throws IOException {
        // A fresh counter is made per call, so if the body is written twice the listener sees the
        // totals restart at 0.
        super.writeTo(new CountingOutputStream(outstream, listener));
    }

    public interface ProgressListener {
        /**
         * Receives the cumulative byte count, not the size of the last chunk: writes of 4096 and
         * then 100 bytes report 4096 and then 4196.
         */
        void transferred(long num);
    }

    private static class CountingOutputStream extends FilterOutputStream {

        private final ProgressListener listener;
        private long transferred;

        CountingOutputStream(OutputStream out, ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Overriding this method passes the whole block through in one call.
            // FilterOutputStream's own version would forward it one byte at a time. The block is
            // counted only after the underlying write returns.
            out.write(b, off, len);
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }
}
