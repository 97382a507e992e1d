/*
 * Reads a raw resource into one string, line by line, using the platform default charset.
 */
package com.dorvonix.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RawResourceReader {

    /**
     * Each line is followed by '\n', so non-empty content always ends with a newline and \r\n
     * endings become \n, while an empty resource gives "". Returns null on a read error; closing
     * the BufferedReader in finally also closes the stream, whatever happens.
     */
    public static String readTextFileFromRawResource(final Context context, final int resourceId) {
        final InputStream inputStream = context.getResources().openRawResource(resourceId);
        final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        final BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String nextLine;
        final StringBuilder body = new StringBuilder();

        try {
            while ((nextLine = bufferedReader.readLine()) != null) {
                body.append(nextLine);
                body.append('\n');
            }
        } catch (IOException e) {
            return null;
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException ignored) {
            }
        }

        return body.toString();
    }
}
