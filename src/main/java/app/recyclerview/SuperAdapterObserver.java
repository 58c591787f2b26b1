package app.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Any data change hides m and n and clears G so the next scroll can ask for more. It also stops
 * refreshing on H.
 */
public class SuperAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final SuperRecyclerView recyclerView;

    public SuperAdapterObserver(SuperRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {

        recyclerView.m.setVisibility(View.GONE);
        recyclerView.n.setVisibility(View.GONE);
        recyclerView.G = false;
        recyclerView.H.setRefreshing(false);
        // o changes only when z is nonzero. It is shown for an empty adapter and hidden otherwise.
        if (recyclerView.l.getAdapter().getItemCount() == 0
                && recyclerView.z != 0) {
            recyclerView.o.setVisibility(View.VISIBLE);
        } else if (recyclerView.z != 0) {
            recyclerView.o.setVisibility(View.GONE);
        }
    }

}
