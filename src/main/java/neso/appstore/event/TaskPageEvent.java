/*
 * A plain event object carrying one mutable int type, set when constructed.
 */
package neso.appstore.event;

/**
 * Posted on the EventBus; type says which change it announces.
 */
public class TaskPageEvent {

    public int type;

    public TaskPageEvent(int type) {
        this.type = type;
    }
}
