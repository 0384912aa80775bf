/*
 * Plain field holder for revive data: two integer counts.
 */
package neso.appstore.net.response;

public class ResponseRevive {
    public int total_num;
    public int user_point;
}
