package neso.appstore.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that copies every entry of its map onto each outgoing request. The map is
 * read at request time, so entries added or removed later apply to the next request, as ApiClient
 * does with its range header.
 */
public class HeaderInterceptor implements Interceptor {

    private Map<String, String> headers = null;

    public HeaderInterceptor(Map<String, String> headers) {
        if(headers != null){
            this.headers = headers;
        }
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // addHeader appends, so a name already on the request gets a second value instead of being
        // replaced.
        Request.Builder builder = chain.request().newBuilder();
        if (!headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.addHeader(key, headers.get(key));
            }
        }
        return chain.proceed(builder.build());
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
