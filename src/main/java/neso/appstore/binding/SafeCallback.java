/*
 * Holds an RxJava Action or Consumer and runs it on demand, catching its failures.
 */
package neso.appstore.binding;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Wraps an action or a consumer; their exceptions are printed instead of thrown.
 */
public class SafeCallback<T> {

    /**
     * Each constructor sets only one of action and consumer, so an instance answers either
     * runAction or acceptValue, never both.
     */
    private Action action;

    private Consumer<T> consumer;

    public SafeCallback(Action action) {
        this.action = action;
    }

    public SafeCallback(Consumer<T> consumer) {
        this.consumer = consumer;
    }

    public void runAction(){
        if(action != null) {
            try {
                action.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void acceptValue(T value){
        if(consumer != null) {
            try {
                consumer.accept(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
