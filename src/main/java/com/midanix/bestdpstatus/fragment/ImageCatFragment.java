/*
 * Shows image categories in a two-column grid and keeps the fetched list in StatusApp.categories.
 * onCreateView fetches only the first time it runs in the process, gated by Constant.firstTime;
 * later views get no adapter from onCreateView itself and stay empty until callService is called
 * again. callService always goes to the network, showing the loading dialog while the request
 * runs.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.midanix.bestdpstatus.R;
import com.midanix.bestdpstatus.adapter.CategoryAdapter;
import com.midanix.bestdpstatus.application.StatusApp;
import com.midanix.bestdpstatus.pojo.category.MainPojoCategories;
import com.midanix.bestdpstatus.retrofit.ApiClient;
import com.midanix.bestdpstatus.retrofit.ApiInterface;
import com.midanix.bestdpstatus.utils.Constant;
import com.midanix.bestdpstatus.utils.VerticalSpaceItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageCatFragment extends Fragment {

    RecyclerView imageCatRecycler;
    CategoryAdapter categoryAdapter;
    SweetAlertDialog sweetAlertDialog;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_image_cat, container, false);
        rootView.findViewById(R.id.toolbar).setVisibility(View.GONE);
        imageCatRecycler = (RecyclerView) rootView.findViewById(R.id.imageCatRecycler);
        // Two items per row.
        imageCatRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Vertical spacing between cells comes from the _5sdp dimension in pixels.
        imageCatRecycler.addItemDecoration(new VerticalSpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen._5sdp)));
        sweetAlertDialog  = Constant.loadingDialog(getActivity());
        // The flag is cleared before the request, so later creations of this view skip the fetch
        // even if this first one fails.
        if (Constant.firstTime) {
            Constant.firstTime = false;
            callService();
        }

        return rootView;
    }
    /**
     * Unlike the language tabs, this has no cache check and always makes a request; it needs the
     * recycler and dialog from onCreateView.
     */
    public void callService(){
        sweetAlertDialog.show();
        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<MainPojoCategories> call = apiService.getImageCategpries();
        call.enqueue(new Callback<MainPojoCategories>() {
            @Override
            public void onResponse(Call<MainPojoCategories> call, Response<MainPojoCategories> response) {
                sweetAlertDialog.dismiss();
                // An error status comes without a body, and a closed screen has no activity: both are
                // taken as a failure, so the cache stays as it was.
                if (response.body() == null || getActivity() == null) {
                    Log.e("TAG", response.toString());
                    return;
                }
                // Stored on the shared application object, so the list outlives this fragment.
                StatusApp.getInstance().categories = response.body().getData();
                categoryAdapter = new CategoryAdapter(ImageCatFragment.this, StatusApp.getInstance().categories);
                imageCatRecycler.setAdapter(categoryAdapter);
            }

            @Override
            public void onFailure(Call<MainPojoCategories> call, Throwable t) {
                // On failure StatusApp.categories keeps its previous value, null if nothing was
                // ever loaded.
                sweetAlertDialog.dismiss();
                Log.e("TAG",t.toString());
            }
        });
    }
}
