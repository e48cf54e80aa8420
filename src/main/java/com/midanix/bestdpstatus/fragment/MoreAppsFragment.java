/*
 * Lists other apps in a three-column grid. onCreateView binds StatusApp's moreApp list when it
 * already holds items; this class only reads that list and never writes to it. callService always
 * fetches the list again, binds a copy held in the local data field, and leaves the StatusApp list
 * unchanged. It shows no loading dialog, and it uses the recycler from onCreateView, so it must
 * run after the view has been created.
 */
package com.midanix.bestdpstatus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.adapter.CustomeAdapter;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.pojo.startscreen.Data;
import com.midanix.bestdpstatus.pojo.startscreen.MainPojo;
import com.midanix.bestdpstatus.retrofit.ApiClient;
import com.midanix.bestdpstatus.retrofit.ApiInterface;
import com.midanix.bestdpstatus.utils.SpacesItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreAppsFragment extends Fragment {

    /**
     * Holds the list from the latest successful callService; it is not shared with StatusApp.
     */
    ArrayList<Data> data;

    RecyclerView recentRecyclerView;


    CustomeAdapter adapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.more_app_fragment, container, false);

        recentRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerviewMoreDialog);
        // Three items per row.
        recentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // A one-unit _1sdp gap, in pixels, between items.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen._1sdp);
        recentRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        // When the shared list is empty, the grid stays without an adapter until callService binds
        // one.
        if (StatusApp.getInstance().getMoreApp() != null && StatusApp.getInstance().getMoreApp().size() > 0) {
            adapter = new CustomeAdapter(StatusApp.getInstance().getMoreApp(), getActivity());
            recentRecyclerView.setAdapter(adapter);
        }
        return rootView;
    }

    public void callService(){
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<MainPojo> call = apiService.getMoreApp();
        call.enqueue(new Callback<MainPojo>() {
            @Override
            public void onResponse(Call<MainPojo> call, Response<MainPojo> response) {
                // An error status comes without a body, and a closed screen has no activity for
                // the adapter: both are taken as a failure.
                if (response.body() == null || getActivity() == null) {
                    Log.e("TAG", response.toString());
                    return;
                }
                // Copied into a new list, so the adapter does not hold the response object's own
                // list.
                data = new ArrayList<>(response.body().getData());
                // The activity passed here is non-null because of the check above.
                adapter = new CustomeAdapter(data, getActivity());
                recentRecyclerView.setAdapter(adapter);

            }

            @Override
            public void onFailure(Call<MainPojo> call, Throwable t) {
                // On failure the grid keeps whatever adapter it already had.
                Log.e("TAG",t.toString());
            }
        });
    }
}
