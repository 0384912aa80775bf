/*
 * Answer result holding the correct answer, res_code, the awarded and other points with
 * other_rate, the balance, and the all-time and today totals. It also holds continue_num,
 * revive_num, the xxdt fields and pl_id.
 */
package neso.appstore.net.response;

public class ResponseGetAnswer {
    public String answer;
    public int xxdt;
    public int res_code;
    public int other_point;
    public int other_rate;
    public int user_point;
    public int continue_num;
    public int award_point;
    public int total_num;
    public int right_num;
    public int today_total_num;
    public int today_right_num;
    public int revive_num;
    public int xxdt_db;
    public int xxdt_type;
    public int pl_id;
}
