/*
 * Wires the network stack as a chain: the context yields the preferences, the preferences feed the
 * OkHttp interceptor, and the client plus Gson build the Retrofit RestApi. Each provider is a
 * singleton, so one client and one RestApi serve the whole graph.
 */
package my.gov.qualavel.trade2media.internal;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import dagger.Module;
import dagger.Provides;

import java.util.Date;

import javax.inject.Singleton;

import my.gov.qualavel.trade2media.client.RestApi;
import my.gov.qualavel.trade2media.client.internal.Constant;
import my.gov.qualavel.trade2media.prefs.UserSharedPreferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides the app-wide objects of the graph. The API's base URL is Constant.BASE_URL unless the
 * system property trade2media.api names another server.
 */
@Module
public class AppModule {
    /**
     * Read when RestApi is first provided; changing it afterwards does not affect an already built
     * RestApi.
     */
    public static final String API_PROPERTY = "trade2media.api";

    private final Context context;

    public AppModule(Context context) {
        // Trade2MediaApp passes itself here, so this is the application context, which outlives
        // every activity.
        this.context = context;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    UserSharedPreferences providePreferences(Context context) {
        return new UserSharedPreferences(context);
    }

    /**
     * The token is read on every request, so a login takes effect without a new client.
     */
    @Provides
    @Singleton
    OkHttpClient provideClient(UserSharedPreferences preferences) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String token = preferences.getAuthToken();
                    // With no stored token the request goes out unchanged, so calls made before
                    // login carry no Authorization header.
                    if (token != null) {
                        // header replaces any existing value of that name rather than adding a
                        // second one.
                        request = request.newBuilder()
                                .header(Constant.AUTHORIZE, Constant.BEARER + token)
                                .build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    /**
     * The API sends dates as epoch seconds.
     */
    @Provides
    @Singleton
    Gson provideGson() {
        // Example: the value 1500000000 becomes new Date(1500000000000L), seconds times 1000 as
        // milliseconds. The multiplication is done in long.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) ->
                        new Date(json.getAsLong() * 1000))
                .create();
    }

    @Provides
    @Singleton
    RestApi provideRestApi(OkHttpClient client, Gson gson) {
        // Retrofit requires this base URL to end with a slash. The Rx call adapter lets RestApi
        // methods return Observables, which the screens subscribe to on an IO thread.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(API_PROPERTY, Constant.BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(RestApi.class);
    }
}
