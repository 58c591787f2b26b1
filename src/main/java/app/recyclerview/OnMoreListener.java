/*
 * SuperScrollListener calls onMoreAsked with the adapter item count, the load-ahead threshold and
 * the last visible position, in that order.
 */
package app.recyclerview;

public interface OnMoreListener {
    void onMoreAsked(int page, int itemsCount, int maxLastPage);
}
