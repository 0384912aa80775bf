/*
 * Withdrawal application request carrying the session id read at construction, type_id, applicant
 * name, pay_type and the account string.
 */
package neso.appstore.net.request;

import neso.appstore.AppSettings;

public class RequestWithDrawApply extends Request {
    public String session_id = AppSettings.sessionId.get();
    public int type_id;
    public String apply_name;
    public int pay_type;
    public String apply_acount;
}
