/*
 * Retrofit interface for the license check endpoint. The nested factory builds the Gson converter
 * and the HTTP client, and binds them to a fixed base URL.
 */
package com.ixrovik.smartchat.licensing;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrira.model.DateTypeAdapter;

import java.util.Date;

import license.ClientReport;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LicensingApiService {
    /**
     * The relative path resolves against the base URL in create(), giving a POST to
     * .../api/v1/license/check with the report as JSON.
     */
    @POST("license/check")
    Call<okhttp3.ResponseBody> sendLicenseInfo(@Body ClientReport clientReport);

    class LicensingApiServiceFactory {
        /**
         * Static and shared. create() builds a client straight from it, so any interceptors or
         * settings added to it beforehand apply to every service created later.
         */
        public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        public static LicensingApiService create() {

            // The Date adapter controls how the report's date fields are serialized in the request
            // body.
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();

            OkHttpClient client = clientBuilder.build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://sdk.sensorcloud.example/api/v1/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .build();
            return retrofit.create(LicensingApiService.class);
        }
    }
}
