/*
 * Byte buffer built on a connected pipe pair. A producer writes through outputStream(), and a
 * consumer reads through the wrapper returned by inputStream(). Only the single-byte read()
 * notifies the registered listener when it reaches end of stream; the array reads pass straight
 * through without notifying. End of stream is seen after close() shuts the writing side.
 */
package com.baidu.duer.dcs.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * 基于管道流的bytes缓冲区，单字节读取到流末尾时通知监听者.
 */
public class SafeBuffer {
    public static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

    private PipedInputStream inputStream;

    private PipedOutputStream outputStream;

    private IBufferListener bufferListener;

    private int bufferSize = 0;

    public SafeBuffer() {
        initBuffer(DEFAULT_BUFFER_SIZE);
    }

    public SafeBuffer(int bufferSize) {
        initBuffer(bufferSize);
    }

    /**
     * Replaces both pipe ends with new ones, with bufferSize as the pipe's capacity; a writer
     * blocks while that many unread bytes are pending.
     */
    public void initBuffer(int bufferSize) {
        this.bufferSize = bufferSize;
        inputStream = new PipedInputStream(bufferSize);
        outputStream = new PipedOutputStream();
        try {
            outputStream.connect(inputStream);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    /**
     * Each call returns a new wrapper, but all wrappers share the same pipe and listener.
     */
    public InputStream inputStream() {
        return new InputStream() {

            @Override
            public int read() throws IOException {
                // Fires on every -1 result, so repeated reads past the end notify the listener
                // again.
                int readCount = inputStream.read();
                if (-1 == readCount) {
                    fireOnReadFinished();
                }
                return readCount;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return inputStream.read(b, off, len);
            }

            @Override
            public int read(byte[] b) throws IOException {
                return inputStream.read(b);
            }
        };
    }

    public OutputStream outputStream() {
        return this.outputStream;
    }

    /**
     * Closing the writing side lets the reader drain the remaining bytes and then see -1.
     */
    public void close() {
        try {
            outputStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setBufferListener(IBufferListener bufferListener) {
        this.bufferListener = bufferListener;
    }

    private void fireOnReadFinished() {
        if (bufferListener != null) {
            bufferListener.onReadFinished();
        }
    }

    public interface IBufferListener {
        public void onReadFinished();
    }
}
