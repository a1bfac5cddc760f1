package com.ixrovik.smartchat.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.SmartChatTestEnv;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class BasicApiServiceTest {

    @Test
    public void aClientMadeWithoutTokenSendsNoEarlierBearer() throws Exception {
        Context context = SmartChatTestEnv.setUp();
        BasicApiService.Factory.create("key-1", context);

        // answers every request of the clients built from here on, without a network
        List<Request> sent = new ArrayList<>();
        Interceptor server = chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(200).message("OK").body(ResponseBody.create("", null)).build();
        };
        BasicApiService.Factory.clientBuilder.addInterceptor(server);
        try {
            BasicApiService.Factory.create(null, context).sendLogs(Collections.emptyList()).execute();
        } finally {
            BasicApiService.Factory.clientBuilder.interceptors().remove(server);
        }

        assertEquals(1, sent.size());
        assertNull(sent.get(0).header("Authorization"));
    }
}
