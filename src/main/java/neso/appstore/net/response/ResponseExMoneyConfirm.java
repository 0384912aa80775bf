/*
 * Exchange confirmation result holding the updated user_point and the user_money as a string.
 */
package neso.appstore.net.response;

public class ResponseExMoneyConfirm {
    public int user_point;
    public String user_money;
}
