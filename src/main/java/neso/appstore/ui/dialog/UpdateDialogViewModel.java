/*
 * Keeps the update dialog's bound state in step with APK download status. The constructor
 * subscribes onStatus to ApkStatusEvent, and each event rewrites the title, colour, message,
 * progress and which controls are visible. The setters notify data binding so the layout redraws.
 * onRefresh starts the download again, and dismiss closes the dialog.
 */
package neso.appstore.ui.dialog;

import android.app.Dialog;
import android.support.v4.content.ContextCompat;

import com.zsmc.answergold.R;

import neso.appstore.BaseViewModel;
import neso.appstore.event.EventBus;
import neso.appstore.update.ApkStatusEvent;
import neso.appstore.update.UpdateHelper;
import neso.appstore.util.FormatUtil;

public class UpdateDialogViewModel extends BaseViewModel {
    private Dialog dialog;
    private String message;

    private boolean actionVisible;
    private boolean progressVisible;
    private int progress;
    private String title;
    private int textColor;

    private boolean closeVisible;
    private boolean retryVisible;

    public UpdateDialogViewModel(Dialog dialog) {
        this.dialog = dialog;

        // Wires onStatus to every ApkStatusEvent posted through the default bus, from construction
        // onward.
        EventBus.getDefault().register(this, true, ApkStatusEvent.class, this::onStatus);
    }

    private void onStatus(ApkStatusEvent event) {
        // Each case sets every field it controls, so the display follows only the latest event; a
        // status without a case leaves the previous state in place.
        switch (event.getStatus()) {
            case DOWNLOADING:
                setTitle(getContext().getString(R.string.downloading));
                setTextColor(ContextCompat.getColor(getContext(), R.color.black54));
                // The message reads completed/total, both formatted by FormatUtil.formatDataSize.
                // The progress is cast to int, so a value of 42.7 becomes 42.
                setMessage(FormatUtil.formatDataSize(event.getProgress().getCompletedBytes()) + "/" + FormatUtil.formatDataSize(event.getProgress().getTotalBytes()));
                setProgress((int)event.getProgress().getProgress());
                setProgressVisible(true);
                setActionVisible(false);
                setRetryVisible(false);
                setCloseVisible(false);
                break;
            case WAITING:
                setTitle(getContext().getString(R.string.waiting));
                setTextColor(ContextCompat.getColor(getContext(), R.color.black54));
                setMessage("");
                setProgressVisible(false);
                setActionVisible(true);
                setRetryVisible(true);
                setCloseVisible(false);
                break;
            case INSTALLING:
                setTitle(getContext().getString(R.string.installing));
                setTextColor(ContextCompat.getColor(getContext(), R.color.black54));
                setMessage("");
                setProgressVisible(false);
                setActionVisible(true);
                setRetryVisible(false);
                setCloseVisible(false);
                break;
            case ERROR:
                // An error puts the event's message in the title, in the failed colour, with retry
                // and close both visible.
                setTitle(event.getErrorMessage());
                setTextColor(ContextCompat.getColor(getContext(), R.color.failed));
                setMessage("");
                setProgressVisible(false);
                setActionVisible(false);
                setRetryVisible(true);
                setCloseVisible(true);
                break;
        }
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {

    }

    public void onRefresh() {
        // Restarts the download from the update response kept in UpdateHelper.responseGetUpdate.
        UpdateHelper.startDownload(UpdateHelper.responseGetUpdate);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public int getProgress() {
        return progress;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public int getTextColor() {
        return textColor;
    }

    public boolean isRetryVisible() {
        return retryVisible;
    }

    public boolean isCloseVisible() {
        return closeVisible;
    }

    public boolean isProgressVisible() {
        return progressVisible;
    }

    public boolean isActionVisible() {
        return actionVisible;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    /**
     * Each setter stores its value and then notifies its binding property id, so only that binding
     * refreshes.
     */
    public void setRetryVisible(boolean retryVisible) {
        this.retryVisible = retryVisible;
        notifyPropertyChanged(11);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        notifyPropertyChanged(48);
    }

    public void setMessage(String message) {
        this.message = message;
        notifyPropertyChanged(49);
    }

    public void setCloseVisible(boolean closeVisible) {
        this.closeVisible = closeVisible;

        // Unlike the other setters, this notifies every bound property, so all bindings refresh
        // when close visibility changes.
        notifyChange();
    }

    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        notifyPropertyChanged(66);
    }

    public void setActionVisible(boolean actionVisible) {
        this.actionVisible = actionVisible;
        notifyPropertyChanged(67);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(70);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyPropertyChanged(71);
    }
}
