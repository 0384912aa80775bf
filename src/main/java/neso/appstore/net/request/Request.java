/*
 * Base request body holding a signature string and a millisecond timestamp taken at construction.
 */
package neso.appstore.net.request;

public class Request {
    public String sign = "";
    public String time = String.valueOf(System.currentTimeMillis());
}
