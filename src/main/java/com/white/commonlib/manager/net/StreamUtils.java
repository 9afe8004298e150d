/*
 * Reads a stream to its end into memory, closes it even when a read fails, and decodes the bytes
 * with the platform default charset.
 */
package com.white.commonlib.manager.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static String read(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff = new byte[1024];
        int len;
        try {
            // Copies up to 1024 bytes per read until read returns -1.
            while ((len = is.read(buff)) != -1) {
                bos.write(buff,0,len);
            }
        } finally {
            is.close();
        }
        return new String(bos.toByteArray());
    }

    public static void write(){

    }


}
