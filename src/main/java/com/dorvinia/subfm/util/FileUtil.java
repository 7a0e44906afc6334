/*
 * Deletes a file and returns whether File.delete reported success.
 */
package com.dorvinia.subfm.util;

import java.io.File;

public final class FileUtil {

    public static boolean delete(File file) {
        return file.delete();
    }
}
