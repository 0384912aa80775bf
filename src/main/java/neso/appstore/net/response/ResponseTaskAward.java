/*
 * Task reward result holding the points awarded, the new user_point balance and pl_id.
 */
package neso.appstore.net.response;

public class ResponseTaskAward {
    public int award_point;
    public int user_point;
    public int pl_id;
}
