/*
 * Reads a text asset into one string, with lines joined by '\n', through a reader on the
 * platform's default charset. It returns null if opening or reading fails.
 */
package com.renvator.app.algnote.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Loading asset files into a string.
 */
public class AssetLoader {
	static String TAG = "AssetLoader";

    public static String readAsset(String filePath, Context context) {
        StringBuilder builder = new StringBuilder();
        String s = null;
        BufferedReader in = null;
        try {
            InputStream assetsInputStream = context.getAssets().open(filePath);
            in = new BufferedReader(new InputStreamReader(
                    assetsInputStream));
            String line = null;
            int lineCnt = 0;
            // A newline goes only between lines, so a trailing line break is dropped: "a\nb\n"
            // gives "a\nb".
            while ((line = in.readLine()) != null) {
                lineCnt++;
                if (lineCnt != 1) {
                    builder.append('\n');
                }
                builder.append(line);
            }
            s = builder.toString();
        } catch (IOException e) {
            Log.e(TAG, "Error opening asset " + filePath);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing asset " + filePath);
                }
            }
        }
        // s stays null on IOException; an empty asset gives "".
        return s;
    }

}
