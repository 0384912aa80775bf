/*
 * Request holding only the session id, which is read from AppSettings when the object is
 * constructed.
 */
package neso.appstore.net.request;

import neso.appstore.AppSettings;

public class RequestGetUserDatiInfo extends Request {
    public String session_id = AppSettings.sessionId.get();
}
