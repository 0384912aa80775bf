/*
 * Base view model for a title bar. It exposes a title and left and right icons for binding, and
 * subclasses decide what the two icon clicks do.
 */
package neso.appstore.ui.title;

import android.graphics.drawable.Drawable;

import neso.appstore.BaseViewModel;

public abstract class TitleViewModel extends BaseViewModel {

    private String title;
    private Drawable leftIcon;
    private Drawable rightIcon;

    public abstract void onLeftClick();

    public abstract void onRightClick();

    public Drawable getLeftIcon() {
        return leftIcon;
    }

    public Drawable getRightIcon() {
        return rightIcon;
    }

    public String getTitle() {
        return title;
    }
}
