/*
 * Builds Retrofit service proxies that share one OkHttp client, and that client adds the current
 * sign-in token to every request. Callers take the eager singleton from getInstance and ask for a
 * service. Each request goes through retrofit(), which reads the base-URL property, normalizes it
 * and reuses the cached Retrofit unless the URL has changed. The token is read per request from
 * AuthTokenHolder, so signing in or out needs no rebuild of any service.
 */
package com.app.library.remote.data.api;

import android.content.Context;

import java.io.IOException;

import com.client.library.data.local.auth.AuthTokenHolder;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the monitor-mobile-api back end. The base URL is the system
 * property {@value #BASE_URL_PROPERTY} (default {@value #DEFAULT_BASE_URL}); it is read on every
 * call, so a changed setting takes effect with the next service asked for.
 */
public final class ApiStrategy {

    public static final String BASE_URL_PROPERTY = "monitor.api.baseUrl";
    public static final String DEFAULT_BASE_URL = "https://portal.example/monitor-mobile-api/";
    /** The header that carries the signed-in token. */
    public static final String TOKEN_HEADER = "Authorization";

    private static final ApiStrategy INSTANCE = new ApiStrategy();

    /**
     * One client serves the whole process: a Retrofit rebuilt for a new URL keeps this client, so
     * its interceptor and connection pool carry over.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new TokenInterceptor())
            .build();
    private String baseUrl;
    private Retrofit retrofit;

    private ApiStrategy() {
    }

    public static ApiStrategy getInstance() {
        return INSTANCE;
    }

    public ApiService provideApiService(Context context) {
        return retrofit().create(ApiService.class);
    }

    public ApiVersionService provideApiVersionService() {
        return retrofit().create(ApiVersionService.class);
    }

    private synchronized Retrofit retrofit() {
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        // Retrofit rejects a base URL whose path does not end in a slash, so a setting ending in
        // api becomes api/ before it is used and before the comparison below.
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        // Rebuilds only on first use or when the normalized URL differs from the one last built;
        // baseUrl and retrofit change together under the method's lock.
        if (retrofit == null || !url.equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            baseUrl = url;
        }
        return retrofit;
    }

    /**
     * Adds the token held by AuthTokenHolder, when there is one, to every request.
     */
    private static final class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String token = AuthTokenHolder.token;
            Request request = chain.request();
            // The token is read when the request is made, not when the service was created. A null
            // or empty token leaves the request unchanged, and header() replaces any Authorization
            // value already present.
            if (token != null && !token.isEmpty()) {
                request = request.newBuilder().header(TOKEN_HEADER, token).build();
            }
            return chain.proceed(request);
        }
    }
}
