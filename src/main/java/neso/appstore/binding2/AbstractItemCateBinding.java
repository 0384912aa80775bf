/*
 * Base binding for a category item layout that keeps an ItemCateViewModel for subclasses and
 * exposes no views of its own.
 */
package neso.appstore.binding2;

import android.view.View;

public abstract class AbstractItemCateBinding extends android.databinding.ViewDataBinding {
    protected neso.appstore.main.ItemCateViewModel viewModel;

    protected AbstractItemCateBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
