/*
 * Reads a raw resource into a String on the default charset, using a buffer sized by available().
 * Any exception returns null, and the stream is always closed.
 */
package com.renvator.app.algnote.utils;

import android.content.Context;

import java.io.InputStream;

public class RawResourceReader {

    public static String readRawResource(Context context, Integer res) {
        try (InputStream inputStream = context.getResources().openRawResource(res)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            return new String(buffer);
        } catch (Exception e) {
            return null;
        }
    }
}
