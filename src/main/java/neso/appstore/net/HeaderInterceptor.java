package neso.appstore.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.a0;
import okhttp3.y;

/**
 * Adds every entry of the header map to each outgoing request.
 */
public class HeaderInterceptor implements okhttp3.t {

    private Map<String, String> headers = null;

    /**
     * The map is kept by reference, so entries added later with addHeader still reach requests
     * built afterwards.
     */
    public HeaderInterceptor(Map<String, String> headers) {
        if(headers != null){
            this.headers = headers;
        }
    }

    @Override
    public a0 a(okhttp3.t.a_2 chain) throws IOException {
        y.a_2 request = chain.e().h();
        if (!headers.isEmpty()) {
            for (String key : headers.keySet()) {
                request.a(key, headers.get(key));
                request.b();
            }
        }
        return chain.d(request.b());
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
