/*
 * Exercises library pieces under Robolectric: SuperRecyclerView's near-end load-more check and its
 * data observer, WellavikAnimation's per-view reuse and setters, ListFieldMerger's list merging,
 * and FlagsContext equality. RecyclerView tests build a measured, laid-out host through host().
 * Its more-listener appends each call's arguments to moreAsked, so a test checks that list after
 * layouts and scrolls. Merger tests wrap lists in a ListHolder and pass the merger the raw Unsafe
 * offset of its field, so the merger reads and replaces that field directly. Tests then check
 * whether the field still holds the same list object.
 */
package com.valnovik;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.recyclerview.SuperAdapterObserver;
import app.wellavik.WellavikAnimation;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

import flags.FlagsContext;
import flags.FlagsKey;
import flags.GrowableList;
import flags.HermeticOverrides;
import flags.ListFieldMerger;
import flags.ListView;
import flags.MutableListMarker;
import flags.ProtoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Object with a single list field, giving ListFieldMerger a field to read and replace through
     * the offset from listOffset().
     */
    static class ListHolder {
        List<Object> list;
    }

    /**
     * Adapter with no data whose item count is rowCount; the field is not final, so a test can
     * change it and then call notifyDataSetChanged.
     */
    static class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int rowCount;

        RowAdapter(int rowCount) {
            this.rowCount = rowCount;
        }

        @Override
        public int getItemCount() {
            return rowCount;
        }

        /**
         * Rows carry nothing to bind; only their count and height matter to these tests.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            // Each row is 10 px high, so a 100 px host shows exactly 10 rows (positions 0 to 9) in
            // a linear list, or 20 in a two-span grid.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
            return new RecyclerView.ViewHolder(row) {
            };
        }
    }

    /**
     * Minimal ProtoList that also carries MutableListMarker; isMutable reports the flag that
     * makeImmutable clears, so a test can see that the merger froze this very list.
     */
    static class MarkedProtoList extends ArrayList<Object> implements ProtoList<Object>, MutableListMarker {
        boolean mutable = true;

        @Override
        public MarkedProtoList mutableCopyWithCapacity(int capacity) {
            // Ignores the capacity and returns a fresh empty list.
            return new MarkedProtoList();
        }

        @Override
        public boolean isMutable() {
            return mutable;
        }

        @Override
        public void makeImmutable() {
            mutable = false;
        }
    }

    /**
     * Robolectric's application instance, used as the Context for every view and FlagsContext
     * built here.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ListFieldMerger merger = new ListFieldMerger();
    /**
     * One entry per load-more call, written by the listener that host() installs.
     */
    private final List<String> moreAsked = new ArrayList<>();

    /**
     * ListFieldMerger addresses the field by raw offset, so this reads the Unsafe singleton from
     * its private static field and asks it for the offset of ListHolder.list; the value is the
     * same on every call.
     */
    private static long listOffset() throws Exception {
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        return ((Unsafe) theUnsafe.get(null)).objectFieldOffset(ListHolder.class.getDeclaredField("list"));
    }

    private static ListHolder holding(List<Object> list) {
        ListHolder holder = new ListHolder();
        holder.list = list;
        return holder;
    }

    /**
     * Builds a GrowableList with constructor argument 1, then adds the items; tests use it for
     * both live and frozen lists.
     */
    private static GrowableList<Object> growableList(String... items) {
        GrowableList<Object> list = new GrowableList<>(1);
        Collections.addAll(list, items);
        return list;
    }

    // A 100 px square host, as superrecyclerview joins the library's scroll listener and adapter observer.
    private SuperRecyclerView host(RecyclerView.LayoutManager layoutManager, RowAdapter adapter, int threshold) {
        SuperRecyclerView host = new SuperRecyclerView(context, null);
        // Tests that are not about load-more pass 0, which keeps their row counts from asking.
        host.ITEM_LEFT_TO_LOAD_MORE = threshold;
        // The three arguments are joined in order, so "12,3,9" reads as item count 12, threshold 3
        // and last visible position 9.
        host.mOnMoreListener = (page, itemsCount, maxLastPage) -> moreAsked.add(page + "," + itemsCount + "," + maxLastPage);
        host.mRecycler.setLayoutManager(layoutManager);
        host.mRecycler.setAdapter(adapter);
        // The observer is registered by hand here; this is what lets notifyDataSetChanged reach
        // the host's progress, refresh and empty views.
        adapter.registerAdapterDataObserver(new SuperAdapterObserver(host));
        // An exact 100 x 100 measure and layout make the layout manager place rows, and
        // RecyclerView then reports a zero scroll, which is why the first test gets calls without
        // any scrolling.
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        host.measure(exactly, exactly);
        host.layout(0, 0, 100, 100);
        return host;
    }

    // 10 rows of 10 px show; more is asked when itemCount - lastVisible <= k, the last visible
    // position being the largest over the staggered spans.
    @Test
    public void nearEndAsksForMoreInEveryLayout() {
        // 13 rows: 13 - 9 = 4 is above 3, so no call; 12 rows: 12 - 9 = 3 asks, giving "12,3,9".
        host(new LinearLayoutManager(context), new RowAdapter(13), 3);
        host(new LinearLayoutManager(context), new RowAdapter(12), 3);
        // Two spans put positions 0 to 19 on screen; 22 - 19 = 3 asks in both the grid and the
        // staggered grid, whose spans end at 18 and 19 and where the larger one counts.
        host(new GridLayoutManager(context, 2), new RowAdapter(22), 3);
        host(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), new RowAdapter(22), 3);
        assertEquals(List.of("12,3,9", "22,3,19", "22,3,19"), moreAsked);
    }

    @Test
    public void asksOnceUntilDataChanges() {
        RowAdapter adapter = new RowAdapter(20);
        SuperRecyclerView host = host(new LinearLayoutManager(context), adapter, 3);
        // After 80 px, rows 8 to 17 show and 20 - 17 = 3 asks once; the next 10 px reaches row 18
        // but gives no second call while the more-progress view is up.
        host.mRecycler.scrollBy(0, 80);
        host.mRecycler.scrollBy(0, 10);
        assertEquals(List.of("20,3,17"), moreAsked);
        assertEquals(VISIBLE, host.mMoreProgress.getVisibility());
        // A data change ends the loading state, so the scroll to last visible row 19 asks again.
        adapter.notifyDataSetChanged();
        host.mRecycler.scrollBy(0, 10);
        assertEquals(List.of("20,3,17", "20,3,19"), moreAsked);
    }

    @Test
    public void scrollEventsGoToTheExternalThenTheSwipeDismissListener() {
        SuperRecyclerView host = host(new LinearLayoutManager(context), new RowAdapter(20), 0);
        List<String> events = new ArrayList<>();
        host.mExternalOnScrollListener = new RecordingScrollListener("E", host.mRecycler, events);
        host.mSwipeDismissScrollListener = new RecordingScrollListener("D", host.mRecycler, events);
        // scrollBy dispatches onScrolled with dy 5 to both listeners in turn; for smoothScrollBy
        // the test sees only the state change to SETTLING (2).
        host.mRecycler.scrollBy(0, 5);
        host.mRecycler.smoothScrollBy(0, 5);
        assertEquals(List.of("E5", "D5", "Es2", "Ds2"), events);
    }

    /**
     * Records the name plus dy, or -1 when the event comes from another RecyclerView, so "E5" also
     * proves that the host forwards events from its inner list.
     */
    static class RecordingScrollListener extends RecyclerView.OnScrollListener {
        private final String name;
        private final RecyclerView list;
        private final List<String> events;

        RecordingScrollListener(String name, RecyclerView list, List<String> events) {
            this.name = name;
            this.list = list;
            this.events = events;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            events.add(name + (recyclerView == list ? dy : -1));
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            events.add(name + "s" + newState);
        }
    }

    @Test
    public void dataChangeResetsHostViews() {
        RowAdapter adapter = new RowAdapter(0);
        SuperRecyclerView host = host(new LinearLayoutManager(context), adapter, 0);
        // Every loading indicator is switched on first, so the asserts show that the data change
        // clears each of them.
        host.mMoreProgress.setVisibility(VISIBLE);
        host.isLoadingMore = true;
        host.mPtrLayout.setRefreshing(true);
        // Any nonzero empty id lets the observer drive mEmpty: zero rows show it, and 5 rows hide
        // it.
        host.mEmptyId = 1;
        adapter.notifyDataSetChanged();
        assertEquals(List.of(GONE, GONE, VISIBLE),
                List.of(host.mProgress.getVisibility(), host.mMoreProgress.getVisibility(), host.mEmpty.getVisibility()));
        assertFalse(host.isLoadingMore || host.mPtrLayout.isRefreshing());
        adapter.rowCount = 5;
        adapter.notifyDataSetChanged();
        assertEquals(GONE, host.mEmpty.getVisibility());
    }

    // With z == 0 the empty view keeps whatever it shows.
    @Test
    public void emptyViewUntouchedWhenZIsZero() {
        RowAdapter adapter = new RowAdapter(5);
        SuperRecyclerView host = host(new LinearLayoutManager(context), adapter, 0);
        host.mEmpty.setVisibility(VISIBLE);
        adapter.notifyDataSetChanged();
        assertEquals(VISIBLE, host.mEmpty.getVisibility());
        adapter.rowCount = 0;
        host.mEmpty.setVisibility(GONE);
        adapter.notifyDataSetChanged();
        assertEquals(GONE, host.mEmpty.getVisibility());
    }

    @Test
    public void forViewReusesOnlyTheViewsCurrentAnimation() {
        View view = new View(context);
        WellavikAnimation first = WellavikAnimation.forView(view);
        assertSame(first, WellavikAnimation.forView(view));
        // Installing a different animation makes forView build a new one and set it on the view,
        // so reuse follows the view's current animation, not an earlier forView call.
        view.setAnimation(new AlphaAnimation(0, 1));
        WellavikAnimation second = WellavikAnimation.forView(view);
        assertNotSame(first, second);
        assertSame(second, view.getAnimation());
    }

    @Test
    public void settersChangeTransformation() {
        View view = new View(context);
        view.layout(0, 0, 50, 50);
        WellavikAnimation animation = WellavikAnimation.forView(view);
        animation.setAlpha(0.5f);
        animation.setTranslationX(7);
        Transformation transformation = new Transformation();
        // At time 0 the matrix carries only the translation, so (1, 2) moves 7 in x to (8, 2), and
        // alpha is the 0.5 that was set.
        animation.applyTransformation(0, transformation);
        float[] point = {1, 2};
        transformation.getMatrix().mapPoints(point);
        assertEquals(0.5f, transformation.getAlpha(), 0);
        assertArrayEquals(new float[] {8, 2}, point, 0);
    }

    // The parent repaints the union of the old and new bounds, rounded outward; the same value
    // again repaints nothing.
    @Test
    public void settersInvalidateOnlyOnChange() {
        int[] viewInvalidations = {0};
        Rect parentDirty = new Rect();
        // Keeps the last rectangle the child asks its parent to repaint.
        FrameLayout parent = new FrameLayout(context) {
            @Override
            public void invalidate(int left, int top, int right, int bottom) {
                parentDirty.set(left, top, right, bottom);
            }
        };
        View view = new View(context) {
            @Override
            public void invalidate() {
                viewInvalidations[0]++;
            }
        };
        parent.addView(view);
        view.layout(0, 0, 50, 50);
        WellavikAnimation animation = WellavikAnimation.forView(view);
        // Counting starts from zero after setup, because adding, laying out and forView may
        // already invalidate the view.
        viewInvalidations[0] = 0;
        animation.setAlpha(0.5f);
        // Setting the same alpha twice must give only one invalidation.
        animation.setAlpha(0.5f);
        assertEquals(1, viewInvalidations[0]);
        // Bounds 0..50 move to 2.5..52.5; their union 0..52.5, rounded outward, gives right 53.
        animation.setTranslationX(2.5f);
        assertEquals(new Rect(0, 0, 53, 50), parentDirty);
        // From 2.5..52.5 to -2.5..47.5: the union -2.5..52.5 rounds outward to left -3 and right
        // 53.
        animation.setTranslationX(-2.5f);
        assertEquals(new Rect(-3, 0, 53, 50), parentDirty);
        parentDirty.setEmpty();
        animation.setTranslationX(-2.5f);
        assertTrue(parentDirty.isEmpty());
    }

    @Test
    public void mergeAppendsOrTakesOther() throws Exception {
        List<Object> mine = new ArrayList<>(List.of("a"));
        List<Object> other = new ArrayList<>(List.of("b"));
        ListHolder filled = holding(mine);
        ListHolder empty = holding(new ArrayList<>());
        // A non-empty target keeps its own list and gets other's items appended.
        merger.mergeLists(filled, holding(other), listOffset());
        assertSame(mine, filled.list);
        assertEquals(List.of("a", "b"), mine);
        // An empty target takes the source list object itself, so both holders then share one
        // list.
        merger.mergeLists(empty, holding(other), listOffset());
        assertSame(other, empty.list);
    }

    // Read-only lists are copied into a writable one of their family; a live one is appended to.
    @Test
    public void mergeCopiesReadOnlyListsFirst() throws Exception {
        GrowableList<Object> frozen = growableList("a");
        frozen.makeImmutable();
        GrowableList<Object> live = growableList("a");
        List<List<Object>> mine = List.of(Collections.unmodifiableList(new ArrayList<>(List.of("a"))),
                growableList("a").getUnmodifiableView(), frozen, live);
        // Cases in order: a JDK unmodifiable wrapper becomes an ArrayList copy; a GrowableList
        // view and a frozen GrowableList become GrowableList copies; only the live GrowableList (i
        // == 3) stays the same object.
        for (int i = 0; i < mine.size(); i++) {
            ListHolder holder = holding(mine.get(i));
            merger.mergeLists(holder, holding(List.of("b")), listOffset());
            assertEquals(List.of("a", "b"), holder.list);
            assertEquals(i == 0 ? ArrayList.class : GrowableList.class, holder.list.getClass());
            assertEquals(i == 3, holder.list == mine.get(i));
        }
    }

    @Test
    public void makeImmutableByListKind() throws Exception {
        ListHolder array = holding(new ArrayList<>(List.of("a")));
        ListHolder growable = holding(growableList("a"));
        MarkedProtoList protoList = new MarkedProtoList();
        ListHolder proto = holding(protoList);
        // An ArrayList becomes ListFieldMerger.unmodifiableListClass, a GrowableList becomes a
        // read-only ListView, and a ProtoList stays in the field but is frozen in place.
        for (ListHolder holder : List.of(array, growable, proto)) {
            merger.makeImmutable(holder, listOffset());
        }
        assertSame(ListFieldMerger.unmodifiableListClass, array.list.getClass());
        assertTrue(growable.list instanceof ListView);
        for (ListHolder holder : List.of(array, growable)) {
            assertEquals(List.of("a"), holder.list);
            assertThrows(UnsupportedOperationException.class, () -> holder.list.add("x"));
        }
        assertSame(protoList, proto.list);
        assertFalse(protoList.isMutable());
    }

    @Test
    public void flagsContextEqualityAndHashAgree() {
        // One overrides instance is shared, so both withA contexts hold the same object; two
        // separate lambdas would not compare equal.
        HermeticOverrides overridesA = () -> "a";
        FlagsContext plain = new FlagsContext(context, null);
        FlagsContext samePlain = new FlagsContext(context, null);
        FlagsContext withA = new FlagsContext(context, overridesA);
        FlagsContext sameWithA = new FlagsContext(context, overridesA);
        assertEquals(plain, samePlain);
        assertEquals(plain.hashCode(), samePlain.hashCode());
        assertEquals(withA, sameWithA);
        assertEquals(withA.hashCode(), sameWithA.hashCode());
        assertNotEquals(plain, withA);
        assertNotEquals(withA, plain);
        // Unequal cases are different overrides, a wrapper around the same context, a String, and
        // a FlagsKey that is not a FlagsContext; only plain against withA is checked both ways.
        assertNotEquals(withA, new FlagsContext(context, () -> "b"));
        assertNotEquals(plain, new FlagsContext(new ContextWrapper(context), null));
        assertNotEquals(plain, "x");
        assertNotEquals(plain, new FlagsKey() {});
    }
}
