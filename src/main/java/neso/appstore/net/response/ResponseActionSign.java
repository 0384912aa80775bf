/*
 * Sign action result holding the awarded points and a nested PL_ID with pl_id and user_point.
 */
package neso.appstore.net.response;

public class ResponseActionSign {
    public int awardPoint;
    public PL_ID pl_id;

    public class PL_ID {
        public int pl_id;
        public int user_point;
    }
}
