/*
 * Answering statistics holding continue_num, the total and correct counts overall and for today,
 * and the allow and point thresholds.
 */
package neso.appstore.net.response;

public class ResponseGetUserDatiInfo {
    public int continue_num;
    public int total_num;
    public int right_num;
    public int today_right_num;
    public int today_total_num;
    public int allow_num;
    public int next_allow_num;
    public int next_need_point;
}
