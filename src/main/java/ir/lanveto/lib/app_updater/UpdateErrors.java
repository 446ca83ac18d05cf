/*
 * Failure codes passed to Callback.onFailure when checking or downloading fails.
 */
package ir.lanveto.lib.app_updater;

/**
 * Errors
 */
public enum UpdateErrors {

    NETWORK_NOT_AVAILABLE,

    ERROR_DOWNLOADING_UPDATES,

    ERROR_CHECKING_UPDATES,

    JSON_FILE_IS_MISSING,

    FILE_JSON_NO_DATA
}
