/*
 * Plugs into an OkHttp interceptor chain as a stage that leaves traffic untouched.
 */
package util;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *  Forwards each request unchanged.
 */
public class PassThroughInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // proceed sends the request on to the next interceptor or the network; its response is
        // returned as is.
        return chain.proceed(request);
    }
}
