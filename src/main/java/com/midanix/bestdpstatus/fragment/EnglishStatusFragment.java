/*
 * Shows English status categories as a vertical list, using the englishStatus list in StatusApp as
 * a cache shared across screens. onCreateView builds the list and binds the cache straight away if
 * it already holds items. callService rebinds a filled cache, or, when the cache is empty, shows a
 * loading dialog, fetches the categories, stores them in StatusApp and binds them. callService
 * uses the recycler and dialog set in onCreateView, so it must only be called once the view
 * exists.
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

public class EnglishStatusFragment extends Fragment {

    RecyclerView imageCatRecycler;
    StatusCatAdapter categoryAdapter;
    /**
     * Created in onCreateView and shown only while a fetch is in flight.
     */
    SweetAlertDialog sweetAlertDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_image_cat, container, false);
        // The layout is shared with ImageCatFragment; its toolbar is hidden on this screen.
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        imageCatRecycler = (RecyclerView) rootView.findViewById(R.id.imageCatRecycler);
        imageCatRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The gap between rows is the _10sdp dimension, converted to pixels.
        imageCatRecycler.addItemDecoration(new SpacesItemDecoration( getActivity().getResources().getDimensionPixelOffset(R.dimen._10sdp)));
        // Built here but not shown; only the fetch branch of callService opens it.
        sweetAlertDialog  = Constant.loadingDialog(getActivity());
        // With an empty cache the list is left without an adapter until callService fetches the
        // data.
        if (StatusApp.getInstance().getEnglishStatus() != null && StatusApp.getInstance().getEnglishStatus().size() > 0){
            categoryAdapter = new StatusCatAdapter(this, StatusApp.getInstance().getEnglishStatus());
            imageCatRecycler.setAdapter(categoryAdapter);
        }

        return rootView;
    }
    public void callService(){

        // A filled cache means no network request; for example, a second callService after a
        // successful fetch only rebinds.
        if (StatusApp.getInstance().getEnglishStatus() != null && StatusApp.getInstance().getEnglishStatus().size() > 0) {
            categoryAdapter = new StatusCatAdapter(this, StatusApp.getInstance().getEnglishStatus());
            imageCatRecycler.setAdapter(categoryAdapter);
        }else{
            // Shown before the request is queued; both callbacks dismiss it, so it closes however
            // the call ends.
            sweetAlertDialog.show();
            ApiInterface apiService =
                    ApiClient.getClient().create(ApiInterface.class);
            Call<StatusCatData> call = apiService.getEnglishStatusCat();
            call.enqueue(new Callback<StatusCatData>() {
                @Override
                public void onResponse(Call<StatusCatData> call, Response<StatusCatData> response) {
                    // Dismissed before the check below, so the dialog also closes on an error
                    // response.
                    sweetAlertDialog.dismiss();
                    // An error status comes without a body, and a closed screen has no activity: both are
                    // taken as a failure, so the cache stays as it was.
                    if (response.body() == null || getActivity() == null) {
                        Log.e("TAG", response.toString());
                        return;
                    }
                    // Replaces the cached list; if the data is null or empty, the next callService
                    // fetches again.
                    StatusApp.getInstance().setEnglishStatus( response.body().getData());
                    categoryAdapter = new StatusCatAdapter(EnglishStatusFragment.this, StatusApp.getInstance().getEnglishStatus());
                    imageCatRecycler.setAdapter(categoryAdapter);
                }

                @Override
                public void onFailure(Call<StatusCatData> call, Throwable t) {
                    // The cache stays untouched, so the next callService tries the request again.
                    sweetAlertDialog.dismiss();
                    Log.e("TAG",t.toString());
                }
            });

        }
    }
}
