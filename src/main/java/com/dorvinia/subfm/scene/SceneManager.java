/*
 * Runs each sent scene on a pooled daemon thread. It builds the URL from the server string and the
 * scene's path, reads the whole body as UTF-8 and hands it to the scene's onAnswer as JSON. It
 * then posts the outcome to the main looper, where every listener registered for the scene's op is
 * called. Listeners are kept per op in a SparseArray.
 */
package com.dorvinia.subfm.scene;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.dorvinia.subfm.R;
import com.dorvinia.subfm.framework.utils.Logger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends scenes to the server off the main thread and tells their op's listeners on the main looper. */
public final class SceneManager {
    private final String server;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<List<SceneListener>> listeners = new SparseArray<>();
    /**
     * Daemon threads do not keep the process alive; the cached pool adds threads as concurrent
     * sends need them.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "scene");
        t.setDaemon(true);
        return t;
    });

    public SceneManager(Context context) {
        server = context.getString(R.string.server_url);
    }

    public void addListener(int op, SceneListener listener) {
        List<SceneListener> list = listeners.get(op);
        if (list == null) {
            listeners.put(op, list = new ArrayList<>());
        }
        // Duplicates are kept, so a listener added twice is called twice per scene.
        list.add(listener);
    }

    public void removeListener(int op, SceneListener listener) {
        List<SceneListener> list = listeners.get(op);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void send(final Scene scene) {
        executor.execute(() -> {
            // These defaults report "no answer" unless the body is read and onAnswer returns.
            int errType = 3;
            int errCode = -1;
            String errMsg = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(server + scene.getPath()).openConnection();
                c.setConnectTimeout(3000);
                c.setReadTimeout(5000);
                try {
                    int status = c.getResponseCode();
                    // A status of 400 or above reads the error stream, so a JSON error body still
                    // reaches onAnswer; a body that is not JSON throws and ends as errType 3.
                    scene.onAnswer(new JSONObject(read(status >= 400 ? c.getErrorStream() : c.getInputStream())));
                    // This is set only after onAnswer returns, so an exception thrown inside
                    // onAnswer reports errType 3 even though a status came back.
                    errType = 0;
                    errCode = status;
                } finally {
                    c.disconnect();
                }
            } catch (Exception e) {
                Logger.error(e);
                errMsg = e.toString();
            }
            // This runs after both success and failure, so each registered listener hears each
            // send once.
            deliver(errType, errCode, errMsg, scene);
        });
    }

    private void deliver(final int errType, final int errCode, final String errMsg, final Scene scene) {
        handler.post(() -> {
            List<SceneListener> list = listeners.get(scene.getOp());
            if (list != null) {
                // Iterating over a copy lets a listener remove itself during its callback.
                for (SceneListener listener : new ArrayList<>(list)) {
                    listener.onEventReceived(errType, errCode, errMsg, scene);
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = s.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
