package neso.appstore.net;

import io.reactivex.o;

import java.util.Map;

import okhttp3.b0;

import retrofit2.q.d_2;
import retrofit2.q.k;
import retrofit2.q.q;
import retrofit2.q.s;
import retrofit2.q.t;

/**
 * The path is supplied per call. ApiClient.post passes an empty string, so the base URL carries
 * the full endpoint.
 */
public interface ApiService {

    @d_2
    @s
    o<b0> getContent(@t String path);

    @k
    o<b0> postWithParams(@t String path, @q Map<String, String> params);
}
