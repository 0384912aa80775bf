/*
 * Gson-mapped envelope whose data stays a raw JsonElement until a caller converts it.
 */
package neso.appstore.net.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The server's envelope {"result","message","data"}; result "1" is success. data is kept as JSON,
 * so getObject reads it as any response class and getData().toString() is JSON text. The
 * no-argument form is the empty response that network failures become.
 */
public class Response {
    public String result;
    public String message;
    public JsonElement data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public JsonElement getData() {
        return data;
    }

    public <T> T getObject(Class<T> type) {
        // Parses data into the requested class with a new Gson on each call; a null data gives
        // null.
        return new Gson().fromJson(data, type);
    }
}
