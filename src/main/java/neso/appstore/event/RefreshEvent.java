/*
 * An event carrying one int type; FreeViewModel reloads on type 0.
 */
package neso.appstore.event;

/**
 * Posted on the EventBus; type says which change it announces.
 */
public class RefreshEvent {

    public int type;

    public RefreshEvent(int type) {
        this.type = type;
    }
}
