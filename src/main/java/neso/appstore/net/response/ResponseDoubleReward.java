/*
 * Double reward result holding pl_id, the user's point balance and the points awarded.
 */
package neso.appstore.net.response;

public class ResponseDoubleReward {
    public int pl_id;
    public int user_point;
    public int award_point;
}
