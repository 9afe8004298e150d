/*
 * Wraps a response body so that each read from the network is counted and reported to a listener.
 * source() wraps the original source once in a counting ForwardingSource. Every read adds the
 * bytes just received and reports the running total, the declared length and whether the stream
 * has ended.
 */
package com.gardetec.tc.manager.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载时报告已读到的字节数
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final DownloadProgressListener listener;
    /**
     * Kept so that repeated source() calls share one wrapper and one running count.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, DownloadProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // A read returns -1 at end of stream. That value is not added, so the total
                    // stays at the bytes actually read.
                    read += n != -1 ? n : 0;
                    // done becomes true on the read that hits end of stream. allLength is -1 when
                    // the server sent no length.
                    listener.update(read, contentLength(), n == -1);
                    return n;
                }
            });
        }
        return source;
    }

    public interface DownloadProgressListener {
        void update(long progress, long allLength, boolean done);
    }
}
