package com.instabug.library.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the directory with everything in it. A missing directory is left as it is.
     */
    public static void deleteDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        directory.delete();
    }
}
