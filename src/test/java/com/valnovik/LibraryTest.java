package com.valnovik;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.*;
import app.wellavik.WellavikAnimation;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import flags.*;
import java.lang.reflect.Field;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    static class Holder { List<Object> f; }

    static class Ad extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int n;
        Ad(int n) { this.n = n; }
        public int getItemCount() { return n; }
        public void onBindViewHolder(RecyclerView.ViewHolder h, int i) {}
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
            View v = new View(p.getContext());
            v.setLayoutParams(new RecyclerView.LayoutParams(-1, 10));
            return new RecyclerView.ViewHolder(v) {};
        }
    }

    static class PL extends ArrayList<Object> implements ProtoList<Object>, MutableListMarker {
        boolean mut = true;
        public PL mutableCopyWithCapacity(int c) { return new PL(); }
        public boolean isMutable() { return mut; }
        public void makeImmutable() { mut = false; }
    }

    record O(String s) implements HermeticOverrides { public Object get() { return s; } }

    final ListFieldMerger merger = new ListFieldMerger();
    final List<String> asks = new ArrayList<>();

    static Context ctx() { return RuntimeEnvironment.getApplication(); }

    static long off() throws Exception {
        Field u = Unsafe.class.getDeclaredField("theUnsafe");
        u.setAccessible(true);
        return ((Unsafe) u.get(null)).objectFieldOffset(Holder.class.getDeclaredField("f"));
    }

    static Holder h(List<Object> l) { Holder h = new Holder(); h.f = l; return h; }

    static GrowableList<Object> gl(String... xs) {
        GrowableList<Object> g = new GrowableList<>(1);
        Collections.addAll(g, xs);
        return g;
    }

    SuperRecyclerView host(RecyclerView.LayoutManager lm, Ad ad, int k) {
        SuperRecyclerView s = new SuperRecyclerView(ctx());
        s.k = k;
        s.F = (a, b, c) -> asks.add(a + "," + b + "," + c);
        s.setLayoutManager(lm);
        s.setAdapter(ad);
        int e = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        s.measure(e, e);
        s.layout(0, 0, 100, 100);
        return s;
    }

    @Test // 10 rows of 10px show; asks when itemCount - lastVisible <= k, max over staggered spans
    public void nearEndAsksForMoreInEveryLayout() {
        host(new LinearLayoutManager(ctx()), new Ad(13), 3);
        host(new LinearLayoutManager(ctx()), new Ad(12), 3);
        host(new GridLayoutManager(ctx(), 2), new Ad(22), 3);
        host(new StaggeredGridLayoutManager(2, 1), new Ad(22), 3);
        assertEquals(List.of("12,3,9", "22,3,19", "22,3,19"), asks);
    }

    @Test
    public void asksOnceUntilDataChanges() {
        Ad ad = new Ad(20);
        SuperRecyclerView s = host(new LinearLayoutManager(ctx()), ad, 3);
        s.l.scrollBy(0, 80);
        s.l.scrollBy(0, 10);
        assertEquals(List.of("20,3,17"), asks);
        assertEquals(VISIBLE, s.n.getVisibility());
        ad.notifyDataSetChanged();
        s.l.scrollBy(0, 10);
        assertEquals(List.of("20,3,17", "20,3,19"), asks);
    }

    @Test
    public void scrollEventsGoToEThenD() {
        SuperRecyclerView s = host(new LinearLayoutManager(ctx()), new Ad(20), 0);
        List<String> log = new ArrayList<>();
        for (String n : new String[] {"E", "D"}) {
            RecyclerView.OnScrollListener r = new RecyclerView.OnScrollListener() {
                public void onScrolled(RecyclerView rv, int dx, int dy) { log.add(n + (rv == s.l ? dy : -1)); }
                public void onScrollStateChanged(RecyclerView rv, int st) { log.add(n + "s" + st); }
            };
            if (n.equals("E")) s.E = r; else s.D = r;
        }
        s.l.scrollBy(0, 5);
        s.l.smoothScrollBy(0, 5);
        assertEquals(List.of("E5", "D5", "Es2", "Ds2"), log);
    }

    @Test
    public void dataChangeResetsHostViews() {
        Ad ad = new Ad(0);
        SuperRecyclerView s = host(new LinearLayoutManager(ctx()), ad, 0);
        s.n.setVisibility(VISIBLE);
        s.G = true;
        s.H.setRefreshing(true);
        s.z = 1;
        ad.notifyDataSetChanged();
        assertEquals(List.of(GONE, GONE, VISIBLE), List.of(s.m.getVisibility(), s.n.getVisibility(), s.o.getVisibility()));
        assertFalse(s.G || s.H.isRefreshing());
        ad.n = 5;
        ad.notifyDataSetChanged();
        assertEquals(GONE, s.o.getVisibility());
    }

    @Test // with z == 0 the empty view keeps whatever it shows
    public void emptyViewUntouchedWhenZIsZero() {
        Ad ad = new Ad(5);
        SuperRecyclerView s = host(new LinearLayoutManager(ctx()), ad, 0);
        s.o.setVisibility(VISIBLE);
        ad.notifyDataSetChanged();
        assertEquals(VISIBLE, s.o.getVisibility());
        ad.n = 0;
        s.o.setVisibility(GONE);
        ad.notifyDataSetChanged();
        assertEquals(GONE, s.o.getVisibility());
    }

    @Test
    public void forViewReusesOnlyTheViewsCurrentAnimation() {
        View v = new View(ctx());
        WellavikAnimation a = WellavikAnimation.forView(v);
        assertSame(a, WellavikAnimation.forView(v));
        v.setAnimation(new AlphaAnimation(0, 1));
        WellavikAnimation b = WellavikAnimation.forView(v);
        assertNotSame(a, b);
        assertSame(b, v.getAnimation());
    }

    @Test
    public void settersChangeTransformation() {
        View v = new View(ctx());
        v.layout(0, 0, 50, 50);
        WellavikAnimation a = WellavikAnimation.forView(v);
        a.setAlpha(0.5f);
        a.setTranslationX(7);
        Transformation t = new Transformation();
        a.applyTransformation(0, t);
        float[] p = {1, 2};
        t.getMatrix().mapPoints(p);
        assertEquals(0.5f, t.getAlpha(), 0);
        assertArrayEquals(new float[] {8, 2}, p, 0);
    }

    @Test // parent gets the union of old and new bounds rounded outward; same value repaints nothing
    public void settersInvalidateOnlyOnChange() {
        int[] n = {0};
        Rect r = new Rect();
        FrameLayout p = new FrameLayout(ctx()) {
            public void invalidate(int l, int t, int rr, int b) { r.set(l, t, rr, b); }
        };
        View v = new View(ctx()) { public void invalidate() { n[0]++; } };
        p.addView(v);
        v.layout(0, 0, 50, 50);
        WellavikAnimation a = WellavikAnimation.forView(v);
        n[0] = 0;
        a.setAlpha(0.5f);
        a.setAlpha(0.5f);
        assertEquals(1, n[0]);
        a.setTranslationX(2.5f);
        assertEquals(new Rect(0, 0, 53, 50), r);
        a.setTranslationX(-2.5f);
        assertEquals(new Rect(-3, 0, 53, 50), r);
        r.setEmpty();
        a.setTranslationX(-2.5f);
        assertTrue(r.isEmpty());
    }

    @Test
    public void mergeAppendsOrTakesOther() throws Exception {
        List<Object> mine = new ArrayList<>(List.of("a")), other = new ArrayList<>(List.of("b"));
        Holder m = h(mine), e = h(new ArrayList<>());
        merger.mergeLists(m, h(other), off());
        assertSame(mine, m.f);
        assertEquals(List.of("a", "b"), mine);
        merger.mergeLists(e, h(other), off());
        assertSame(other, e.f);
    }

    @Test // read-only lists are copied into a writable one of their family; a live one is appended to
    public void mergeCopiesReadOnlyListsFirst() throws Exception {
        GrowableList<Object> frozen = gl("a"), live = gl("a");
        frozen.makeImmutable();
        List<List<Object>> mines = List.of(Collections.unmodifiableList(new ArrayList<>(List.of("a"))),
                gl("a").getUnmodifiableView(), frozen, live);
        for (int i = 0; i < 4; i++) {
            Holder x = h(mines.get(i));
            merger.mergeLists(x, h(List.of("b")), off());
            assertEquals(List.of("a", "b"), x.f);
            assertEquals(i == 0 ? ArrayList.class : GrowableList.class, x.f.getClass());
            assertEquals(i == 3, x.f == mines.get(i));
        }
    }

    @Test
    public void makeImmutableByListKind() throws Exception {
        Holder a = h(new ArrayList<>(List.of("a"))), g = h(gl("a"));
        PL pl = new PL();
        Holder p = h(pl);
        for (Holder x : List.of(a, g, p)) merger.makeImmutable(x, off());
        assertSame(ListFieldMerger.unmodifiableListClass, a.f.getClass());
        assertTrue(g.f instanceof ListView);
        for (Holder x : List.of(a, g)) {
            assertEquals(List.of("a"), x.f);
            assertThrows(UnsupportedOperationException.class, () -> x.f.add("x"));
        }
        assertSame(pl, p.f);
        assertFalse(pl.isMutable());
    }

    @Test
    public void flagsContextEqualityAndHashAgree() {
        Context c = ctx();
        FlagsContext n1 = new FlagsContext(c, null), n2 = new FlagsContext(c, null);
        FlagsContext a1 = new FlagsContext(c, new O("a")), a2 = new FlagsContext(c, new O("a"));
        assertEquals(n1, n2);
        assertEquals(n1.hashCode(), n2.hashCode());
        assertEquals(a1, a2);
        assertEquals(a1.hashCode(), a2.hashCode());
        assertNotEquals(n1, a1);
        assertNotEquals(a1, n1);
        assertNotEquals(a1, new FlagsContext(c, new O("b")));
        assertNotEquals(n1, new FlagsContext(new ContextWrapper(c), null));
        assertNotEquals(n1, "x");
    }
}
