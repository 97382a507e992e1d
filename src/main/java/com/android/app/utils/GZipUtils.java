/*
 * Compresses strings and byte data to gzip and decompresses them, using a check on the gzip header
 * to decide whether decompression applies. The compress overloads return null on failure.
 * decompress passes non-gzip input through unchanged and rethrows decompression errors unchecked
 * through sneakyRethrow.
 */
package com.android.app.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

  public static boolean isCompressed(byte[] compressed) {
    // Compares the first two bytes against the low and then the high byte of GZIP_MAGIC, the order
    // in which they appear in a gzip stream; arrays shorter than two bytes return false.
    return compressed.length >= 2 && (compressed[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (compressed[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
  }

  public static byte[] compress(String input) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length());
      GZIPOutputStream gos = new GZIPOutputStream(baos);
      // getBytes() here uses the platform default charset.
      gos.write(input.getBytes());
      gos.close();

      byte[] compressed = baos.toByteArray();
      baos.close();

      return compressed;
    } catch (Throwable ignore) {
    }
    return null;
  }

  public static byte[] compress(byte input) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      GZIPOutputStream gos = new GZIPOutputStream(baos);
      // write(int) keeps only this single byte, so the result is a gzip stream holding one byte of
      // data.
      gos.write(input);
      gos.close();

      return baos.toByteArray();
    } catch (Exception e) {
      return null;
    }
  }

  public static byte[] compress(byte[] input) {
    try {
      ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length);
      GZIPOutputStream gos = new GZIPOutputStream(baos);
      gos.write(input);
      gos.close();

      byte[] compressed = baos.toByteArray();
      baos.close();

      return compressed;
    } catch (Throwable ignore) {
    }
    return null;
  }


  public static byte[] decompress(byte[] stream) {
    if (isCompressed(stream)) {

      try {
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(stream));

        byte[] buffer = new byte[16384];

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int bytesRead;

        // Reads in 16 KiB chunks until end of stream, copying only the filled part of each chunk,
        // as given by bytesRead.
        while ((bytesRead = gis.read(buffer)) != -1) {
          baos.write(buffer, 0, bytesRead);
        }
        gis.close();

        return baos.toByteArray();
      } catch (Throwable t) {
        throw sneakyRethrow(t);
      }
    }
    return stream;
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable t) throws T {
    throw (T) t;
  }
}
