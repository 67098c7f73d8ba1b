package itsm.tata.com.itsm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Connectivity check and the no-network notice. displayNoNetwork may be called from worker
 * threads, so the notice is posted to the main thread.
 */
public class NetworkAvailability {

    private final Context context;

    public NetworkAvailability(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnected();
    }

    public void displayNoNetwork() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "No Internet Connection. Please check your network and try again", Toast.LENGTH_LONG).show();
            }
        });
    }
}
