/*
 * Answers every lookup with null, so the base class's search moves on to the next mapper in its
 * list.
 */
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * What the data-binding compiler generates for the adapters library: it has no layouts, so it
 * maps nothing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Overridden so the base class's own search over all mappers is not entered again from here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
