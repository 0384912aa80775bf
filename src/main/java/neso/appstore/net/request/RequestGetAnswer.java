/*
 * Answer submission request carrying the session id, the question uq_id and the chosen answer
 * text.
 */
package neso.appstore.net.request;

import neso.appstore.AppSettings;

public class RequestGetAnswer extends Request {
    public String session_id = AppSettings.sessionId.get();
    public int uq_id;
    public String answer;
}
