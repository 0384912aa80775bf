/*
 * Exchange confirmation request carrying the session id read at construction and a type_id.
 */
package neso.appstore.net.request;

import neso.appstore.AppSettings;

public class RequestExMoneyConfirm extends Request {
    public String session_id = AppSettings.sessionId.get();
    public int type_id;
}
