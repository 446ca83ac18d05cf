/*
 * Builds the Retrofit service for the teacher server API. Each getIService call assembles a new
 * OkHttp client with one-minute timeouts and an interceptor. The interceptor stamps Android agent
 * headers and, when logged in, appends the stored token as a query parameter. An authenticator
 * logs in again with the stored credentials after a refused request and retries it with the fresh
 * token. Responses go through Gson with a UTC date adapter, wrapped so that an empty body yields
 * null. The most recently built Retrofit is kept in a static field.
 */
package ir.lanveto.asatid.services.main;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import ir.lanveto.asatid.MyApplication;
import ir.lanveto.asatid.services.model.Login;
import ir.lanveto.asatid.services.model.LoginRes;
import ir.lanveto.asatid.util.PrefManager;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {
    /**
     * Query-parameter name for the session token; the interceptor adds it and replaceNewTokenInUrl
     * matches on it, so both rely on this one value.
     */
    private static String KEY_TOKEN = "access-token";
    /**
     * Z is a numeric zone offset such as +0330; the same pattern feeds generalGson and the
     * per-client Gson.
     */
    public static String Date_Format = "yyyy-MM-dd'T'HH:mm:ssZ";
    /**
     * Overwritten by every getClient call, so it always holds the instance from the latest build.
     */
    private static Retrofit mRetrofit;
    /**
     * Timeouts are in milliseconds: 60 * 1000 = 60000, one minute each.
     */
    private static int ConnectTimeout = 60 * 1000;
    private static int WriteTimeout = 60 * 1000;
    private static int ReadTimeout = 60 * 1000;
    /**
     * Has the date pattern but not the UTCDateTypeAdapter that the service converter registers for
     * Date.
     */
    private static final Gson generalGson = new GsonBuilder()
            .setDateFormat(Date_Format)
            .create();

    private RestClient() {
    }

    public static IService getIService(final Context context) {
        return getClient(context);
    }

    /**
     * Same as the overload above, but uses the application-wide context from MyApplication.
     */
    public static IService getIService() {
        return getClient(MyApplication.getContext());
    }

    /**
     * Builds a fresh OkHttp client, Gson and Retrofit on every call; only mRetrofit carries over,
     * replaced by the new instance.
     */
    private static IService getClient(final Context context) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.connectTimeout(ConnectTimeout, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(WriteTimeout, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(ReadTimeout, TimeUnit.MILLISECONDS);

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request.Builder requestBuilder = original.newBuilder();
                // The three agent headers go on every request, logged in or not.
                requestBuilder.addHeader("HTTP_USER_AGENT", "Android");
                requestBuilder.addHeader("User-Agent", "Android");
                requestBuilder.addHeader("App-Agent", "Android");

                HttpUrl httpUrl = null;

                // Login state is read per request, so a login or logout affects the next call
                // without rebuilding the client.
                if(PrefManager.getInstance(context).isLogin()){
                    // addQueryParameter appends, so the token becomes one more access-token pair
                    // after any existing query.
                    httpUrl = original.url().newBuilder().addQueryParameter(KEY_TOKEN,PrefManager.getInstance(context).getUserToken()).build();
                }else {
                    httpUrl = original.url().newBuilder().build();
                }

                // Keeps the original method and body, so only headers and URL differ from the
                // incoming request.
                requestBuilder.method(original.method(), original.body());

                Request request = requestBuilder.url(httpUrl).build();

                return chain.proceed(request);
            }
        });

        httpClient.authenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) throws IOException {
                // A refused login is not answered by logging in again, which would never end.
                if(PrefManager.getInstance(context).isLogin() && !response.request().url().encodedPath().endsWith("v1/users/securities/login")){
                    Login login=new Login();
                    login.setUsername(PrefManager.getInstance(context).getUserUserame());
                    login.setPassword(PrefManager.getInstance(context).getUserPassword());
                    // Synchronous login through a newly built client, whose own authenticator
                    // skips the login path; this call also replaces mRetrofit.
                    retrofit2.Response<LoginRes> loginResponse = RestClient.getClient(context).login(login).execute();

                    // A failed or bodiless login returns null, which makes OkHttp hand the
                    // original refused response back to the caller.
                    if(loginResponse.isSuccessful() && loginResponse.body()!=null && loginResponse.body().getToken()!=null){
                        String token=loginResponse.body().getToken();
                        // The token is saved before the retry so the interceptor uses it on later
                        // requests.
                        PrefManager.getInstance(context).setUserToken(token);

                        // The retry keeps the original method, headers and body; only the URL
                        // carries the new token.
                        return response.request().newBuilder()
                                .url(replaceNewTokenInUrl(response,token))
                                .tag(null)
                                .build();
                    }else{
                        return null;
                    }
                }else{
                    // Logged-out users get no retry, and neither does the login endpoint itself.
                    return null;
                }
            }

        });

        //تابع تبدیل تاریخ از سرور
        Gson gson = new GsonBuilder()
                .setDateFormat(Date_Format)
                .registerTypeAdapter(Date.class, new UTCDateTypeAdapter())
                .create();

        // getBaseUrl is read at each build, so a changed system property affects only clients
        // built afterwards.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(new EmptyJsonLenientConverterFactory(GsonConverterFactory.create(gson)))
                .client(httpClient.build())
                .build();

        return mRetrofit.create(IService.class);
    }
    
    /**
     * Returns an OkHttp builder whose TLS socket factory uses the platform default trust managers;
     * any setup exception is rethrown unchecked.
     */
    private static OkHttpClient.Builder getOkHttpClient() {
        try {
            // Use the platform's default trust manager to validate certificate chains
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null key store makes the factory load the system default trust store.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // OkHttp wants the trust manager along with the factory; the first one from the
            // default factory is cast to X509TrustManager.
            builder.sslSocketFactory(sslSocketFactory,(X509TrustManager)trustManagers[0]);

            return builder;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    // Rebuilds the request URL with the token query parameter set to the new token
    private static String replaceNewTokenInUrl(Response response,String newToken){
        String requestUrl=response.request().url().uri().toString();
        // Example: /x?page=2&access-token=old splits into '/x?page=2' and 'access-token=old'. The
        // first keeps 2 under name page; the second matches KEY_TOKEN and becomes
        // access-token=NEW, giving /x?page=2&access-token=NEW.
        String[] queryResult = requestUrl.split("&");
        String queryUrl="";
        for (String s : queryResult) {
            String key=s.split("=")[0];
            // A limit of 2 keeps any '=' inside the value, and a pair with no '=' gets an empty
            // value.
            String value=s.split("=", 2).length > 1 ? s.split("=", 2)[1] : "";
            // the first parameter still carries the URL before '?'
            String name = key.substring(key.lastIndexOf('?') + 1);
            if (!name.equals(KEY_TOKEN)) {
                // An empty queryUrl marks the first pair, which takes no leading '&'.
                queryUrl += (queryUrl.equals("") ? "" : "&") + key + "=" + value;
            }else{
                queryUrl += (queryUrl.equals("") ? "" : "&") + key + "=" + newToken;
            }
        }

        return queryUrl;
    }

    public static String getBaseUrl() {
        // Retrofit requires the base URL to end in '/', so a value set through the asatid.server
        // property must too.
        return System.getProperty("asatid.server", "https://teachers.example/api/teacher/");
    }

    public static Retrofit getRetrofit(){
        // Null until getIService has been called at least once.
        return mRetrofit ;
    }
    public static Gson getGson() {
        return generalGson;
    }

    public static MultipartBody.Part prepareFilePart(String partName, File file, String mediaType) {
        // mediaType is parsed on each call, e.g. image/jpeg; the part's filename is the file's own
        // name.
        RequestBody rBody = RequestBody.create(MediaType.parse(mediaType), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), rBody);
    }

    // Returns null instead of failing when the response body is empty
    public static class EmptyJsonLenientConverterFactory extends Converter.Factory {
        private final GsonConverterFactory mGsonConverterFactory;
        public EmptyJsonLenientConverterFactory(GsonConverterFactory factory) {
            mGsonConverterFactory = factory;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies go straight to Gson; only response parsing is relaxed.
            return mGsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Looked up once per type and reused by every conversion through the returned
            // converter.
            final Converter gsonResponseBodyConverter = mGsonConverterFactory.responseBodyConverter(type, annotations, retrofit);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    // Only EOFException becomes null; malformed JSON and other IO errors still
                    // reach the caller.
                    try {
                        return gsonResponseBodyConverter.convert(value);
                    } catch (EOFException e) {
                        return null;
                    }
                }
            };
        }
    }

}
