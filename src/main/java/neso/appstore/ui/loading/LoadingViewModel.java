/*
 * View model holding a loading flag for binding. Every change to the flag notifies observers, and
 * hideAfterDelay offers a delayed way to turn the flag off.
 */
package neso.appstore.ui.loading;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import neso.appstore.BaseViewModel;

public class LoadingViewModel extends BaseViewModel {

    private boolean loading;

    private void hideLoading() {
        setLoading(false);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyChange();
    }

    public void showLoading() {
        setLoading(true);
    }

    /**
     * Cold, so nothing happens until subscribed. It then waits one second on the computation
     * scheduler and clears the flag on the main thread.
     */
    public Completable hideAfterDelay() {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::hideLoading);
    }

    @Override
    public void onNetworkChanged(boolean available) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        hideAfterDelay().subscribe();
    }
}
