/*
 * Holds one tag string behind a plain getter and setter; it starts as null.
 */
package neso.appstore.event;

/**
 * What the logger is set up with: the tag its lines carry.
 */
public class Event {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
