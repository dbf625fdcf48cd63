package com.fenretro.uat.tamilnadu.RetroFit;

import com.fenretro.uat.tamilnadu.Config.Config;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;
    private static Retrofit retrofitTN = null;

    // Replies of Call<String> are plain text, so the String converter comes before Gson.
    public static Retrofit getApiClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Config.BASEURL)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getApiClientTN() {
        if (retrofitTN == null) {
            retrofitTN = new Retrofit.Builder()
                    .baseUrl(Config.BASEURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofitTN;
    }
}
