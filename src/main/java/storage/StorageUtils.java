/*
 * Adds up the byte lengths of all files under a folder of the app's files directory, walking
 * subfolders recursively.
 */
package storage;

import android.content.Context;

import java.io.File;

/** Sizes of the app's own folders under its files directory. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static long getFolderSize(Context context, String folderName) {
        return size(new File(context.getFilesDir(), folderName));
    }

    private static long size(File file) {
        if (file.isFile()) {
            return file.length();
        }
        // listFiles returns null for a path that is missing or not a directory, so such a folder
        // counts as 0 bytes.
        File[] children = file.listFiles();
        long total = 0;
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }
}
