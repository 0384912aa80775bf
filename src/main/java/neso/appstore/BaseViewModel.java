/*
 * Base for view models that are also data-binding Observables and react to connectivity. The
 * constructor subscribes each instance to ConnectivityEvent on the default EventBus and passes the
 * connected flag to the subclass's onNetworkChanged. onCleared, also reachable through clear,
 * undoes that subscription. Property-change callbacks live in a registry created when the first
 * one is added.
 */
package neso.appstore;

import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.databinding.Observable;
import android.databinding.PropertyChangeRegistry;

import debug.log.Logger;
import neso.appstore.event.EventBus;
import neso.appstore.net.ConnectivityEvent;

public abstract class BaseViewModel extends ViewModel implements Observable {

    /**
     * Created lazily, so notify and remove do nothing until a callback has been added.
     */
    private transient PropertyChangeRegistry callbackRegistry;
    private final String className = getClass().getSimpleName();

    public BaseViewModel() {
        EventBus.getDefault().register(this, true,
                ConnectivityEvent.class,
                event -> onNetworkChanged(event.isConnected()));
    }

    /**
     * Lets an owner tear down a view model itself and run the same unsubscribe as the framework
     * path.
     */
    public void clear() {
        onCleared();
        Logger.log(className + ":" + "clear");
    }

    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        // The lock guards only creation, so two threads adding their first callbacks still share
        // one registry.
        synchronized (this) {
            if (callbackRegistry == null) {
                callbackRegistry = new PropertyChangeRegistry();
            }
        }
        callbackRegistry.add(callback);
    }

    public Context getContext() {
        return AppStore.getAppContext();
    }

    public abstract void onNetworkChanged(boolean isConnected);

    public void notifyChange() {
        synchronized (this) {
            if (this.callbackRegistry == null) {
                return;
            }
        }
        // Field id 0 is passed, which the name table in DataBinderMapperImpl lists as _all, so
        // every bound property is refreshed.
        this.callbackRegistry.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (this.callbackRegistry == null) {
                return;
            }
        }
        this.callbackRegistry.notifyCallbacks(this, fieldId, null);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the register call made in the constructor.
        EventBus.getDefault().unregister(this);
        Logger.log(className + ":" + "onCleared");
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (this.callbackRegistry == null) {
                return;
            }
        }
        this.callbackRegistry.remove(callback);
    }
}
