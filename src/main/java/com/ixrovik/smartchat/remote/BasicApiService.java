/*
 * Retrofit interface that uploads lists of medication logs, physiological logs, device info and
 * advertisements. Factory.create builds a fresh HTTP client for each service. It adds an
 * interceptor with auth and client headers when a token is given, and pins the server certificate.
 * It then picks the base URL and pinner from the region stored in preferences.
 */
package com.ixrovik.smartchat.remote;

import android.content.Context;

import com.ixrovik.smartchat.BuildConfig;
import com.ixrovik.smartchat.comms.SmartChat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrira.model.Advertisement;
import com.garrira.model.DateTypeAdapter;
import com.garrira.model.MedicationLog;
import com.garrira.model.PhysiologicalLog;
import com.garrira.model.SmartinhalerInfo;

import util.HostAppInfo;
import util.SmartchatPrefs;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BasicApiService {

    /**
     * Paths are relative to whichever base URL create() chooses for the region.
     */
    @POST("1.1/devices/physioparams")
    Call<ResponseBody> sendPhysiologicalLogs(@Body List<PhysiologicalLog> physiologicalLogList);

    @POST("1.1/devices/logs")
    Call<ResponseBody> sendLogs(@Body List<MedicationLog> medicationLogList);

    @POST("1.1/devices/info")
    Call<ResponseBody> sendDeviceInfo(@Body List<SmartinhalerInfo> smartinhalerInfoList);



    @POST("advertisements")
    Call<ResponseBody> sendAdvertisements(@Body List<Advertisement> advertisementList);

    class Factory {

        /**
         * Static and shared. create() works on a copy, so interceptors and pinners it adds do not
         * stay on this builder for later calls.
         */
        public static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        /**
         * Uses the static SmartChat.CONTEXT for the header values and the region lookup.
         */
        public static BasicApiService createDefault(String token){
            return create(token, SmartChat.CONTEXT);
        }


        public static BasicApiService create(String token, final Context context) {
            OkHttpClient.Builder clientBuilder = Factory.clientBuilder.build().newBuilder();

            // With a null token no interceptor is added, so requests carry none of these headers,
            // not even ClientId or the host app fields.
            if(token != null){
                clientBuilder.addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();


                        // header() replaces any existing value of that name. All values are
                        // computed per request, so ClientTime is the current UTC time in ISO 8601
                        // with milliseconds each time a call goes out.
                        Request.Builder requestBuilder = original.newBuilder()
                                .header("Authorization", "Bearer " + token)
                                .header("Accept", "application/json")
                                .header("ClientId", SmartchatPrefs.getInstanceId(context))
                                .header("ClientTime", DateTime.now(DateTimeZone.UTC).toString(ISODateTimeFormat.dateTime()))
                                .header("HostAppBundleID", HostAppInfo.info.getBundleId(context))
                                .header("HostAppVersion", HostAppInfo.info.getAppVersion(context))
                                .header("HostAppBuildNumber", HostAppInfo.info.getBuildNumber(context))
                                .header("HostAppOSVersion", HostAppInfo.info.getOsVersion());

                        // Keeps the original method and body so that only the headers change.
                        Request request = requestBuilder.method(original.method(), original.body())
                                .build();

                        return chain.proceed(request);
                    }
                });
            }

            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();

            // getBaseDomain turns the default URL into "sensorcloud.example", giving the pin
            // pattern "*.sensorcloud.example", which covers global-sensorlogs.sensorcloud.example.
            clientBuilder.certificatePinner(new CertificatePinner.Builder()
                    .add("*."+getBaseDomain("https://global-sensorlogs.sensorcloud.example/api/"), "sha256/2NpBjTls+649iXzXtBQP27HqmvcZnbdBpjANjVKTyIE=")
                    .build());

            // The format string has no placeholders, so the extra arguments go unused and the
            // result is the default URL in lower case. The region checks below may replace it.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(String.format("https://global-sensorlogs.sensorcloud.example/api/", SmartChat.getInstance().getRegion().getServerLocation().toLowerCase(), "prod").toLowerCase())
                    .addConverterFactory(GsonConverterFactory.create(gson));

            // The region comes from preferences here, while the base URL line above reads it from
            // the SmartChat instance.
            String regionServerLocation = SmartchatPrefs.getRegion(context).getServerLocation();
            if (Objects.equals(regionServerLocation, "0007")) {
                // A second certificatePinner call replaces the earlier pinner on the builder
                // rather than adding to it, just as baseUrl replaces the earlier URL.
                clientBuilder.certificatePinner(new CertificatePinner.Builder()
                        .add("*."+getBaseDomain(BuildConfig.SECONDARY_BASE_URL), BuildConfig.SECONDARY_SSL_PINNNG_SHA_PK)
                        .build());
                builder.baseUrl(BuildConfig.SECONDARY_BASE_URL);
            } else if (Objects.equals(regionServerLocation, "DEMO")) {
                // The DEFAULT pinner has no pins, so the demo host gets only normal certificate
                // checks.
                clientBuilder.certificatePinner(CertificatePinner.DEFAULT);
                builder.baseUrl("https://demo-go.inhalerapp.example/api/");
            }

            // The client is built only after the region branch, so the pinner in force at this
            // point is the one used.
            builder.client(clientBuilder.build());

            Retrofit retrofit = builder.build();

            return retrofit.create(BasicApiService.class);

        }

        public static String getBaseDomain(String urlStr) {
            URL url;
            try {
                url = new URL(urlStr);
            } catch (MalformedURLException e) {
                throw new RuntimeException("Invalid url", e);
            }

            String[] split = url.getHost().split("\\.");
            if (split.length == 1) {
                return split[0];
            }

            return split[split.length - 2] + "." + split[split.length - 1] ;
        }

    }
}
