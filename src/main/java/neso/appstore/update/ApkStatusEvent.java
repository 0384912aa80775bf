/*
 * Event describing one state of an APK download or install, posted on the app's EventBus. The
 * status is set at construction; error details and progress are optional and stay null or 0 when
 * unset.
 */
package neso.appstore.update;

import neso.appstore.net.DownloadProgress;

public class ApkStatusEvent {

    private Status status;
    private String packageName;
    private String errorMessage;
    private int errorCode;
    /**
     * In UpdateHelper this is filled for DOWNLOADING events, one event per progress update.
     */
    private DownloadProgress progress;

    public ApkStatusEvent(Status status) {
        this.status = status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public DownloadProgress getProgress() {
        return progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setProgress(DownloadProgress progress) {
        this.progress = progress;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public enum Status {
        WAITING,
        DOWNLOADING,
        DOWNLOAD_PAUSE,
        INSTALLING,
        INSTALL_SUCCESS,
        UNINSTALLING,
        UNINSTALL_SUCCESS,
        CANCEL,
        IGNORE,
        ERROR;
    }
}
