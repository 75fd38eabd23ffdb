/*
 * Runs blocking network I/O, so it must run off the main thread. It streams the URL's body into a
 * .part file in AppUtils.downloadDir and reports progress after each chunk of up to 8192 bytes. It
 * then renames the file to the final apk name and reports success. A status other than 200, any
 * I/O error or a failed rename goes to onFailure with the exception's text instead.
 */
package theme.typany.com.themepkg.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the keyboard apk into the download folder, as a .part file until it is complete.
 */
public final class Downloader implements Runnable {
    private final String url;
    private final DownloadListener listener;

    public Downloader(String url, DownloadListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        File part = new File(AppUtils.downloadDir, "typany_input.apk.part");
        File apk = new File(AppUtils.downloadDir, "typany_input.apk");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // This is -1 when the server sends no length, and onProgress then receives -1 as
            // total.
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            // try-with-resources closes both streams, even after a read error, before the rename
            // is tried.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    listener.onProgress(done, total);
                }
            }
            // Renaming only after the full copy keeps isApkDownloaded false while bytes are still
            // arriving.
            if (!part.renameTo(apk)) {
                throw new IOException("cannot rename " + part);
            }
            listener.onSuccess(apk);
        } catch (IOException e) {
            listener.onFailure(e.toString());
        }
    }
}
