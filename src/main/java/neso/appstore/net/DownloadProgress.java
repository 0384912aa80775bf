/*
 * Mutable progress record that ApiClient.download updates and emits again after each chunk.
 * progress is a percentage from 0 to 100.
 */
package neso.appstore.net;

public class DownloadProgress {

    private long completedBytes = 0;

    /**
     * -1 means the total is not known yet.
     */
    private long totalBytes = -1;

    private double progress = 0;

    public long getCompletedBytes() {
        return completedBytes;
    }

    public double getProgress() {
        return progress;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setCompletedBytes(long completedBytes) {
        this.completedBytes = completedBytes;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setFilePath(String absolutePath) {
    }

    public void setUrl(String url) {
    }
}
