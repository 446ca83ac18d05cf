package ir.lanveto.lib.app_updater.callback;

import ir.lanveto.lib.app_updater.UpdateErrors;

/**
 * Callback interface
 */
public interface Callback {

    /**
     * This is called when new version has been checked
     * You can use some messagebox or dialogbox to show message to user
     *
     * @param isUpdateAvailable : whether an update is available
     */
    void onUpdateChecked(boolean isUpdateAvailable);

    /**
     * This is called in case of error while checking or downloading updates.
     * You can use some messagebox or dialogbox to show message to user
     *
     * @param error : code of failure
     */
    void onFailure(UpdateErrors error);

    /**
     * This is called in case of success downloading updates
     */
    void onDownloadSuccess();
}
