/*
 * Static helpers and shared state for the whole app. init must run before the rest is used. It
 * reads the theme's name and id from resources and records whether the storage write permission is
 * held. It then calls refreshStorageState, which sets downloadDir and storageInitialized.
 * getApplyIntent, isApkDownloaded and the storage checks read these statics, so before init they
 * see nulls or false. The keyboard checks ask the package manager and the input method service
 * about KEYBOARD_PACKAGE. The intent helpers build views for the keyboard's deeplink, an apk
 * install or a store page.
 */
package theme.typany.com.themepkg.Utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import butterfly.neon.sparkle.shine.colorful.beautiful.cute.u8000000835.R;

import java.io.File;

/**
 * The theme's own data, the keyboard app's state and the download folder on external storage.
 */
public final class AppUtils {
    /** The keyboard app that applies this theme. */
    static final String KEYBOARD_PACKAGE = "com.typany.ime";

    public static boolean firstShow;
    public static String themeName;
    public static String themeId;
    public static File downloadDir;
    /**
     * Only init sets this. refreshStorageState reads it but does not check the permission again,
     * so a later grant counts only once this field is updated.
     */
    public static boolean hasStoragePermission;
    private static boolean storageInitialized;

    public static void init(Context context) {
        themeName = context.getString(R.string.theme_name);
        themeId = context.getString(R.string.theme_id);
        hasStoragePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        refreshStorageState();
    }

    /** The download folder is usable once the permission is held and storage is mounted. */
    public static void refreshStorageState() {
        // downloadDir is set even when the checks below fail, so isApkDownloaded and Downloader
        // get a folder once this has run.
        downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Because of short-circuiting, mkdirs is tried only with the permission held and storage
        // mounted, and only when the folder is missing. For example, permission held, storage
        // mounted, folder missing and mkdirs failing gives false.
        storageInitialized = hasStoragePermission && isExternalStorageMounted()
                && (downloadDir.isDirectory() || downloadDir.mkdirs());
    }

    public static boolean isStorageInitialized() {
        return storageInitialized;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isStorageAvailable(Context context) {
        // Unlike storageInitialized alone, this checks the mount state and write access again on
        // each call, so it turns false if storage goes away after init.
        return storageInitialized && isExternalStorageMounted() && downloadDir.canWrite();
    }

    public static boolean isKeyboardInstalled(Context context) {
        try {
            // Any installed package with this name counts, enabled or not; a missing one throws
            // NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(KEYBOARD_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isKeyboardEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only enabled input methods are scanned, so a keyboard that is installed but disabled
        // gives false; the first package-name match ends the loop.
        for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
            if (KEYBOARD_PACKAGE.equals(info.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null and counts as offline; a network that is present but not
        // yet connected also gives false.
        return info != null && info.isConnected();
    }

    public static Bitmap getPreviewBitmap(Context context) {
        // The full preview drawable is decoded again on every call; nothing is cached.
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.preview);
    }

    /** The keyboard app's deeplink that applies this theme. */
    public static Intent getApplyIntent() {
        // themeId and themeName come from init, so init must have run before this link is built.
        Uri uri = new Uri.Builder().scheme("typany").authority("theme")
                .appendQueryParameter("from", "themepkg")
                .appendQueryParameter("theme_id", themeId)
                .appendQueryParameter("theme_name", themeName).build();
        // setPackage limits the intent to the keyboard app. If that app is absent, starting the
        // intent throws ActivityNotFoundException. NEW_TASK lets a caller that is not an activity
        // start it.
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(KEYBOARD_PACKAGE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static boolean isApkDownloaded() {
        // Only the finished name is checked. Downloader writes to a .part name until the copy is
        // complete, so a partial download counts as absent.
        return new File(downloadDir, "typany_input.apk").exists();
    }

    /** The package that the store link of the theme with this id opens: this theme package. */
    public static String getSharePackageName(Context context, String themeId) {
        return context.getPackageName();
    }

    public static void installApk(String path, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The apk MIME type sends this view intent to the system package installer.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMarket(Context context, String packageName, boolean newTask) {
        // With no app to handle market: links, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // A caller whose context is not an activity must pass true.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
