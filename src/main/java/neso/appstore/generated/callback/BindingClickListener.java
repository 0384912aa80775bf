/*
 * Forwards a view's click to a shared ClickHandler along with the fixed id given at construction,
 * so one handler can serve many views and tell them apart.
 */
package neso.appstore.generated.callback;

import android.view.View;

/**
 * A click listener that hands the click to its binding with the id of the view it was set on.
 */
public final class BindingClickListener implements View.OnClickListener {

    private final ClickHandler handler;
    private final int sourceId;

    public BindingClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        handler.handleClick(sourceId, v);
    }

    public interface ClickHandler {
        void handleClick(int sourceId, View v);
    }
}
