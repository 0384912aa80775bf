/*
 * One task group with a name, an integer type and its TaskItem list. AnswerTaskViewModel displays
 * only the groups whose type is 1. Each item carries its progress counts, title, award, status and
 * show_ad.
 */
package neso.appstore.net.response;

import java.util.ArrayList;
import java.util.List;

public class ResponseTask {
    public String name;
    public int type;
    public List<TaskItem> list = new ArrayList<>();

    public class TaskItem {
        public int task_id;
        public int right_num;
        public int done_num;
        public String title;
        public int award_point;
        public int status;
        public int show_ad;
    }
}
