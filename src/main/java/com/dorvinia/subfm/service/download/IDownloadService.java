package com.dorvinia.subfm.service.download;

import android.os.RemoteException;

import com.dorvinia.subfm.model.Download;

/** The download service. */
public interface IDownloadService {
    /** Queues the download (state 1); its properties are written to propPath. */
    void start(Download download, String propPath) throws RemoteException;

    /** Pauses the download (state 4). */
    void stop(Download download) throws RemoteException;

    /** Stops the download if running and forgets it; returns once it is no longer being written. */
    void deleteDownload(Download download) throws RemoteException;

    /**
     * Keyed by program id, as the downloads are in DownloadManager; like every call here it may
     * throw RemoteException.
     */
    void setDownloadMark(long programId, boolean mark) throws RemoteException;

    /** Writes the properties files of the known downloads. */
    void save() throws RemoteException;

    /** Fills slot 0 with the download running now; id 0 and canNext false when there is none. */
    void getDownloadingData(long[] ids, int[] current, int[] total, float[] speed, boolean[] canNext)
            throws RemoteException;
}
