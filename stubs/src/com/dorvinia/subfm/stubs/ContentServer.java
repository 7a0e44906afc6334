package com.dorvinia.subfm.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's content server: answers the app's requests from the radios, hosts and
 * programs in stubs/content.tsv and serves stubs/covers and stubs/audio (paths relative to the
 * working directory, the project root).
 */
public final class ContentServer {
    private static final File DIR = new File("stubs");
    private static ContentServer running;

    private final HttpServer server;
    private final Map<String, String[]> hosts = new HashMap<String, String[]>();
    private final Map<String, String[]> radios = new LinkedHashMap<String, String[]>();
    private final Map<String, String[]> programs = new LinkedHashMap<String, String[]>();

    /** Starts the server on the port, or returns the one already running. */
    public static synchronized ContentServer start(int port) {
        if (running == null) {
            try {
                HttpServer server;
                try {
                    server = HttpServer.create(new InetSocketAddress(port), 0);
                } catch (BindException e) {
                    server = null; // the port is served already, e.g. by this class from another class loader
                }
                running = new ContentServer(server);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        System.out.println(start(8765).server == null ? "Port 8765 is in use"
                : "Content server on http://localhost:8765/ (data in " + DIR.getAbsolutePath() + ")");
    }

    private ContentServer(HttpServer server) throws IOException {
        this.server = server;
        for (String line : Files.readAllLines(new File(DIR, "content.tsv").toPath(), StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (!line.startsWith("#") && f.length > 1) {
                (f[0].equals("H") ? hosts : f[0].equals("R") ? radios : programs).put(f[1], f);
            }
        }
        if (server != null) {
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", this::handle);
            server.start();
        }
    }

    public void stop() {
        synchronized (ContentServer.class) {
            if (server != null) {
                server.stop(0);
            }
            running = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        Map<String, String> q = new HashMap<String, String>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            q.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String[] audio = path.startsWith("audio/") ? programs.get(path.substring(6).replace(".wav", "")) : null;
        try {
            if (path.equals("radio_ids")) {
                List<String> list = new ArrayList<String>();
                for (String[] r : radios.values()) {
                    list.add(radioJson(host, r));
                }
                json(ex, 200, "{\"ids\":[" + String.join(",", radios.keySet()) + "],\"radios\":" + list + "}");
            } else if (path.equals("radio")) {
                String[] r = radios.get(q.get("id"));
                if (r == null) {
                    json(ex, 404, "{\"rcode\":1}");
                    return;
                }
                List<String> list = new ArrayList<String>();
                for (String id : r[5].split(",")) {
                    list.add("{\"id\":" + id + ",\"name\":" + str(hosts.get(id)[2]) + "}");
                }
                json(ex, 200, "{\"rcode\":0,\"radio\":" + radioJson(host, r) + ",\"hosts\":" + list + "}");
            } else if (path.equals("programs")) {
                String radioId = q.get("radioId");
                if (!radios.containsKey(radioId)) {
                    json(ex, 404, "{\"code\":1,\"total\":0,\"programs\":[]}");
                    return;
                }
                List<String> list = new ArrayList<String>();
                for (String[] p : programs.values()) {
                    if (p[2].equals(radioId)) {
                        list.add(programJson(host, p));
                    }
                }
                int offset = Math.min(Integer.parseInt(q.getOrDefault("offset", "0")), list.size());
                int limit = Integer.parseInt(q.getOrDefault("limit", String.valueOf(list.size())));
                List<String> page = list.subList(offset, Math.min(list.size(), offset + limit));
                json(ex, 200, "{\"code\":0,\"total\":" + list.size() + ",\"programs\":" + page + "}");
            } else if (path.startsWith("covers/") && path.indexOf('/', 7) < 0 && !path.startsWith("covers/.")) {
                send(ex, new File(DIR, path), "image/png", false);
            } else if (audio != null) {
                send(ex, new File(DIR, "audio/" + audio[7]), "audio/wav", true);
            } else {
                json(ex, 404, "{}");
            }
        } catch (NumberFormatException e) {
            json(ex, 400, "{}");
        } finally {
            ex.close();
        }
    }

    /** A radio; its program count and duration are those of its programs in the data file. */
    private String radioJson(String host, String[] r) {
        int count = 0;
        int duration = 0;
        for (String[] p : programs.values()) {
            if (p[2].equals(r[1])) {
                count++;
                duration += Integer.parseInt(p[4]);
            }
        }
        String cover = str(host + "covers/" + r[6]);
        return "{\"id\":" + r[1] + ",\"name\":" + str(r[2]) + ",\"version\":" + r[3] + ",\"programCount\":" + count
                + ",\"duration\":" + duration + ",\"updateTime\":" + r[4] + ",\"hostIds\":[" + r[5]
                + "],\"cover\":{\"thumb\":" + cover + ",\"large\":" + cover + ",\"original\":" + cover + "}}";
    }

    /** A program; its audio address names the program, so no two programs share a file name. */
    private static String programJson(String host, String[] p) {
        return "{\"id\":" + p[1] + ",\"radioId\":" + p[2] + ",\"name\":" + str(p[3]) + ",\"duration\":" + p[4]
                + ",\"imageUrl\":" + str(p[5].equals("-") ? "" : host + "covers/" + p[5]) + ",\"createTime\":" + p[6]
                + ",\"url\":" + str(host + "audio/" + p[1] + ".wav") + "}";
    }

    /** A JSON string; fields of a tab-separated line hold no control characters. */
    private static String str(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void json(HttpExchange ex, int status, String body) throws IOException {
        byte[] data = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }

    /** Sends a file from the byte a "Range: bytes=N-" header names; paced sends 4 KiB per 200 ms. */
    private static void send(HttpExchange ex, File file, String type, boolean paced) throws IOException {
        if (!file.isFile()) {
            json(ex, 404, "{}");
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
        if (from >= data.length) {
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        if (range != null) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        ex.sendResponseHeaders(range == null ? 200 : 206, data.length - from);
        OutputStream out = ex.getResponseBody();
        for (int i = from; i < data.length; i += 4096) {
            out.write(data, i, Math.min(4096, data.length - i));
            out.flush();
            if (paced) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
    }
}
