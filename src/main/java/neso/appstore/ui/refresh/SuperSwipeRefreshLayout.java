/*
 * A ViewGroup that lays out its content child shifted by offset, with the header directly above
 * the content and the footer directly below, so changing offset slides all three together. Touch
 * interception starts a drag once the finger passes the touch slop in a direction that canPull
 * allows. onTouchEvent then sets offset to half the finger distance and reports it to the
 * listeners. On release the layout refreshes, loads more or snaps back. setRefreshing and
 * setLoadMore park offset at the header's or footer's height, or return it to 0.
 */
package neso.appstore.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds one scrolling content view. Dragged down while the content is at its top, it shows the
 * header view above it and, released once the header is fully out, refreshes. Dragged up while
 * the content is at its end, it shows the footer view below it and, released once the footer is
 * fully out, loads more.
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    /**
     * Header and footer are ordinary children like the content; content() tells them apart by
     * identity.
     */
    private View headerView;
    private View footerView;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loadMore;
    /**
     * Whether the current drag has reached the full header or footer height; cleared on down and
     * after release.
     */
    private boolean releaseEnabled;
    /** How far the content is moved: down (positive) for the header, up (negative) for the footer. */
    private int offset;
    /**
     * Set only in onInterceptTouchEvent on ACTION_DOWN; onTouchEvent measures from it as well.
     */
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View view) {
        headerView = replace(headerView, view);
    }

    public void setFooterView(View view) {
        footerView = replace(footerView, view);
    }

    private View replace(View old, View view) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            // addView refuses a view that already has a parent, so it is detached first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        this.enableLoadMore = enableLoadMore;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // Uses the measured height, which is 0 before the first measure pass.
        moveTo(loadMore && footerView != null ? -footerView.getMeasuredHeight() : 0);
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveTo(refreshing && headerView != null ? headerView.getMeasuredHeight() : 0);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    /**
     * The first child that is neither header nor footer, or null when there is none.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Header and footer get unspecified height so they report their natural height; the
            // content is forced to the layout's own height.
            child.measure(width, child == headerView || child == footerView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            // Example: height 1000, header 150 and offset 150 put the header at 0 to 150 and the
            // content at 150 to 1150; at offset 0 the header sits at -150 to 0, out of sight.
            content.layout(0, offset, width, height + offset);
        }
        if (headerView != null) {
            headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        }
        if (footerView != null) {
            footerView.layout(0, height + offset, width, height + offset + footerView.getMeasuredHeight());
        }
    }

    private boolean canPull(float dy) {
        View content = content();
        if (dy > 0) {
            // Pulling down needs a header, no refresh running and the content at its top.
            return headerView != null && !refreshing && (content == null || !content.canScrollVertically(-1));
        }
        // Zero or upward movement needs a footer, load more enabled and idle, no refresh running,
        // and the content at its end.
        return footerView != null && enableLoadMore && !loadMore && !refreshing && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                releaseEnabled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Once set, dragging stays true until up or cancel, and returning true sends the
                // rest of the gesture to onTouchEvent.
                dragging = dragging || (Math.abs(dy) > touchSlop && canPull(dy));
                break;
            default:
                dragging = false;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel, truncated: a 301 px pull gives 150.
                int distance = (int) ((ev.getY() - downY) / 2);
                if (distance != 0 && canPull(distance)) {
                    drag(distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        // Always consumes the event, so this view keeps getting the gesture.
        return true;
    }

    private void drag(int distance) {
        moveTo(distance);
        // canPull has already ensured the chosen view exists; e.g. a header of 150 and a distance
        // of 160 enable release.
        boolean enable = Math.abs(distance) >= (distance > 0 ? headerView : footerView).getMeasuredHeight();
        boolean changed = enable != releaseEnabled;
        releaseEnabled = enable;
        if (distance > 0 && pullListener != null) {
            pullListener.onPullDistance(distance);
            // onPullEnable fires only when the threshold is crossed, in either direction.
            if (changed) {
                pullListener.onPullEnable(enable);
            }
        } else if (distance < 0 && pushListener != null) {
            pushListener.onPushDistance(-distance);
            if (changed) {
                pushListener.onPushEnable(enable);
            }
        }
    }

    private void release() {
        // Refresh parks the header, and it stays there while refreshing, since the else branch
        // then does nothing, until setRefreshing(false).
        if (releaseEnabled && offset > 0) {
            setRefreshing(true);
            if (pullListener != null) {
                pullListener.onRefresh();
            }
        } else if (!refreshing) {
            // Load more neither parks the footer nor sets loadMore; it snaps back and leaves that
            // to the listener's setLoadMore.
            moveTo(0);
            if (releaseEnabled && pushListener != null) {
                pushListener.onLoadMore();
            }
        }
        releaseEnabled = false;
    }
}
