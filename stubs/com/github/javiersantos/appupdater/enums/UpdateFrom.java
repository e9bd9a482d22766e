// Stand-in for the AppUpdater library (not served by any registry here): only what this app calls.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
