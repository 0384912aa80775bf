/*
 * Withdrawal history as a list of records, each with add_time, num as a string, a numeric status
 * and its display status_name.
 */
package neso.appstore.net.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseWithDrawList {
    public List<WithDrawRecord> list = new ArrayList<>();

    public class WithDrawRecord {
        public long add_time;
        public String num;
        public String status_name;
        public int status;
    }
}
