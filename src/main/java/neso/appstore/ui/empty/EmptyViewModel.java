/*
 * View model for an empty-state view: it exposes an icon, title, text and visibility for binding,
 * and forwards clicks to an optional action. Only a visibility change notifies observers; the
 * other values are read-only here.
 */
package neso.appstore.ui.empty;

import android.graphics.drawable.Drawable;

import debug.log.Logger;
import io.reactivex.functions.Action;
import neso.appstore.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    private Drawable icon;
    private String title;
    private String text;
    private boolean visible;
    private Action clickAction;

    public String getText() {
        return text;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Does nothing when no action is set. An exception thrown by the action is printed and not
     * passed on.
     */
    public void performClick() {
        Logger.debug("action:onClick");
        if (clickAction != null) {
            try {
                clickAction.run();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyChange();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    @Override
    public void onNetworkChanged(boolean available) {

    }
}
