// Stand-in for XRecyclerView: a RecyclerView that refreshes on a pull down and loads more at its end.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int PULL_DISTANCE_DP = 64;

    private final float pullDistance;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean noMore;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean downAtTop;
    private boolean towardEnd;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    // The stand-in draws no progress indicators, so their styles are not kept.
    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
    }

    // Watches every touch, without taking any, for a pull down that starts and ends at the top.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                towardEnd = event.getY() < downY;
                break;
            case MotionEvent.ACTION_UP:
                if (downAtTop && !canScrollVertically(-1) && event.getY() - downY > pullDistance
                        && !refreshing && loadingListener != null) {
                    refreshing = true;
                    loadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy != 0) {
            towardEnd = dy > 0;
        }
    }

    // A scroll toward the end that stops where the list can go no further asks for more rows,
    // unless a load is still running or the caller has said there is no more.
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && towardEnd && !canScrollVertically(1)
                && getLayoutManager().getItemCount() > 0 && loadingMoreEnabled && !noMore
                && !refreshing && !loadingMore && loadingListener != null) {
            towardEnd = false;
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }
}
