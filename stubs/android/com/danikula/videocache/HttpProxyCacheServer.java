/*
 * Stand-in for danikula's AndroidVideoCache (com.danikula.videocache), which no registry serves.
 * A small working replacement: a local HTTP proxy on 127.0.0.1 that streams each remote file to
 * the caller while writing it to a cache folder; a fully cached file is then handed out as a
 * file:// URL. The oldest files are dropped when the folder outgrows maxCacheSize. When the
 * system property stub.server.url is set, downloads go to that address (path and query kept),
 * as the app's HTTP clients do.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(Builder builder) throws IOException {
        cacheDir = new File(builder.context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
        maxCacheSize = builder.maxCacheSize;
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::acceptLoop, "video-cache-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Falls back to the remote url only when encoding fails, unlike the library, whose getProxyUrl
     * also returns the remote url when its proxy does not answer a ping.
     */
    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) return Uri.fromFile(file).toString();
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) name.append(String.format("%02x", b));
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread worker = new Thread(() -> serve(socket), "video-cache-request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Request headers are read and dropped, so a Range request is answered from the start with
     * status 200, unlike the library's proxy, which honours Range with a partial response.
     */
    private void serve(Socket socket) {
        try (Socket s = socket; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            String requestLine = readLine(in);
            while (!readLine(in).isEmpty()) { /* headers are not needed */ }
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) return;
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            File file = cacheFile(url);
            if (file.exists()) {
                try (InputStream cached = new java.io.FileInputStream(file)) {
                    writeHeader(out, 200, "application/octet-stream", file.length());
                    copy(cached, out, null);
                }
                return;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
            int status = connection.getResponseCode();
            if (status != 200) {
                writeHeader(out, status, "text/plain", 0);
                return;
            }
            File partial = new File(cacheDir, file.getName() + ".download");
            try (InputStream remote = connection.getInputStream(); OutputStream cache = new FileOutputStream(partial)) {
                writeHeader(out, 200, connection.getContentType(), connection.getContentLengthLong());
                copy(remote, out, cache);
            }
            if (partial.renameTo(file)) trim();
        } catch (IOException ignored) {
            // the caller went away or the download failed: nothing is cached
        }
    }

    private static String target(String url) {
        String base = System.getProperty("stub.server.url");
        if (base == null || base.isEmpty()) return url;
        Uri original = Uri.parse(url);
        String query = original.getEncodedQuery();
        return base.replaceAll("/+$", "") + original.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    private static void writeHeader(OutputStream out, int status, String type, long length) throws IOException {
        String header = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n"
                + "Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n"
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "")
                + "Connection: close\r\n\r\n";
        out.write(header.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static void copy(InputStream from, OutputStream to, OutputStream copy) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = from.read(buffer)) > 0) {
            to.write(buffer, 0, n);
            if (copy != null) copy.write(buffer, 0, n);
        }
        to.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0 && c != '\n') {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private void trim() {
        File[] files = cacheDir.listFiles((dir, name) -> !name.endsWith(".download"));
        if (files == null) return;
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) total += f.length();
        for (int i = 0; i < files.length - 1 && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static final class Builder {
        private final Context context;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            try {
                return new HttpProxyCacheServer(this);
            } catch (IOException e) {
                throw new IllegalStateException("Could not start the video cache proxy", e);
            }
        }
    }
}
