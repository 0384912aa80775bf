/*
 * Finds the binding for a layout by asking a list of mappers in turn, and the first non-null
 * answer wins. The list is built once, on first use, from the app's mapper followed by whatever
 * that mapper's collectDependencies returns. The app therefore answers before its dependencies.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the data-binding compiler generates in an app: DataBindingUtil creates this class and asks
 * it for a layout's binding. The instance DataBindingUtil makes asks the app's own mapper,
 * neso.appstore.DataBinderMapperImpl, and the mappers that one depends on; the app's mappers
 * extend this class and answer for themselves.
 */
public class DataBinderMapper {

    static final int TARGET_MIN_SDK = 19;

    private List<DataBinderMapper> mappers;

    private List<DataBinderMapper> mappers() {
        if (mappers == null) {
            List<DataBinderMapper> all = new ArrayList<>();
            DataBinderMapper app = new neso.appstore.DataBinderMapperImpl();
            all.add(app);
            all.addAll(app.collectDependencies());
            mappers = all;
        }
        return mappers;
    }

    /**
     * The default lists none, so a mapper that does not override this adds nothing after itself.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Subclasses must override this lookup: an inherited copy would build its own list and ask
        // a fresh app mapper, which would ask again without end. The method returns null when no
        // mapper knows the layout id.
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * Neither of the app's mappers maps a root tag back to its layout, so no tag is known.
     */
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * The same first-non-null search as getDataBinder; it returns null when no mapper knows the
     * id, and subclasses must override it for the same reason.
     */
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
