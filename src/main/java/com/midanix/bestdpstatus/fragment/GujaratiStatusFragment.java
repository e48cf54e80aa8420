/*
 * Shows Gujarati status categories as a vertical list, with the gujaratiStatus list in StatusApp
 * as a cache shared across screens. onCreateView prepares the list and binds the cache at once
 * when it holds items. callService either rebinds that cache or, if it is empty, shows a loading
 * dialog, requests the categories, saves them to StatusApp and binds them. callService relies on
 * the recycler and the dialog created in onCreateView, so it must only run after the view has been
 * built.
 */
package com.midanix.bestdpstatus.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.adapter.StatusCatAdapter;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.pojo.status_cat.StatusCatData;
import com.midanix.bestdpstatus.retrofit.ApiClient;
import com.midanix.bestdpstatus.retrofit.ApiInterface;
import com.midanix.bestdpstatus.utils.Constant;
import com.midanix.bestdpstatus.utils.SpacesItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GujaratiStatusFragment extends Fragment {

    RecyclerView imageCatRecycler;
    StatusCatAdapter categoryAdapter;
    /**
     * Made in onCreateView and shown only while a request is running.
     */
    SweetAlertDialog sweetAlertDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_cat, container, false);
        // The layout is the one ImageCatFragment uses; its toolbar is not wanted on this tab.
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);

        imageCatRecycler = (RecyclerView) rootView.findViewById(R.id.imageCatRecycler);

        imageCatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row spacing comes from the _10sdp dimension, in pixels.
        imageCatRecycler.addItemDecoration(new SpacesItemDecoration( getActivity().getResources().getDimensionPixelOffset(R.dimen._10sdp)));

        // Only created here; callService shows it when it has to fetch.
        sweetAlertDialog  = Constant.loadingDialog(getActivity());
        // An empty cache leaves the list without an adapter until callService has loaded the data.
        if (StatusApp.getInstance().getGujaratiStatus() != null && StatusApp.getInstance().getGujaratiStatus().size() > 0){
            categoryAdapter = new StatusCatAdapter(this, StatusApp.getInstance().getGujaratiStatus());
            imageCatRecycler.setAdapter(categoryAdapter);
        }
        return rootView;
    }
    public void callService(){
        // Non-empty cached data skips the request entirely and only rebinds the list.
        if (StatusApp.getInstance().getGujaratiStatus() != null && StatusApp.getInstance().getGujaratiStatus().size() > 0) {
            categoryAdapter = new StatusCatAdapter(this, StatusApp.getInstance().getGujaratiStatus());
            imageCatRecycler.setAdapter(categoryAdapter);
        }else {
            // Opened before the call is queued; each callback closes it.
            sweetAlertDialog.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<StatusCatData> call = apiService.getGujaratiStatusCat();
            call.enqueue(new Callback<StatusCatData>() {
                @Override
                public void onResponse(Call<StatusCatData> call, Response<StatusCatData> response) {
                    // Closed ahead of the body check, so an error response still removes the
                    // dialog.
                    sweetAlertDialog.dismiss();
                    // An error status comes without a body, and a closed screen has no activity: both are
                    // taken as a failure, so the cache stays as it was.
                    if (response.body() == null || getActivity() == null) {
                        Log.e("TAG", response.toString());
                        return;
                    }
                    // Overwrites the cache; a null or empty result makes the next callService
                    // request again.
                    StatusApp.getInstance().setGujaratiStatus(response.body().getData());
                    categoryAdapter = new StatusCatAdapter(GujaratiStatusFragment.this, StatusApp.getInstance().getGujaratiStatus());
                    imageCatRecycler.setAdapter(categoryAdapter);
                }

                @Override
                public void onFailure(Call<StatusCatData> call, Throwable t) {
                    // The cache is left as it was, so a later callService retries.
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
                }
            });
        }

    }
}
