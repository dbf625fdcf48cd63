/*
 * Builds two Retrofit clients for Config.BASEURL, each created on first use and returned unchanged
 * afterwards, both delivering callbacks through the main-thread executor. The client from
 * getApiClient returns plain-text bodies as they are and decodes other types with Gson. The client
 * from getApiClientTN decodes every reply with Gson.
 */
package com.fenretro.uat.tamilnadu.RetroFit;

import android.os.Handler;
import android.os.Looper;

import com.fenretro.uat.tamilnadu.Config.Config;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static Retrofit retrofitTN = null;

    // Replies reach the callers on the main thread, as Retrofit does on Android's own VM.
    private static final Executor MAIN = new Handler(Looper.getMainLooper())::post;

    // Replies of Call<String> are plain text, so the String converter comes before Gson.
    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.BASEURL)
                    .callbackExecutor(MAIN)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Uses the same base URL and executor as getApiClient but has no scalars converter, so a
     * Call<String> made from this client has its body parsed by Gson rather than returned as raw
     * text.
     */
    public static Retrofit getApiClientTN() {
        if (retrofitTN == null) {
            retrofitTN = new Retrofit.Builder()
                    .baseUrl(Config.BASEURL)
                    .callbackExecutor(MAIN)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitTN;
    }
}
