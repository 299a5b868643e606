package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * Facts about the installed app and the device it runs on: package and version, storage
 * folders, network and display.
 */
public abstract class AppInfo {

    /**
     * Recording needs at least this much free space (10 MB).
     */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    public static final PackageInfo packageInfo = loadPackageInfo();

    /**
     * The installed version name, such as "6.2.0".
     */
    public static final String version = packageInfo.versionName == null ? "" : packageInfo.versionName;

    private static PackageInfo loadPackageInfo() {
        Context context = MainThreadUtils.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public static String getVersion() {
        return version;
    }

    public static String getVersionName() {
        return version;
    }

    /**
     * The app's own folder on shared storage, or its internal folder when none is mounted.
     */
    public static File getBaseDir() {
        File dir = MainThreadUtils.getAppContext().getExternalFilesDir(null);
        return dir != null ? dir : getRootDir();
    }

    /**
     * The app's internal files folder.
     */
    public static File getRootDir() {
        return MainThreadUtils.getAppContext().getFilesDir();
    }

    public static File getCacheDir() {
        return MainThreadUtils.getAppContext().getCacheDir();
    }

    /**
     * Where files the user keeps (recordings, exported PDFs) are written.
     */
    public static File getStorageDir() {
        return getBaseDir();
    }

    public static File getStorageDirectory() {
        return getStorageDir();
    }

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasEnoughStorage() {
        return getStorageDir().getUsableSpace() >= MIN_FREE_BYTES;
    }

    public static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) MainThreadUtils.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static NetworkInfo getNetworkInfo() {
        return getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Voice comments play through the music stream; a device without audio output cannot play
     * them.
     */
    public static boolean canPlayVoice() {
        AudioManager audioManager = (AudioManager) MainThreadUtils.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) > 0;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return MainThreadUtils.getAppContext().getResources().getDisplayMetrics();
    }
}
