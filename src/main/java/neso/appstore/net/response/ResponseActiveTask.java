/*
 * Response model for the active task screen. It holds the user's active totals, the exchange rate
 * and limit, and today's active count. It also carries a list of UserActive name, num and content
 * entries, the rule strings, and TaskActive entries with their status, reward, timestamps and
 * vedio_num. Both lists are initialised empty, so they are non-null on a freshly constructed
 * object.
 */
package neso.appstore.net.response;

import java.util.ArrayList;

public class ResponseActiveTask {

    public int user_active;
    public int active_exchange_rate;
    public int active_exchange_limit;
    public int today_active;
    public ArrayList<UserActive> userActiveList = new ArrayList<>();
    public String[] rule;
    public ArrayList<TaskActive> taskList = new ArrayList<>();

    public class UserActive {
        public String name;
        public String num;
        public String content;
    }

    public class TaskActive {
        public String user_id;
        public int index;
        public String title;
        public String reward_num;
        public int type;
        public String tips;
        public int task_status;
        public String add_date;
        public long add_time;
        public int vedio_num;
    }
}
