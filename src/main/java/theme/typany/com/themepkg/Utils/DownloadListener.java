/*
 * Downloader calls these on whatever thread runs it.
 */
package theme.typany.com.themepkg.Utils;

import java.io.File;

public interface DownloadListener {
    void onFailure(String message);

    void onSuccess(File file);

    void onProgress(long done, long total);
}
