/*
 * Extracts an error line number and a message from a log string into static fields, which each
 * parse call overwrites and the getters read.
 */
package com.android.app.ui.widget.wizard.opengl;

public class InfoLog {

    private static String message;
    private static int errorLine;

    public static int getErrorLine() {
        return errorLine;
    }

    public static String getMessage() {
        return message;
    }

    public static void parse(final String log) {

        // These are cleared first, so a null log leaves the results at null and 0.
        message = null;
        errorLine = 0;

        int startPos;
        int endPos;

        if (log == null) {
            return;
        }

        // Decode error line.
        String s = "ERROR: 0:";
        startPos = log.indexOf(s);

        if (startPos > -1) {
            startPos += s.length();
        } else {
            // Falls back to the bare "0:" marker when the "ERROR: 0:" prefix is absent.
            s = "0:";
            startPos = log.indexOf(s);
            if (startPos > -1) {
                startPos += s.length();
            }
        }

        if (startPos > -1) {
            endPos = log.indexOf(":", startPos);
            if (endPos > -1) {
                try {
                    // For "ERROR: 0:12: bad token\n" this parses 12, and the message becomes "bad
                    // token". A non-numeric field leaves errorLine at 0.
                    errorLine = Integer.parseInt(log.substring(startPos, endPos).trim());
                } catch (NumberFormatException | NullPointerException ignored) {
                }
                startPos = endPos + 1;
            }

            // Decode error message.
            endPos = log.indexOf("\n", startPos);
            if (endPos < 0) {
                endPos = log.length();
            }
            message = log.substring(startPos, endPos).trim();
        } else {
            // With neither marker present, the whole log is kept as the message.
            message = log;
        }
    }
}
