// Stand-in for com.malinskiy.superrecyclerview.SuperRecyclerView (superrecyclerview library),
// exposing the members that app.recyclerview uses under the library's names. The served 1.1.4 is
// built on the old support library, so it can't host androidx's RecyclerView.
package com.malinskiy.superrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.recyclerview.OnMoreListener;
import app.recyclerview.SuperScrollListener;

/** RecyclerView host with progress, more-progress and empty views and load-more callbacks. */
public class SuperRecyclerView extends FrameLayout {
    /** Layout manager kind; SuperScrollListener switches on the ordinal. */
    public enum LAYOUT_MANAGER_TYPE { LINEAR, GRID, STAGGERED_GRID }

    public RecyclerView mRecycler;
    public View mProgress;
    public View mMoreProgress;
    public View mEmpty;
    public int mEmptyId;
    public LAYOUT_MANAGER_TYPE layoutManagerType;
    public int[] lastScrollPositions;
    public int ITEM_LEFT_TO_LOAD_MORE;
    public OnMoreListener mOnMoreListener;
    public RecyclerView.OnScrollListener mExternalOnScrollListener;
    public RecyclerView.OnScrollListener mSwipeDismissScrollListener;
    public boolean isLoadingMore;
    public SwipeRefreshLayout mPtrLayout;

    /**
     * Views are built in code and attrs are never read; the library inflates its layout and reads
     * them.
     */
    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecycler = new RecyclerView(context);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.addView(mRecycler);
        addView(mPtrLayout);
        mProgress = new ProgressBar(context);
        addView(mProgress);
        mMoreProgress = new ProgressBar(context);
        mMoreProgress.setVisibility(View.GONE);
        addView(mMoreProgress);
        mEmpty = new View(context);
        mEmpty.setVisibility(View.GONE);
        addView(mEmpty);
        mRecycler.addOnScrollListener(new SuperScrollListener(this));
    }
}
