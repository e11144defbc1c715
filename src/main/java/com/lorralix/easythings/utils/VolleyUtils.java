/*
 * Builds one Volley RequestQueue on the first getInstance and passes requests to it; later
 * getInstance calls ignore their context.
 */
package com.lorralix.easythings.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app.
 */
public class VolleyUtils {
    private static VolleyUtils instance;
    private final RequestQueue requestQueue;

    private VolleyUtils(Context context) {
        // Using the application context keeps the queue from holding on to an activity that passed
        // itself in.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyUtils getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyUtils(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
