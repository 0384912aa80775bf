/*
 * Immutable flag, posted on the event bus, telling whether any network is connected.
 */
package neso.appstore.net;

public class ConnectivityEvent {

    private boolean connected;

    public ConnectivityEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
