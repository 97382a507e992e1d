/*
 * Compresses a string or a single byte into a gzip byte array, returning null when anything fails.
 * Decompression only unpacks input that starts with the gzip magic bytes and hands any other input
 * back unchanged.
 */
package com.dorvonix.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

    public static byte[] compress(String string) {
        try {
            // The string length is only an initial buffer-size hint. A null string throws inside
            // the try and yields null.
            ByteArrayOutputStream os = new ByteArrayOutputStream(string.length());
            GZIPOutputStream gzip = new GZIPOutputStream(os);
            // getBytes uses the platform default charset, so the bytes stored can vary by
            // platform.
            gzip.write(string.getBytes());
            gzip.close();
            byte[] compressed = os.toByteArray();
            os.close();
            return compressed;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Produces a complete gzip stream that holds exactly one byte.
     */
    public static byte[] compress(byte toCompress) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(os);
            gzip.write(toCompress);
            gzip.close();
            return os.toByteArray();
        } catch (final Exception e) {
            return null;
        }
    }

    /**
     * Returns the same array reference when the input isn't gzip. Corrupt gzip data throws
     * IOException to the caller, and a null array fails inside isCompressed.
     */
    public static byte[] decompress(final byte[] compressed) throws IOException {
        byte[] toReturn = compressed;
        if (isCompressed(compressed)) {
            final GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(compressed));
            byte[] buffer = new byte[16384];
            int bytesRead = -1;
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((bytesRead = gis.read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }

            gis.close();


            toReturn = baos.toByteArray();
        }

        return toReturn;
    }

    public static boolean isCompressed(final byte[] compressed) {
        // A gzip stream starts with the bytes 0x1f, 0x8b. GZIP_MAGIC holds them low byte first,
        // hence the cast and the shift. Input shorter than two bytes counts as not compressed.
        return compressed.length >= 2 && (compressed[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (compressed[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
    }
}
