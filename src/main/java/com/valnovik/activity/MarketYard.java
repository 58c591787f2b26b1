/*
 * Lists cities fetched from a remote JSON endpoint. onCreate loads a banner, binds an empty cities
 * list to a RecyclerView through CityAdapter, then builds a Retrofit client on
 * App.secondaryBaseUrl and requests the home data asynchronously. The callback turns each entry of
 * the "Citys" array into a CityItem added to cities, notifies the adapter, and swaps the loading
 * view for the data view.
 */
package com.valnovik.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.CityAdapter;
import app.list.CityItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valnovik.R;
import com.valnovik.api.APIClient;
import com.valnovik.application.App;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MarketYard extends AppCompatActivity {


    public RecyclerView cityRecyclerView;
    public CityAdapter cityAdapter;
    public ArrayList<CityItem> cities;

    public LinearLayoutManager layoutManager;
    public LinearLayout loadingView;
    public LinearLayout dataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_yard);


        try {
            AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        loadingView = (LinearLayout) findViewById(R.id.loading);

        layoutManager = new LinearLayoutManager(this);
        cityRecyclerView = (RecyclerView) findViewById(R.id.cityrecycleview);
        dataView = (LinearLayout) findViewById(R.id.datalyt);

        // setHasFixedSize lets RecyclerView skip re-measuring itself when its items change.
        cityRecyclerView.setHasFixedSize(true);
        cityRecyclerView.setLayoutManager(layoutManager);
        cities = new ArrayList<>();
        cityAdapter = new CityAdapter(MarketYard.this, cities);
        cityRecyclerView.setAdapter(cityAdapter);

        // connecting to api and fetching data
        APIClient.retrofit = new Retrofit.Builder()
                .baseUrl(App.secondaryBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // APIClient.retrofit is a shared static, so this replaces any client set elsewhere with
        // one on the secondary base URL.
        APIClient.ApiInterface apiInterface = APIClient.retrofit.create(APIClient.ApiInterface.class);


        Call<JsonObject> call = apiInterface.getHomeDataV6();


        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be changed directly here.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // A non-successful response reveals the data view, as a network failure does.
                if (response.isSuccessful()) {
                    try {
                        // Gson writes the body back to JSON text so that org.json can parse it; a
                        // null body becomes the text "null", which JSONObject rejects, and the
                        // outer catch only prints that error.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        try {
                            // A missing key throws JSONException; the inner catch still notifies
                            // and reveals the data view, so if the third entry lacks LINK, the
                            // first two cities stay listed.
                            JSONArray Cityjsonarray = jsonObject.getJSONArray("Citys");
                            for (int i = 0; i < Cityjsonarray.length(); i++) {
                                JSONObject Cityjsonobject = Cityjsonarray.getJSONObject(i);
                                String NAME = Cityjsonobject.getString("NAME");
                                String ENAME = Cityjsonobject.getString("ENAME");
                                // The FCHAR field is read into ACHAR and passed as CityItem's
                                // third argument.
                                String ACHAR = Cityjsonobject.getString("FCHAR");
                                String LINK = Cityjsonobject.getString("LINK");
                                String LAST_UPDATE = Cityjsonobject.getString("LAST_UPDATE");
                                cities.add(new CityItem(NAME, ENAME, ACHAR, LINK, LAST_UPDATE));
                            }
                            cityAdapter.notifyDataSetChanged();
                            loadingView.setVisibility(View.GONE);
                            dataView.setVisibility(View.VISIBLE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cityAdapter.notifyDataSetChanged();
                            loadingView.setVisibility(View.GONE);
                            dataView.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                    dataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure the data view is shown with whatever cities holds, which is empty on
                // the first load.
                Log.e("RetrofitResponce", "onFailure");
                loadingView.setVisibility(View.GONE);
                dataView.setVisibility(View.VISIBLE);
            }
        });

    }
}
