// Stand-in for the AppUpdater library (not served by any registry here): only what this app calls.
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    /** The installed package (and so its version) could not be read. */
    APP_NOT_FOUND
}
