/*
 * Exchange screen data. It holds the user's point count and money as a string. It lists the
 * ExchangeConf options, each with a type, a name and a numeric double num. It also lists past
 * exchanges as ExchangeMoney records with add_time and an integer num. Both lists start empty
 * rather than null.
 */
package neso.appstore.net.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseExMoney {
    public int user_point;
    public String user_money;
    public List<ExchangeConf> exchangeConf = new ArrayList<>();
    public List<ExchangeMoney> ex_list = new ArrayList<>();

    public class ExchangeConf {
        public int type;
        public String name;
        public double num;
    }

    public class ExchangeMoney {
        public long add_time;
        public int num;
    }
}
