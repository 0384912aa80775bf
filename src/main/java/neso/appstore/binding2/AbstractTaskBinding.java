/*
 * Base binding for a tabbed task layout. It holds a ViewPager, a FrameLayout, a TabWidget and a
 * TabHost, which the subclass finds in the layout and passes to the constructor. It keeps no view
 * model field and declares no setViewModel, so subclasses handle the model themselves.
 */
package neso.appstore.binding2;

import android.support.annotation.NonNull;

public abstract class AbstractTaskBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final android.widget.TabWidget tabWidget;
    @NonNull
    public final android.widget.TabHost tabHost;

    protected AbstractTaskBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount, android.support.v4.view.ViewPager viewPager, android.widget.FrameLayout frameLayout, android.widget.TabWidget tabWidget, android.widget.TabHost tabHost) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.frameLayout = frameLayout;
        this.tabWidget = tabWidget;
        this.tabHost = tabHost;
    }
}
