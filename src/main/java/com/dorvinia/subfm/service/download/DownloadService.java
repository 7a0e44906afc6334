/*
 * Queues downloads on one daemon thread, so they run one after another. start sets state 1 and the
 * file path; run promotes a download that is still queued and still known to state 2 and makes it
 * current; download streams the URL into the file, resuming with a Range header when part of the
 * file exists. Other threads pause or delete a download by changing its state, which the read loop
 * checks between blocks. props, marks and current are guarded by this object's monitor, and
 * deleteDownload waits on it until run clears current.
 */
package com.dorvinia.subfm.service.download;

import android.os.RemoteException;
import android.webkit.URLUtil;

import com.dorvinia.subfm.AppContext;
import com.dorvinia.subfm.framework.utils.Logger;
import com.dorvinia.subfm.model.Download;
import com.dorvinia.subfm.storage.DownloadManager;
import com.dorvinia.subfm.util.download.DownloadPaths;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Downloads queued programs one at a time on a background thread. */
public final class DownloadService implements IDownloadService {
    private final DownloadManager manager;
    private final Executor executor = Executors.newSingleThreadExecutor(r -> {
        final Thread t = new Thread(r, "download");
        t.setDaemon(true);
        return t;
    });
    /** The known downloads and their properties files. */
    private final Map<Download, String> props = new HashMap<>();
    /**
     * Each mark is written as "mark" in the properties file; a program with no entry is written as
     * false.
     */
    private final Map<Long, Boolean> marks = new HashMap<>();
    /**
     * current is volatile because getDownloadingData reads it from other threads without the lock.
     */
    private volatile Download current;
    private volatile float speed;

    public DownloadService(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public synchronized void start(final Download d, String propPath) {
        d.state = 1;
        // The program id prefix keeps two programs with the same URL in different files; for
        // example, programId 7 gives "7-" followed by the guessed name.
        d.filePath = DownloadPaths.getDownloadDir() + d.programId + "-" + URLUtil.guessFileName(d.url, null, null);
        props.put(d, propPath);
        // Each call queues a task; a second task for the same Download returns at run's state
        // check once the first has moved its state off 1.
        executor.execute(() -> run(d));
    }

    @Override
    public void stop(Download d) {
        // This only flips the state: a running download stops at its next loop check, and a queued
        // one is skipped by run.
        d.state = 4;
    }

    @Override
    public synchronized void deleteDownload(Download d) throws RemoteException {
        // Removing the download from props makes a queued run skip it and stops writeProp from
        // writing its file.
        props.remove(d);
        marks.remove(d.programId);
        d.state = 4;
        try {
            // wait releases the monitor so the download thread can enter run's finally block and
            // call notifyAll; the loop re-checks after each wakeup.
            while (current == d) {
                wait();
            }
        } catch (InterruptedException e) {
            throw new RemoteException(e.toString());
        }
    }

    @Override
    public synchronized void setDownloadMark(long programId, boolean mark) {
        marks.put(programId, mark);
    }

    @Override
    public synchronized void save() {
        try {
            // writeProp takes the same monitor again, which is allowed; the first IOException
            // stops the remaining writes.
            for (Download d : props.keySet()) {
                writeProp(d);
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    @Override
    public void getDownloadingData(long[] ids, int[] current, int[] total, float[] speed, boolean[] canNext) {
        final Download d = this.current;
        // current is read once into d, so every slot describes the same download even if current
        // changes meanwhile.
        ids[0] = d == null ? 0 : d.programId;
        canNext[0] = d != null;
        if (d != null) {
            current[0] = d.currentSize;
            total[0] = d.totalSize;
            speed[0] = this.speed;
        }
    }

    private void run(Download d) {
        synchronized (this) {
            // A download paused or deleted while queued is dropped here.
            if (d.state != 1 || !props.containsKey(d)) {
                return;
            }
            d.state = 2;
            current = d;
        }
        try {
            manager.updateDownload(d);
            manager.notifyStarted(d.programId);
            download(d);
        } finally {
            synchronized (this) {
                // The finally block clears current even when download throws an unchecked
                // exception, so deleteDownload cannot wait forever.
                current = null;
                notifyAll();
            }
        }
    }

    /** Reads the url into the file while the state stays 2, then saves and tells the outcome. */
    private void download(Download d) {
        HttpURLConnection c = null;
        OutputStream out = null;
        // fileStep records whether the step that failed touched the file or the network, which
        // picks the error key at the catch.
        boolean fileStep = false;
        String error = null;
        speed = 0;
        try {
            // The existing file length is the resume offset; for a missing file it is 0, and no
            // Range header is sent.
            int size = (int) new File(d.filePath).length();
            c = (HttpURLConnection) new URL(d.url).openConnection();
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            if (size > 0) {
                c.setRequestProperty("Range", "bytes=" + size + "-");
            }
            final int code = c.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code);
            }
            // Any status other than 206 means the whole body is coming, so the count restarts at 0
            // and the file is overwritten (append is false).
            if (code != 206) {
                size = 0;
            }
            d.currentSize = size;
            // On a 206 response the content length is the remaining bytes: 1000 bytes on disk plus
            // 4000 gives a total of 5000. An unknown length of -1 gives size - 1.
            d.totalSize = size + c.getContentLength();
            final InputStream in = c.getInputStream();
            fileStep = true;
            out = new FileOutputStream(d.filePath, code == 206);
            // The properties are written before the first read, so they record the new sizes.
            writeProp(d);
            final byte[] buf = new byte[8192];
            final int start = size;
            final long t0 = System.nanoTime();
            while (d.state == 2) {
                fileStep = false;
                final int n = in.read(buf);
                if (n < 0) {
                    // Ending before totalSize throws while fileStep is false, giving state 4 and
                    // the network error key. With an unknown length, total is size - 1, so the
                    // download is never short.
                    if (size < d.totalSize) {
                        throw new EOFException("short download");
                    }
                    // totalSize is set to the bytes actually received.
                    d.totalSize = size;
                    d.state = 8;
                    break;
                }
                fileStep = true;
                out.write(buf, 0, n);
                size += n;
                d.currentSize = size;
                // Bytes per second for this session only; the + 1 prevents division by zero on the
                // first block.
                speed = (size - start) * 1e9f / (System.nanoTime() - t0 + 1);
            }
            // Setting fileStep to true makes a failure while writing the properties count as an IO
            // error.
            fileStep = true;
            writeProp(d);
        } catch (IOException e) {
            Logger.error(e);
            d.state = 4;
            error = fileStep ? "downloadProgramIOError" : "downloadProgramNetworkError";
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // already reported or harmless
            }
            if (c != null) {
                c.disconnect();
            }
        }
        // updateDownload runs for every outcome, including a pause, and before any notification.
        manager.updateDownload(d);
        if (error != null) {
            AppContext.getNotificationCenter().postNotification(error, d.programId);
        }
        if (d.state == 8) {
            manager.notifyFinished(d.programId);
        } else {
            // Failed or paused: either way it ended unfinished, and the screens show it so.
            manager.notifyFailed(d.programId);
        }
    }

    /** Writes the download's properties file, unless the download was deleted. */
    private synchronized void writeProp(Download d) throws IOException {
        final String path = props.get(d);
        // A deleted download has no path in props, so nothing is written.
        if (path == null) {
            return;
        }
        final Properties p = new Properties();
        p.setProperty("url", d.url);
        p.setProperty("filePath", d.filePath);
        p.setProperty("currentSize", String.valueOf(d.currentSize));
        p.setProperty("totalSize", String.valueOf(d.totalSize));
        p.setProperty("state", String.valueOf(d.state));
        p.setProperty("mark", String.valueOf(Boolean.TRUE.equals(marks.get(d.programId))));
        final OutputStream out = new FileOutputStream(path);
        try {
            p.store(out, null);
        } finally {
            out.close();
        }
    }
}
