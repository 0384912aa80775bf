/*
 * Envelope whose data is typed as a list of name and amount pairs.
 */
package neso.appstore.net.response;

import java.util.List;

/**
 * The envelope of dati/index/indexWithdrawList/: recent withdrawals for the answer screen's ticker.
 */
public class ResponseIndexWithdrawList {
    public String result;
    public String message;
    public List<ResponseWithdrawList> data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public static class ResponseWithdrawList {
        public String name;
        /**
         * Both fields are strings, so the amount is never parsed as a number.
         */
        public String num;
    }
}
