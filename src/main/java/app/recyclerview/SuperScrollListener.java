package app.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Asks for more items near the end of the list and forwards every scroll event to the
 * external and then the swipe-dismiss scroll listener.
 */
public class SuperScrollListener extends RecyclerView.OnScrollListener {
    public final SuperRecyclerView recyclerView;

    public SuperScrollListener(SuperRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Callback method to be invoked when the RecyclerView has
     * been scrolled. This will be called after the scroll
     * has completed.
     * <p>
     * This callback will also be called if visible item range
     * changes after a layout calculation. In that case, dx and
     * dy will be 0.
     *
     * @param recyclerView The RecyclerView which scrolled.
     * @param dx           The amount of horizontal scroll.
     * @param dy           The amount of vertical scroll.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        SuperRecyclerView superRecyclerView = this.recyclerView;
        RecyclerView.LayoutManager layoutManager = superRecyclerView.mRecycler.getLayoutManager();
        // The kind is detected once and cached in layoutManagerType, so a later layout manager swap
        // is not re-detected. Grid is tested before Linear because GridLayoutManager extends
        // LinearLayoutManager.
        if (superRecyclerView.layoutManagerType == null) {
            if (layoutManager instanceof GridLayoutManager) {
                superRecyclerView.layoutManagerType = SuperRecyclerView.LAYOUT_MANAGER_TYPE.GRID;
            } else if (layoutManager instanceof LinearLayoutManager) {
                superRecyclerView.layoutManagerType = SuperRecyclerView.LAYOUT_MANAGER_TYPE.LINEAR;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                superRecyclerView.layoutManagerType = SuperRecyclerView.LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
            } else {
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }
        int lastVisibleItem = -1;
        // The cases follow the ordinal order of SuperRecyclerView.LAYOUT_MANAGER_TYPE, so reordering
        // its constants changes which cast runs. An unmatched ordinal leaves lastVisibleItem at -1.
        switch (superRecyclerView.layoutManagerType.ordinal()) {
            case 0:
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;

            case 1:
                lastVisibleItem = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                break;

            case 2:
                StaggeredGridLayoutManager staggeredManager = (StaggeredGridLayoutManager) layoutManager;
                // lastScrollPositions is sized once. If the span count grows later, the length check
                // below throws.
                if (superRecyclerView.lastScrollPositions == null) {
                    superRecyclerView.lastScrollPositions = new int[staggeredManager.getSpanCount()];
                }
                // Collect the last visible position of every span
                int[] positions = superRecyclerView.lastScrollPositions;
                if (positions == null) {
                    positions = new int[staggeredManager.getSpanCount()];
                } else if (positions.length < staggeredManager.getSpanCount()) {
                    throw new IllegalArgumentException("Provided int[]'s size must be more than or equal to span count. Expected:"
                            + staggeredManager.getSpanCount() + ", array size:" + positions.length);
                }
                positions = staggeredManager.findLastVisibleItemPositions(positions);
                // Takes the largest position over all spans. With zero spans it stays
                // Integer.MIN_VALUE, and then itemCount - lastVisibleItem overflows. For example,
                // 10 - MIN_VALUE wraps to -2147483638, which is below ITEM_LEFT_TO_LOAD_MORE.
                lastVisibleItem = Integer.MIN_VALUE;
                for (int position : superRecyclerView.lastScrollPositions) {
                    if (position > lastVisibleItem) {
                        lastVisibleItem = position;
                    }
                }

                break;
        }
        int totalItemCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        boolean endHasBeenReached = false;
        // && binds before ||. Example: itemCount 50, lastVisibleItem 45 and ITEM_LEFT_TO_LOAD_MORE 5
        // give 5 <= 5, so more is requested. The second clause only matters when it is negative.
        if (itemCount - lastVisibleItem <= superRecyclerView.ITEM_LEFT_TO_LOAD_MORE || itemCount - lastVisibleItem == 0 && itemCount > totalItemCount) {
            endHasBeenReached = true;
        }
        // isLoadingMore latches so each data change produces a single request.
        // SuperAdapterObserver.onChanged clears it again. It is set even when mOnMoreListener is
        // null.
        if (endHasBeenReached && !superRecyclerView.isLoadingMore) {
            superRecyclerView.isLoadingMore = true;
            if (superRecyclerView.mOnMoreListener != null) {
                // mMoreProgress is shown before onMoreAsked runs.
                superRecyclerView.mMoreProgress.setVisibility(View.VISIBLE);
                superRecyclerView.mOnMoreListener.onMoreAsked(superRecyclerView.mRecycler.getAdapter().getItemCount(), superRecyclerView.ITEM_LEFT_TO_LOAD_MORE, lastVisibleItem);
            }
        }
        // Forwarding happens after the load-more check and passes the RecyclerView argument, not
        // this.recyclerView.
        if (this.recyclerView.mExternalOnScrollListener != null) {
            this.recyclerView.mExternalOnScrollListener.onScrolled(recyclerView, dx, dy);
        }
        if (this.recyclerView.mSwipeDismissScrollListener != null) {
            this.recyclerView.mSwipeDismissScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * Callback method to be invoked when RecyclerView's scroll state changes.
     *
     * @param recyclerView The RecyclerView whose scroll state has changed.
     * @param newState     The updated scroll state. One of {@code RecyclerView#SCROLL_STATE_IDLE},
     *                     {@code RecyclerView#SCROLL_STATE_DRAGGING} or {@code RecyclerView#SCROLL_STATE_SETTLING}.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Same order as onScrolled: the external listener first, then the swipe-dismiss one.
        if (this.recyclerView.mExternalOnScrollListener != null) {
            this.recyclerView.mExternalOnScrollListener.onScrollStateChanged(recyclerView, newState);
        }
        if (this.recyclerView.mSwipeDismissScrollListener != null) {
            this.recyclerView.mSwipeDismissScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

}
