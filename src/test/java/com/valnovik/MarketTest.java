/*
 * Drives the market screens against a local MockWebServer. Before each test the server starts and
 * App.secondaryBaseUrl is pointed at its root, so activities built afterward send their requests
 * there. Each test queues its responses first, builds MarketYard or PriceAcivity, then pumps the
 * main looper through waitFor until the loading view hides. Rows are read after laying out the
 * RecyclerView with row(), and recorded requests show the paths that the screens and APIInterface
 * use.
 */
package com.valnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.activity.MarketYard;
import com.valnovik.activity.PriceAcivity;
import com.valnovik.api.APIInterface;
import com.valnovik.application.App;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /**
     * One city in the form the list endpoint returns; tests reuse it and swap the NAME value to
     * make a second city.
     */
    private static final String CITY = "{\"NAME\":\"રાજકોટ\",\"ENAME\":\"Rajkot\",\"FCHAR\":\"રા\","
            + "\"LINK\":\"rajkot.json\",\"LAST_UPDATE\":\"12-12-2026\"}";

    private final MockWebServer server = new MockWebServer();

    @Before
    public void serve() throws Exception {
        server.start();
        // A static field, so it must be set before any activity is built; each test resets it to
        // its own server.
        App.secondaryBaseUrl = server.url("/").toString();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Runs posted main-thread work, such as response callbacks, and sleeps so the network thread
     * can answer; after 5 s it returns without failing, leaving the next assertion to fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * RecyclerView creates view holders only during layout, so it is measured to 480 x 800 and
     * laid out first; a position not placed in that area has no holder, and the call then throws a
     * NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void cityListFillsRowsAndATapOpensPrices() throws Exception {
        // The 1 s body delay keeps the loading view up long enough to be seen right after setup.
        server.enqueue(new MockResponse().setBody("{\"Citys\":[" + CITY + "," + CITY.replace("રાજકોટ", "ગોંડલ") + "]}")
                .setBodyDelay(1, TimeUnit.SECONDS));
        MarketYard screen = Robolectric.buildActivity(MarketYard.class).setup().get();
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        waitFor(() -> screen.loadingView.getVisibility() == View.GONE);
        assertEquals("/Gujarats_city.php", server.takeRequest().getPath());
        assertEquals(View.VISIBLE, screen.dataView.getVisibility());
        assertEquals(2, screen.cityAdapter.getItemCount());

        View first = row(screen.cityRecyclerView, 0);
        assertEquals("રાજકોટ", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("રા", ((TextView) first.findViewById(R.id.firstlatter)).getText().toString());
        first.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(PriceAcivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("rajkot.json", opened.getStringExtra("LINK"));
        // The NAME extra joins the city's NAME with its LAST_UPDATE in the bracketed date form
        // that the price screen shows as its title.
        assertEquals("રાજકોટ [ તારીખ : 12-12-2026 ]", opened.getStringExtra("NAME"));
    }

    @Test
    public void bannerLoadsFromTheLayout() {
        MarketYard screen = Robolectric.buildActivity(MarketYard.class).setup().get();
        // Posted work runs first; the test then expects exactly one child in the layout's ad
        // container.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void priceScreenShowsTitleHeaderAndRows() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Prices\":[{\"NAME\":\"કપાસ\",\"MIN\":\"1450\",\"MAX\":\"1620\"},"
                + "{\"NAME\":\"ઘઉં\",\"MIN\":\"480\",\"MAX\":\"560\"}]}"));
        Intent intent = new Intent().putExtra("LINK", "rajkot.json").putExtra("NAME", "રાજકોટ [ તારીખ : 12-12-2026 ]");
        PriceAcivity screen = Robolectric.buildActivity(PriceAcivity.class, intent).setup().get();
        waitFor(() -> screen.loadingLayout.getVisibility() == View.GONE);
        // The LINK extra is requested under /API/.
        assertEquals("/API/rajkot.json", server.takeRequest().getPath());
        assertEquals("રાજકોટ [ તારીખ : 12-12-2026 ]",
                ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(View.VISIBLE, screen.priceRecyclerView.getVisibility());
        // Two prices give three entries: position 0 is a header whose min column shows the
        // min_price string, and the prices follow from position 1.
        assertEquals(3, screen.priceList.size());
        View header = row(screen.priceRecyclerView, 0);
        assertEquals(screen.getString(R.string.min_price), ((TextView) header.findViewById(R.id.minprice)).getText().toString());
        View cotton = row(screen.priceRecyclerView, 1);
        assertEquals("કપાસ", ((TextView) cotton.findViewById(R.id.name)).getText().toString());
        assertEquals("1620", ((TextView) cotton.findViewById(R.id.maxprice)).getText().toString());
    }

    // A body item missing a key keeps the rows before it; a failure or an error status shows the empty list.
    @Test
    public void malformedBodiesAndFailuresEndAsTheCodeSays() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"Citys\":[" + CITY + ",{\"NAME\":\"x\"}," + CITY + "]}"));
        MarketYard cities = Robolectric.buildActivity(MarketYard.class).setup().get();
        waitFor(() -> cities.loadingView.getVisibility() == View.GONE);
        // The middle city lacks keys, so only the first of the three is kept, and the data view
        // still shows.
        assertEquals(1, cities.cities.size());
        assertEquals(View.VISIBLE, cities.dataView.getVisibility());

        server.enqueue(new MockResponse().setBody("{\"Prices\":[{\"NAME\":\"a\",\"MIN\":\"1\",\"MAX\":\"2\"},{\"NAME\":\"b\"}]}"));
        PriceAcivity prices = Robolectric.buildActivity(PriceAcivity.class, new Intent().putExtra("LINK", "x")).setup().get();
        waitFor(() -> prices.loadingLayout.getVisibility() == View.GONE);
        // The header plus the first price; the second item lacks MIN and MAX.
        assertEquals(2, prices.priceList.size());

        // A 500 status, and below it a stopped server, both hide the loading view and still show
        // the list view, with the offline city list empty.
        server.enqueue(new MockResponse().setResponseCode(500));
        PriceAcivity failed = Robolectric.buildActivity(PriceAcivity.class, new Intent().putExtra("LINK", "x")).setup().get();
        waitFor(() -> failed.loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, failed.priceRecyclerView.getVisibility());

        server.shutdown();
        MarketYard offline = Robolectric.buildActivity(MarketYard.class).setup().get();
        waitFor(() -> offline.loadingView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.dataView.getVisibility());
        assertTrue(offline.cities.isEmpty());
    }

    @Test
    public void apiInterfaceSendsItsRequests() throws Exception {
        server.enqueue(new MockResponse().setBody("1"));
        server.enqueue(new MockResponse().setBody("ok"));
        // The queued bodies only let the two calls complete; their content is not checked.
        APIInterface api = new Retrofit.Builder().baseUrl(server.url("/")).build().create(APIInterface.class);
        api.version().execute();
        api.dailybhav("13-12-2026", "gu").execute();
        RecordedRequest version = server.takeRequest();
        assertEquals("GET /version", version.getMethod() + " " + version.getPath());
        RecordedRequest daily = server.takeRequest();
        assertEquals("POST /dailybhav", daily.getMethod() + " " + daily.getPath());
        assertTrue(daily.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The two form fields are sent URL-encoded, date first and then language.
        assertEquals("date=13-12-2026&language=gu", daily.getBody().readUtf8());
    }
}
