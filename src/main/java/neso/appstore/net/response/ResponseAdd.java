/*
 * Points state holding the current user_point, the points needed for the next step, and the
 * allowed counts now and next.
 */
package neso.appstore.net.response;

public class ResponseAdd {
    public int user_point;
    public int next_need_point;
    public int allow_num;
    public int next_allow_num;
}
