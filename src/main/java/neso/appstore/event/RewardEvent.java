/*
 * A plain event object carrying one mutable int type from its constructor.
 */
package neso.appstore.event;

/**
 * Posted on the EventBus; type says which change it announces.
 */
public class RewardEvent {

    public int type;

    public RewardEvent(int type) {
        this.type = type;
    }
}
