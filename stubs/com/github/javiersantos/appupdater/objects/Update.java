// Stand-in for the AppUpdater library (not served by any registry here): only what this app calls.
// Plain fields and a no-argument constructor, so Gson writes and reads it.
package com.github.javiersantos.appupdater.objects;

import java.net.URL;

public class Update {
    private String latestVersion;
    private String releaseNotes;
    private URL urlToDownload;

    public Update() {
    }

    public Update(String latestVersion, String releaseNotes, URL urlToDownload) {
        this.latestVersion = latestVersion;
        this.releaseNotes = releaseNotes;
        this.urlToDownload = urlToDownload;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
