/*
 * Runs as a started service that fetches a JSON array over HTTP with Volley. It parses the array's
 * first element into an AdsModel with Gson and publishes it to Common.ads. Every start command
 * calls getData, which queues one GET request. The listeners run later and asynchronously, so the
 * service itself keeps no result. Binding is not supported.
 */
package com.symefen.dlskits;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.symefen.dlskits.common.Common;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataFetcherService extends Service {
    private static final String TAG = "DataFetcherServiceTag";


    String url = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec";
    private RequestQueue queue;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getData();
        // Each start command sends a fresh request on the service's one queue. If the process is
        // killed, the service is not restarted, so a lost fetch is not retried.
        return Service.START_NOT_STICKY;
    }

    private void getData() {
        try {
            Log.d(TAG, "doInBackground: going to try");
            // The queue is created on the first start and reused by later starts, so repeated
            // commands share it.
            if (queue == null) queue = Volley.newRequestQueue(DataFetcherService.this);

            JsonArrayRequest arrayRequest = new JsonArrayRequest(
                    Request.Method.GET,
                    url,
                    null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // Extract the first object from the JSONArray
                            try {
                                // An empty array or a non-object first element throws here. The
                                // catch below logs it, nothing is posted, and Common.ads keeps its
                                // previous value.
                                JSONObject adsObject = response.getJSONObject(0);
                                Log.d(TAG, "onResponse: ads object = " + adsObject.toString());
                                Gson gson = new Gson();
                                AdsModel ads = gson.fromJson(adsObject.toString(), AdsModel.class);

                                // postValue may be called from any thread and delivers the model
                                // to observers on the main thread.
                                Common.ads.postValue(ads);

                            } catch (Exception ex) {
                                Log.d(TAG, "onResponse: error = " + ex.getMessage());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, "onErrorResponse: error = " + error.getMessage());
                        }
                    }
            );
            queue.add(arrayRequest);
            Log.d(TAG, "doInBackground: added to request queue");
        } catch (Exception e) {
            Log.d(TAG, "doInBackground: error = " + e.getMessage());
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes bind attempts fail, so starting the service is the only way in.
        return null;
    }

}
