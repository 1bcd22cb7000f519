package etoile.etoil.Quiz.QuizTycoon.ApiClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the game server. The base URL is the app's host unless the setting (system
 * property) api.base.url points it elsewhere, such as the stand-in server on this machine.
 */
public class ApiClient {

    public static final String BASE_URL = System.getProperty("api.base.url", "http://apps.sample-host.example/");
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
