/*
 * Small file helpers: close without throwing, read a whole text file, delete a file tree, and
 * overwrite a file with a string.
 */
package com.yandex.suggest.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class StreamHelper {

    /**
     * Catches every Exception from close and logs it if logging is on, so cleanup in a finally
     * block never replaces an exception already in flight.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                if (Log.isEnabled()) {
                    Log.error("[SSDK:StreamHelper]", "Close error " + closeable, e);
                }
            }
        }
    }

    @NonNull
    public static String readFile(@NonNull File file) throws IOException {
        BufferedReader reader = null;
        StringBuilder builder = new StringBuilder();
        try {
            reader = new BufferedReader(new FileReader(file));
            String buffer;
            // readLine strips line terminators and each line gets '\n' back, so CRLF text comes
            // back with '\n' endings. A non-empty result always ends in '\n', and an empty file
            // gives "". FileReader uses the platform default charset.
            while ((buffer = reader.readLine()) != null) {
                builder.append(buffer);
                builder.append('\n');
            }
        } finally {
            StreamHelper.closeQuietly(reader);
        }
        return builder.toString();
    }

    public static boolean deleteRecursively(@NonNull File file) {
        boolean deleted = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                // Children are deleted first because File.delete fails on a non-empty directory,
                // and a null from listFiles skips them. The result covers only this file and is
                // false when it did not exist.
                final File[] files = file.listFiles();
                if (files != null) {
                    for (final File insideFile : files) {
                        deleteRecursively(insideFile);
                    }
                }
            }

            deleted = file.delete();
            if (Log.isEnabled()) {
                Log.debug("[SSDK:StreamHelper]", "File is deleted " + deleted + " " + file);
            }
        }
        return deleted;
    }

    public static void writeFile(@NonNull File file, @NonNull String data) throws IOException {
        if (!file.exists()) {
            final boolean created = file.createNewFile();
            if (Log.isEnabled()) {
                Log.debug("[SSDK:StreamHelper]", "File created: '" + file + "' " + created);
            }
        }
        FileWriter writer = null;
        try {
            // FileWriter truncates existing content, so afterwards the file holds exactly data.
            writer = new FileWriter(file);
            writer.write(data);
        } finally {
            StreamHelper.closeQuietly(writer);
        }
    }
}
