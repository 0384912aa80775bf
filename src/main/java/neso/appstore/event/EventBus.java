/*
 * A process-wide publish and subscribe hub. register stores a subscription under an owner. post
 * tests the event against each subscription's class and calls the consumer either at once or
 * through a main-looper Handler. unregister removes and deactivates all of an owner's
 * subscriptions. The list is guarded by its own lock, and post works on a copy, so consumers may
 * register or unregister while an event is being delivered.
 */
package neso.appstore.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * The app's one event bus. An owner registers a consumer per event class and leaves with all of
 * them at once. A consumer registered for the main thread gets an event posted elsewhere through
 * the main looper; otherwise it gets it on the posting thread.
 */
public class EventBus {

    private static final EventBus instance = new EventBus();

    private final List<Subscription<?>> subscriptions = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        return instance;
    }

    public static EventBus getInstance() {
        return instance;
    }

    public <T> void register(Object owner, boolean onMainThread, Class<T> eventClass, Consumer<T> consumer) {
        synchronized (subscriptions) {
            subscriptions.add(new Subscription<>(owner, onMainThread, eventClass, consumer));
        }
    }

    public <T> void subscribe(Object owner, boolean onMainThread, Class<T> eventClass, Consumer<T> consumer) {
        register(owner, onMainThread, eventClass, consumer);
    }

    public void unregister(Object owner) {
        synchronized (subscriptions) {
            // Walks backward so that removing at i doesn't shift entries not yet checked; owners
            // compare by identity, not equals.
            for (int i = subscriptions.size() - 1; i >= 0; i--) {
                if (subscriptions.get(i).owner == owner) {
                    // Clearing active drops deliveries already queued on the main handler or held
                    // in a post's snapshot.
                    subscriptions.remove(i).active = false;
                }
            }
        }
    }

    public void unsubscribe(Object owner) {
        unregister(owner);
    }

    public void post(Object event) {
        List<Subscription<?>> current;
        synchronized (subscriptions) {
            current = new ArrayList<>(subscriptions);
        }
        // True only when posting from the main thread; otherwise main-thread consumers are queued.
        boolean mainThread = Looper.myLooper() == Looper.getMainLooper();
        for (Subscription<?> subscription : current) {
            // Subclasses match too; a null event matches nothing.
            if (subscription.eventClass.isInstance(event)) {
                if (subscription.onMainThread && !mainThread) {
                    mainHandler.post(() -> subscription.deliver(event));
                } else {
                    subscription.deliver(event);
                }
            }
        }
    }

    private static class Subscription<T> {
        final Object owner;
        final boolean onMainThread;
        final Class<T> eventClass;
        final Consumer<T> consumer;
        /**
         * Volatile because unregister writes it under the lock while deliver reads it on another
         * thread without the lock.
         */
        volatile boolean active = true;

        Subscription(Object owner, boolean onMainThread, Class<T> eventClass, Consumer<T> consumer) {
            this.owner = owner;
            this.onMainThread = onMainThread;
            this.eventClass = eventClass;
            this.consumer = consumer;
        }

        void deliver(Object event) {
            if (!active) {
                return;
            }
            try {
                consumer.accept(eventClass.cast(event));
            } catch (Exception e) {
                // A direct delivery that throws ends this post, so later subscriptions miss the
                // event.
                throw new RuntimeException(e);
            }
        }
    }
}
