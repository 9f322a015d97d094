// Stand-in for IRecyclerView: a RecyclerView that refreshes on a pull down and loads more at its end.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Unlike IRecyclerView, which adds a refresh header and a load-more footer around the list, this
 * stub adds no such views, so setRefreshing only sets a flag and a pull shows nothing; the
 * listeners are still called.
 */
public class IRecyclerView extends RecyclerView {

    private static final int PULL_DISTANCE_DP = 64;

    private final float pullDistance;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean downAtTop;
    private boolean towardEnd;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = PULL_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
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
                        && !refreshing && onRefreshListener != null) {
                    refreshing = true;
                    onRefreshListener.onRefresh();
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

    // A scroll toward the end that stops where the list can go no further asks for more rows.
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && towardEnd && !canScrollVertically(1)
                && getLayoutManager().getItemCount() > 0 && loadMoreEnabled && onLoadMoreListener != null) {
            towardEnd = false;
            onLoadMoreListener.onLoadMore();
        }
    }
}
