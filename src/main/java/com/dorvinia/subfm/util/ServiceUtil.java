/*
 * Returns the download service currently held by the shared storage's download manager.
 */
package com.dorvinia.subfm.util;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.service.download.IDownloadService;

/** Access to the app's services. */
public final class ServiceUtil {
    public static IDownloadService getDownloadService() {
        return AppContext.getStorage().downloadManager.getService();
    }
}
