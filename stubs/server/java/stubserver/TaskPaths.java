package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the task list, task awards and the seven-day sign-in,
 * from tasks.json beside it.
 */
class TaskPaths {

    /** One user's claimed tasks (task id to the day claimed) and sign-in days. */
    public static class TaskState {
        final Map<Integer, LocalDate> claimed = new HashMap<>();
        /** The last day a daily task's award was claimed. */
        LocalDate lastDailyClaim;
        final User.Daily sign = new User.Daily();
        int payouts;
    }

    static void register(StubServer server) {
        JsonObject file = StubServer.loadJson("tasks.json").getAsJsonObject();
        int[] signConfig = new Gson().fromJson(file.get("sign_config"), int[].class);
        server.path("dati/task/userTaskList/", true, call -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (JsonElement group : file.getAsJsonArray("tasks")) {
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("name", group.getAsJsonObject().get("name").getAsString());
                out.put("type", group.getAsJsonObject().get("type").getAsInt());
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement task : group.getAsJsonObject().getAsJsonArray("list")) {
                    list.add(row(server, call.user, group.getAsJsonObject(), task.getAsJsonObject()));
                }
                out.put("list", list);
                groups.add(out);
            }
            return groups;
        });
        server.path("dati/task/getTaskAward/", true, call -> {
            for (JsonElement group : file.getAsJsonArray("tasks")) {
                for (JsonElement task : group.getAsJsonObject().getAsJsonArray("list")) {
                    if (task.getAsJsonObject().get("task_id").getAsInt() == call.intParam("task_id")) {
                        Map<String, Object> row = row(server, call.user, group.getAsJsonObject(), task.getAsJsonObject());
                        if ((int) row.get("status") != 1) {
                            throw new StubServer.Fail((int) row.get("status") == 2 ? "奖励已领取" : "任务未完成");
                        }
                        TaskState state = call.user.state(TaskState.class);
                        state.claimed.put((int) row.get("task_id"), LocalDate.now());
                        if (group.getAsJsonObject().get("type").getAsInt() == 2) {
                            state.lastDailyClaim = LocalDate.now();
                        }
                        return pay(call.user, (int) row.get("award_point"));
                    }
                }
            }
            throw new StubServer.Fail("任务不存在");
        });
        server.path("index/user/userSign/", true, call -> {
            User.Daily sign = call.user.state(TaskState.class).sign;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("can_sign", sign.doneToday() ? 0 : 1);
            data.put("togeher_day", signRow(sign));
            data.put("total_day", sign.total);
            data.put("sign_config", signConfig);
            return data;
        });
        server.path("index/user/actionSign/", true, call -> {
            User.Daily sign = call.user.state(TaskState.class).sign;
            if (sign.doneToday()) {
                throw new StubServer.Fail("今天已经签到过了");
            }
            sign.doToday(signRow(sign));
            Map<String, Object> paid = pay(call.user, signConfig[sign.row - 1]);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("awardPoint", paid.get("award_point"));
            data.put("pl_id", paid);
            return data;
        });
    }

    /** A task row as the app reads it: progress, and status 0 not done, 1 claimable, 2 claimed. */
    private static Map<String, Object> row(StubServer server, User user, JsonObject group, JsonObject task) {
        boolean daily = group.get("type").getAsInt() == 2;
        int need = task.get("right_num").getAsInt();
        int done = Math.min(need, daily ? user.clickLogsToday(task.get("log_type").getAsString()) : rightAnswers(user));
        LocalDate claimed = user.state(TaskState.class).claimed.get(task.get("task_id").getAsInt());
        boolean paid = claimed != null && (!daily || claimed.equals(LocalDate.now()));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("task_id", task.get("task_id").getAsInt());
        row.put("title", task.get("title").getAsString());
        row.put("right_num", need);
        row.put("done_num", done);
        row.put("award_point", task.get("award_point").getAsInt());
        row.put("status", paid ? 2 : done >= need ? 1 : 0);
        row.put("show_ad", task.get("video").getAsBoolean() && server.config.get("bizhi").getAsInt() == 0 ? 0 : 1);
        return row;
    }

    /** The sign-in days in a row, a finished week starting them again. */
    private static int signRow(User.Daily sign) {
        return !sign.doneToday() && sign.inRow() == 7 ? 0 : sign.inRow();
    }

    private static Map<String, Object> pay(User user, int award) {
        user.points += award;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("award_point", award);
        data.put("user_point", user.points);
        data.put("pl_id", ++user.state(TaskState.class).payouts);
        return data;
    }

    private static int rightAnswers(User user) {
        return user.state(AnswerPaths.AnswerState.class).rightNum;
    }
}
