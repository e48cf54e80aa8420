/*
 * Reads cat_id, cat_name and language from the launching intent and picks the matching Retrofit
 * call. Once the answer arrives, it fills the ListView with each status's text. Nothing is shown
 * until then, and a failure is only logged.
 */
package com.midanix.bestdpstatus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.pojo.status_detail.StatusDetail;
import com.midanix.bestdpstatus.retrofit.ApiClient;
import com.midanix.bestdpstatus.retrofit.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the statuses of one status category, fetched in the language that the extra "language"
 * names, under the category's name.
 */
public class StatusActivity extends AppCompatActivity {

    /**
     * Values of the language extra; StatusCatAdapter puts one of these.
     */
    public static final String ENGLISH = "english";
    public static final String HINDI = "hindi";
    public static final String GUJARATI = "gujarati";

    ListView statusList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        setTitle(getIntent().getStringExtra("cat_name"));
        statusList = (ListView) findViewById(R.id.statusList);

        String catId = getIntent().getStringExtra("cat_id");
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<StatusDetail> call;
        // The extra must be present, because a switch on a null String throws
        // NullPointerException. Any value other than hindi or gujarati, ENGLISH included, fetches
        // English.
        switch (getIntent().getStringExtra("language")) {
            case HINDI:
                call = apiService.getHindiStatusByCat(catId);
                break;
            case GUJARATI:
                call = apiService.getGujaratiStatusByCat(catId);
                break;
            default:
                call = apiService.getEnglishStatusByCat(catId);
        }
        call.enqueue(new Callback<StatusDetail>() {
            @Override
            public void onResponse(Call<StatusDetail> call, Response<StatusDetail> response) {
                // simple_list_item_1 shows each item's toString in one text view, so the statuses
                // are reduced to their strings first, in the answer's order.
                List<String> texts = new ArrayList<>();
                for (StatusDetail.Status status : response.body().getData()) {
                    texts.add(status.getStatus());
                }
                // The adapter is built once per answer and replaces any earlier one.
                statusList.setAdapter(new ArrayAdapter<>(StatusActivity.this,
                        android.R.layout.simple_list_item_1, texts));
            }

            @Override
            public void onFailure(Call<StatusDetail> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }
}
