package com.dorvinia.subfm.util.download;

import com.dorvinia.subfm.AppContext;

import java.io.File;

/** Where downloads are kept. */
public final class DownloadPaths {
    /** The app's files dir + "/downloads/", created if missing; ends with a separator. */
    public static String getDownloadDir() {
        final File dir = new File(AppContext.getContext().getFilesDir(), "downloads");
        // Called on every use, so a deleted dir is made again.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }
}
