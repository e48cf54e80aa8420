/*
 * Receives Firebase token refresh callbacks and passes each new token, together with the device's
 * ANDROID_ID, to the backend through ApiInterface.sendToken. The request is queued asynchronously,
 * and neither callback acts on the result, so nothing is stored locally and a failed upload is
 * simply dropped.
 */
package com.midanix.bestdpstatus.firebase;

import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.midanix.bestdpstatus.pojo.notification.MainNotification;
import com.midanix.bestdpstatus.retrofit.ApiClient;
import com.midanix.bestdpstatus.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {

    public static final String debugTag = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        //Now we will get the token
        String token = FirebaseInstanceId.getInstance().getToken();

        Log.e( debugTag, "Refreshed token");
        // Passes the token straight on; nothing keeps it in this class.
        sendToken(token);
    }

    private void sendToken(String token) {

        Log.d( "token", "Refreshed token");
        // ANDROID_ID goes with the token so that the server can link the token to this device.
        String udID = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.d( "udid", "Refreshed udID: " + udID);

        ApiInterface apiService =
                ApiClient.getClient().create(ApiInterface.class);
        Call<MainNotification> call = apiService.sendToken(udID,token);
        // enqueue returns at once; Retrofit runs the request off the main thread and then calls
        // one of the two callbacks.
        call.enqueue(new Callback<MainNotification>() {
            @Override
            public void onResponse(Call<MainNotification> call, Response<MainNotification> response) {
            }

            @Override
            public void onFailure(Call<MainNotification> call, Throwable t) {
            }
        });
    }

    private void sendRegistrationToServer(String token) {
        //You can implement this method to store the token on your server
    }
}
