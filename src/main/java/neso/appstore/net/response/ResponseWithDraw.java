/*
 * Withdraw screen data holding the balance string, the rule text, the WithdrawConf options, and
 * the DayWithdrawConf options. DayWithdrawConf additionally carries total_vedio_num and
 * done_vedio_num. In both option types num is a String, unlike the double in ResponseExMoney. Both
 * lists start empty.
 */
package neso.appstore.net.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseWithDraw {
    public String user_money;
    public String rule;
    public List<WithdrawConf> withdrawConf = new ArrayList<>();
    public List<DayWithdrawConf> dayWithdrawConf = new ArrayList<>();

    public class WithdrawConf {
        public int type;
        public String name;
        public String num;
    }

    public class DayWithdrawConf {
        public int type;
        public String name;
        public String num;
        public int total_vedio_num;
        public int done_vedio_num;
    }
}
