package com.dorvinia.subfm.util.download;

/** Hears download events, always on the main looper. */
public interface DownloadListener {
    /**
     * Each event carries the program id, the key of the downloads table.
     */
    void onDownloadStarted(long programId);

    void onDownloadFinished(long programId);

    void onDownloadFailed(long programId);

    void onDownloadRemoved(long programId);
}
