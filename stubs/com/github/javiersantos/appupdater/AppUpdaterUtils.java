// Stand-in for the AppUpdater library (not served by any registry here): only what this app calls.
// It stands in for an app-store query: it reports no update (the installed version) unless
// latestVersionOnStore names another version. It never reports a purchase or a licence.
// Java, so that UpdateListener's boxed Boolean lets callers override onSuccess with either
// Boolean or Boolean?.
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.enums.UpdateFrom;
import com.github.javiersantos.appupdater.objects.Update;

import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdaterUtils {

    /** The version the store offers; null (the default) means the installed version. */
    public static volatile String latestVersionOnStore;

    public interface UpdateListener {
        void onSuccess(Update update, Boolean isUpdateAvailable);

        void onFailed(AppUpdaterError error);
    }

    private final Context context;
    private UpdateListener listener;

    public AppUpdaterUtils(Context context) {
        this.context = context;
    }

    /** Google Play is the only source this stand-in knows. */
    public AppUpdaterUtils setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdaterUtils withListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    /** Answers on the main thread, after the caller's current work, as a store query would. */
    public void start() {
        new Handler(Looper.getMainLooper()).post(this::check);
    }

    private void check() {
        if (listener == null) {
            return;
        }
        String installed;
        URL url;
        try {
            installed = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            url = new URL("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        } catch (PackageManager.NameNotFoundException | MalformedURLException e) {
            listener.onFailed(AppUpdaterError.APP_NOT_FOUND);
            return;
        }
        if (installed == null) {
            installed = "";
        }
        String onStore = latestVersionOnStore;
        boolean available = onStore != null && !onStore.equals(installed);
        listener.onSuccess(new Update(available ? onStore : installed, "", url), available);
    }
}
