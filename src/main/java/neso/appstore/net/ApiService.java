/*
 * Retrofit declarations used by ApiClient, with the path supplied per call through @Url.
 * getContent streams the body so large downloads are not held in memory, and postWithParams sends
 * a form-encoded map.
 */
package neso.appstore.net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    @Streaming
    @GET
    Observable<ResponseBody> getContent(@Url String path);

    @POST
    @FormUrlEncoded
    Observable<ResponseBody> postWithParams(@Url String path, @FieldMap Map<String, String> params);
}
