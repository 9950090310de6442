/*
 * Static helpers: one reads a whole file as text, and two build the path segments "key/value" of a
 * tracking URL from an m_F field name and its value.
 */
package com.telvitec.mobilesdk.utils;

import android.net.Uri;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

public class StringUtils {

    /**
     * Reads a whole UTF-8 file.
     * @return the file content, or "" if it cannot be read
     */
    public static String readFile(File file) {
        try {
            DataInputStream input = new DataInputStream(new FileInputStream(file));
            try {
                // The buffer is sized from the length the file has before reading; if the file is
                // shorter by then, readFully throws EOFException, an IOException, and the method
                // returns "".
                byte[] content = new byte[(int) file.length()];
                input.readFully(content);
                return new String(content, "UTF-8");
            } finally {
                // Closed in finally, so the stream is released both after the return and after a
                // failed read.
                input.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The URL path key of an m_F* field, e.g. m_FUserId gives "userid/".
     */
    public static String getParameterFromField(String fieldName) {
        // Drops the first three characters, the m_F prefix; a name shorter than three characters
        // throws StringIndexOutOfBoundsException.
        return fieldName.substring(3).toLowerCase(Locale.US) + "/";
    }

    /**
     * The key followed by the encoded value, e.g. "userid/" + value.
     */
    public static String getParameterFromFieldAndValue(String fieldName, String value) {
        // Uri.encode escapes slashes too, so a value cannot add path segments: "a/b" gives
        // "userid/a%2Fb".
        return getParameterFromField(fieldName) + Uri.encode(value);
    }
}
