/*
 * Shows a price table for the item passed in by the launching intent, using the intent's "NAME"
 * extra as the title and its "LINK" extra as the request path. It loads a banner ad, binds a
 * RecyclerView to priceList through PriceAdapter, and then fetches the prices from the secondary
 * base URL. The response's "Prices" array fills the shared list, with a header row first, and the
 * adapter is then told to redraw. A completed call, a non-success status or a failure each swap
 * the loading layout for the list.
 */
package com.valnovik.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnovik.R;
import com.valnovik.api.APIClient;
import com.valnovik.application.App;

import app.list.PriceAdapter;
import app.list.PriceItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PriceAcivity extends AppCompatActivity
{

    public LinearLayout loadingLayout;
    public RecyclerView priceRecyclerView;
    public LinearLayoutManager layoutManager;
    public ArrayList<PriceItem> priceList;
    public PriceAdapter priceAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_acivity);

        try
        {
            // The ad is loaded inside try so that a missing view or an ad error cannot stop the
            // rest of the screen from being set up.
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        loadingLayout = (LinearLayout)findViewById(R.id.loading);
        layoutManager = new LinearLayoutManager(this);
        priceRecyclerView = (RecyclerView)findViewById(R.id.priceCycle);
        TextView title = (TextView)findViewById(R.id.titleTv);
        title.setText(getIntent().getStringExtra("NAME"));


        // The list's own size does not depend on its contents, so the RecyclerView can skip a full
        // relayout when rows change.
        priceRecyclerView.setHasFixedSize(true);
        priceRecyclerView.setLayoutManager(layoutManager);
        priceList=new ArrayList<>();
        // The adapter holds the same priceList instance, so rows added later in the callback reach
        // it without setting a new adapter.
        priceAdapter=new PriceAdapter(PriceAcivity.this,priceList);
        priceRecyclerView.setAdapter(priceAdapter);

        String URL_SUFIX=getIntent().getStringExtra("LINK");

        // This replaces the shared static APIClient.retrofit, so other code that uses it
        // afterwards targets secondaryBaseUrl too; App.onCreate leaves that URL null if reading
        // its asset fails.
        APIClient.retrofit = new Retrofit.Builder()
                .baseUrl(App.secondaryBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIClient.ApiInterface apiInterface = APIClient.retrofit.create(APIClient.ApiInterface.class);
        // The suffix fills the {link} segment, so the request goes to "API/" plus LINK, relative
        // to the base URL.
        Call<JsonObject> call = apiInterface.getPrices(URL_SUFIX);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    //now finally everything is ok and want to print our results :
                    JSONObject mainObject;
                    try {
                        Gson gson = new Gson();
                        // The Gson body is written back to text and parsed again as an org.json
                        // object to use getJSONArray; a null body becomes the text "null", which
                        // throws here and lands in the outer catch.
                        mainObject = new JSONObject(gson.toJson(response.body()));
                        Log.e("RetrofitResponce", mainObject.toString());
                        try {
                            // A body with no "Prices" array throws to the inner catch, which still
                            // shows the list, empty at that point.
                            JSONArray array=mainObject.getJSONArray("Prices");

                            // Row 0 is a header built from string resources, so an array of 2
                            // entries gives 3 rows.
                            priceList.add(new PriceItem(getString(R.string.name),getString(R.string.min_price),getString(R.string.max_price)));
                            for (int i=0;i<array.length();i++){
                                JSONObject object=array.getJSONObject(i);

                                // Each entry needs NAME, MIN and MAX; if the third entry lacks
                                // MAX, the header and the first two rows stay and the inner catch
                                // shows them.
                                priceList.add(new PriceItem(object.getString("NAME"),object.getString("MIN"),object.getString("MAX")));
                            }

                            priceAdapter.notifyDataSetChanged();
                            loadingLayout.setVisibility(View.GONE);
                            priceRecyclerView.setVisibility(View.VISIBLE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            priceAdapter.notifyDataSetChanged();
                            loadingLayout.setVisibility(View.GONE);
                            priceRecyclerView.setVisibility(View.VISIBLE);
                        }



                    } catch (JSONException e) {
                        // If the body cannot be parsed, the loading layout stays visible.
                        e.printStackTrace();
                    }
                } else {
                    // A non-success status shows an empty list with no header row.
                    loadingLayout.setVisibility(View.GONE);
                    priceRecyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network errors and body conversion errors end here, and also show the empty
                // list.
                Log.e("RetrofitResponce", "onFailure");
                loadingLayout.setVisibility(View.GONE);
                priceRecyclerView.setVisibility(View.VISIBLE);
            }
        });


    }
}
