/*
 * Login request whose imei starts as a fixed default set in the constructor until setImei replaces
 * it.
 */
package neso.appstore.net.request;

public class RequestLogin extends Request {
    public String imei;

    public RequestLogin() {
        imei = "zjw1";
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

}
