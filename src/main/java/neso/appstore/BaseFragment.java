/*
 * Gives tab fragments empty hooks, so each overrides only the ones it needs; nothing here calls
 * them.
 */
package neso.appstore;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments, with the hooks they override.
 */
public abstract class BaseFragment extends Fragment {

    protected void onInitView() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void lazyLoad() {
    }
}
