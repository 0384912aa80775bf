package neso.appstore.ui.loading;

import io.reactivex.Completable;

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

    public Completable hideAfterDelay() {
        return Completable.timer(1000L, TimeUnit.MILLISECONDS)
                .q(io.reactivex.x.a_2.c())
                .l(io.reactivex.r.b.a_2.a())
                .j(this::hideLoading);
    }

    @Override
    public void onNetworkChanged(boolean available) {

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        hideAfterDelay();
    }
}
