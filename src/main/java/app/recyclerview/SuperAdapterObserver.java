package app.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Any data change hides mProgress and mMoreProgress and clears isLoadingMore so the next scroll can
 * ask for more. It also stops refreshing on mPtrLayout.
 */
public class SuperAdapterObserver extends RecyclerView.AdapterDataObserver {

    public final SuperRecyclerView recyclerView;

    public SuperAdapterObserver(SuperRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {

        recyclerView.mProgress.setVisibility(View.GONE);
        recyclerView.mMoreProgress.setVisibility(View.GONE);
        recyclerView.isLoadingMore = false;
        recyclerView.mPtrLayout.setRefreshing(false);
        // mEmpty changes only when mEmptyId is nonzero. It is shown for an empty adapter and hidden
        // otherwise.
        if (recyclerView.mRecycler.getAdapter().getItemCount() == 0
                && recyclerView.mEmptyId != 0) {
            recyclerView.mEmpty.setVisibility(View.VISIBLE);
        } else if (recyclerView.mEmptyId != 0) {
            recyclerView.mEmpty.setVisibility(View.GONE);
        }
    }

}
