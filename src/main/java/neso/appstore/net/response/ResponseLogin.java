/*
 * Login result holding session_id, the user and invite strings, money and energy as strings, the
 * is_new flag, integer points and cur_time as a string.
 */
package neso.appstore.net.response;

public class ResponseLogin {
    public String session_id;
    public String user_name;
    public String can_invite;
    public String invite_code;
    public String reg_num;
    public String money;
    public String energy;
    public int is_new;
    public int points;
    public String cur_time;
}
