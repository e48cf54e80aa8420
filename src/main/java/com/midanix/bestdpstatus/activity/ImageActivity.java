/*
 * Shows a category's pictures in a RecyclerView, fetching LIMIT pictures per page through Retrofit
 * and appending each answer to the list the adapter reads. onCreate requests page 1. The adapter
 * then calls onEvent, which asks for the next page behind a guard built from Constant.lastSize and
 * Constant.fatchedItem; loadPage and its response set those two counters. Each answer is kept in
 * StatusApp, so onEvent can compare its current page with the page count.
 */
package com.midanix.bestdpstatus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.adapter.ImageListAdapter;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.pojo.images.MainPojoImage;
import com.midanix.bestdpstatus.retrofit.ApiClient;
import com.midanix.bestdpstatus.retrofit.ApiInterface;
import com.midanix.bestdpstatus.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pictures of one category (extras cat_id and cat_name), a page at a time: the adapter asks
 * for the next page when its last row is shown.
 */
public class ImageActivity extends AppCompatActivity implements ImageListAdapter.OnCustomEventListener {

    /**
     * Number of pictures asked for per request, sent as the limit parameter.
     */
    static final int LIMIT = 10;

    RecyclerView imageRecycler;
    ImageListAdapter adapter;
    /**
     * The adapter holds this same list, so pages appended here show once the insert is notified.
     */
    List<Object> images = new ArrayList<>();
    String catId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        setTitle(getIntent().getStringExtra("cat_name"));
        catId = getIntent().getStringExtra("cat_id");

        imageRecycler = (RecyclerView) findViewById(R.id.imageRecycler);
        imageRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ImageListAdapter(this, images);
        adapter.setCustomEventListener(this);
        imageRecycler.setAdapter(adapter);

        // These counters are static and outlive earlier instances; resetting here keeps onEvent
        // from passing its guard on an old count before page 1 arrives.
        Constant.fatchedItem = 0;
        loadPage(1);
    }

    /**
     * Constant.lastSize is the list's size when the last page was asked for and Constant.fatchedItem
     * its size after the last answer, so they are equal while a request is under way.
     */
    @Override
    public void onEvent() {
        MainPojoImage current = StatusApp.getInstance().getMainPojo();
        // Example: page 1 answers with 10 rows, so fatchedItem 10 > lastSize 0, and if curPage 1 <
        // pages, page 2 is requested. loadPage then sets lastSize to 10, so further calls do
        // nothing until that answer raises fatchedItem.
        if (Constant.fatchedItem > Constant.lastSize && current.getCurPage() < current.getPages()) {
            loadPage(current.getCurPage() + 1);
        }
    }

    private void loadPage(int page) {
        Constant.lastSize = images.size();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<MainPojoImage> call = apiService.getDPImageByCat(catId, String.valueOf(page), LIMIT);
        call.enqueue(new Callback<MainPojoImage>() {
            @Override
            public void onResponse(Call<MainPojoImage> call, Response<MainPojoImage> response) {
                StatusApp.getInstance().setMainData(response.body());
                int start = images.size();
                images.addAll(response.body().getData());
                Constant.fatchedItem = images.size();
                adapter.notifyItemRangeInserted(start, images.size() - start);
            }

            @Override
            public void onFailure(Call<MainPojoImage> call, Throwable t) {
                Log.e("TAG", t.toString());
            }
        });
    }
}
