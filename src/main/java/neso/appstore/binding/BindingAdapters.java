/*
 * Static helpers that pass values and callbacks to a SuperSwipeRefreshLayout, and one that loads
 * an image URL into an ImageView with Glide. The setter helpers forward one value to the matching
 * layout method. The two listener helpers wrap up to three SafeCallbacks in one anonymous layout
 * listener. A null callback makes its event do nothing. An Exception raised by a callback is
 * printed by SafeCallback and does not reach the layout.
 */
package neso.appstore.binding;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;

public final class BindingAdapters {

    public static void bindHeaderView(SuperSwipeRefreshLayout view, android.view.View headerView) {
        view.setHeaderView(headerView);
    }

    public static void bindFooterView(SuperSwipeRefreshLayout view, android.view.View footerView) {
        view.setFooterView(footerView);
    }

    public static void bindEnableLoadMore(SuperSwipeRefreshLayout view, boolean enableLoadMore) {
        view.setEnableLoadMore(enableLoadMore);
    }

    public static void bindLoadMore(SuperSwipeRefreshLayout view, boolean loadMore) {
        view.setLoadMore(loadMore);
    }

    /**
     * refresh must be built from an Action, because runAction does nothing on a SafeCallback built
     * from a Consumer and the refresh would be lost. The distance and enable callbacks need a
     * Consumer for the same reason.
     */
    public static void bindOnPullRefresh(SuperSwipeRefreshLayout view,
                                         final SafeCallback refresh,
                                         final SafeCallback<Integer> pullProgress,
                                         final SafeCallback<Boolean> pullEnablePull
    ) {
        view.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
               if(refresh != null){
                   refresh.runAction();
               }
            }

            @Override
            public void onPullDistance(int distance) {
                if(pullProgress != null){pullProgress.acceptValue(distance);}
            }

            @Override
            public void onPullEnable(boolean enable) {
                if(pullEnablePull != null){pullEnablePull.acceptValue(enable);}
            }
        });
    }

    /**
     * Same pattern for pushing at the bottom: load-more goes to runAction, while the push distance
     * and push enable values go to acceptValue.
     */
    public static void bindOnPushLoadMore(SuperSwipeRefreshLayout view,
                                          final SafeCallback loadMore,
                                          final SafeCallback<Integer> pushProgress,
                                          final SafeCallback<Boolean> pushEnablePush
    ) {
        view.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if(loadMore != null){
                    loadMore.runAction();
                }
            }

            @Override
            public void onPushDistance(int distance) {
            if(pushProgress!= null){
                pushProgress.acceptValue(distance);
            }

            }

            @Override
            public void onPushEnable(boolean enable) {
                if(pushEnablePush != null){
                    pushEnablePush.acceptValue(enable);
                }
            }
        });
    }

    public static void bindRefreshing(SuperSwipeRefreshLayout view , boolean refreshing) {
        view.setRefreshing(refreshing);
    }

    // 加载图片
    public static void loadImage(ImageView view,String imageUrl) {
        // Glide picks its request manager from the view's context, and into(view) clears any
        // earlier load on the same view before starting this one.
        Glide.with(view.getContext())
                .load(imageUrl)
                .into(view);
    }
}
