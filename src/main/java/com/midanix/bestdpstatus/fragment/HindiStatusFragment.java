/*
 * Lists Hindi status categories vertically, keeping them in StatusApp's hindiStatus list so that
 * they survive this fragment. onCreateView builds the list and binds any cached items right away.
 * callService rebinds a non-empty cache, or otherwise shows a loading dialog, downloads the
 * categories, saves them to StatusApp and binds them. Because callService uses the recycler and
 * dialog set in onCreateView, it must not be called before the view exists.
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

public class HindiStatusFragment extends Fragment {

    RecyclerView imageCatRecycler;
    StatusCatAdapter categoryAdapter;
    /**
     * Assigned in onCreateView and shown only during a download.
     */
    SweetAlertDialog sweetAlertDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_cat, container, false);
        // The shared category layout carries a toolbar that this tab hides.
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        imageCatRecycler = (RecyclerView) rootView.findViewById(R.id.imageCatRecycler);
        imageCatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Items are spaced by the _10sdp dimension in pixels.
        imageCatRecycler.addItemDecoration(new SpacesItemDecoration( getActivity().getResources().getDimensionPixelOffset(R.dimen._10sdp)));
        // Not shown yet; only the download path in callService opens it.
        sweetAlertDialog  = Constant.loadingDialog(getActivity());
        // An empty cache leaves the list without an adapter until callService has filled it.
        if (StatusApp.getInstance().getHindiStatus() != null && StatusApp.getInstance().getHindiStatus().size() > 0){
            categoryAdapter = new StatusCatAdapter(this, StatusApp.getInstance().getHindiStatus());
            imageCatRecycler.setAdapter(categoryAdapter);
        }

        return rootView;
    }
    public void callService(){
        // With cached items there is no network call; the list is simply rebound.
        if (StatusApp.getInstance().getHindiStatus() != null && StatusApp.getInstance().getHindiStatus().size() > 0) {
            categoryAdapter = new StatusCatAdapter(this, StatusApp.getInstance().getHindiStatus());
            imageCatRecycler.setAdapter(categoryAdapter);
        }else {
            // Opened before the request is queued; either callback dismisses it.
            sweetAlertDialog.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<StatusCatData> call = apiService.getHindiStatusCat();
            call.enqueue(new Callback<StatusCatData>() {
                @Override
                public void onResponse(Call<StatusCatData> call, Response<StatusCatData> response) {
                    // Dismissed before the guard, so the dialog goes away even when there is no
                    // body.
                    sweetAlertDialog.dismiss();
                    // An error status comes without a body, and a closed screen has no activity: both are
                    // taken as a failure, so the cache stays as it was.
                    if (response.body() == null || getActivity() == null) {
                        Log.e("TAG", response.toString());
                        return;
                    }
                    // Replaces the cached list; a null or empty result leads callService to
                    // download again next time.
                    StatusApp.getInstance().setHindiStatus(response.body().getData());
                    categoryAdapter = new StatusCatAdapter(HindiStatusFragment.this, StatusApp.getInstance().getHindiStatus());
                    imageCatRecycler.setAdapter(categoryAdapter);
                }

                @Override
                public void onFailure(Call<StatusCatData> call, Throwable t) {
                    // Nothing is cached on failure, so the next callService repeats the request.
                    sweetAlertDialog.dismiss();
                    Log.e("TAG", t.toString());
                }
            });
        }

    }
}
