// Stand-in for com.malinskiy.superrecyclerview.SuperRecyclerView (superrecyclerview library),
// exposing the members that app.recyclerview uses under the names it uses.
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
    public enum b_2 { LINEAR, GRID, STAGGERED_GRID }

    public RecyclerView l;
    public View m;
    public View n;
    public View o;
    public int z;
    public b_2 B;
    public int[] K;
    public int k;
    public OnMoreListener F;
    public RecyclerView.OnScrollListener E;
    public RecyclerView.OnScrollListener D;
    public boolean G;
    public SwipeRefreshLayout H;

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        l = new RecyclerView(context);
        H = new SwipeRefreshLayout(context);
        H.addView(l);
        addView(H);
        m = new ProgressBar(context);
        addView(m);
        n = new ProgressBar(context);
        n.setVisibility(View.GONE);
        addView(n);
        o = new View(context);
        o.setVisibility(View.GONE);
        addView(o);
        l.addOnScrollListener(new SuperScrollListener(this));
    }
}
