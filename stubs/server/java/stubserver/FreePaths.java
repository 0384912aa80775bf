package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: the free tab's active tasks and watering the tree,
 * from free.json and each user's WaterState (answers and daily task claims from AnswerState and TaskState).
 */
class FreePaths {

    /** One user's watering days. */
    public static class WaterState extends User.Daily {
    }

    static void register(StubServer server) {
        JsonObject free = StubServer.loadJson("free.json").getAsJsonObject();
        JsonObject water = free.getAsJsonObject("water");
        int awardDay = water.get("award_day").getAsInt();
        int awardNum = water.get("award_num").getAsInt();

        server.path("index/user/userActive/", true, call -> {
            WaterState state = call.user.state(WaterState.class);
            JsonObject data = free.deepCopy();
            data.remove("about");
            data.remove("water");
            int todayActive = 0;
            for (JsonElement element : data.getAsJsonArray("taskList")) {
                JsonObject task = element.getAsJsonObject();
                String tips = task.get("tips").getAsString();
                boolean done = task.get("title").getAsString().equals("种树") && state.doneToday()
                        || tips.equals("答对一道题") && LocalDate.now().equals(call.user.state(AnswerPaths.AnswerState.class).lastRight)
                        || tips.equals("完成一个每日任务") && LocalDate.now().equals(call.user.state(TaskPaths.TaskState.class).lastDailyClaim);
                for (JsonElement type : (JsonArray) task.remove("log_types")) {
                    done |= call.user.clickLogsToday(type.getAsString()) > 0;
                }
                task.addProperty("task_status", done ? 3 : 1);
                task.addProperty("user_id", String.valueOf(call.user.id));
                todayActive += done ? task.get("reward_num").getAsInt() : 0;
            }
            data.addProperty("user_active", todayActive);
            data.addProperty("today_active", todayActive);
            return data;
        });
        server.path("index/user/userWater/", true, call -> {
            WaterState state = call.user.state(WaterState.class);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("can_water", state.doneToday() ? 0 : 1);
            data.put("total_day", state.total);
            data.put("togeher_day", state.inRow());
            data.put("award_day", awardDay);
            data.put("award_num", awardNum);
            data.put("name", call.user.userName);
            return data;
        });
        server.path("index/user/actionWater/", true, call -> {
            WaterState state = call.user.state(WaterState.class);
            if (state.doneToday()) {
                throw new StubServer.Fail("今天已经浇过水了，明天再来吧");
            }
            state.doToday(state.inRow());
            boolean big = state.row >= awardDay;
            int award = big ? awardNum : water.get("day_point").getAsInt();
            call.user.points += award;
            Map<String, Object> plId = new LinkedHashMap<>();
            plId.put("pl_id", state.total);
            plId.put("user_point", call.user.points);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("awardPoint", award);
            data.put("is_big", big ? 1 : 0);
            data.put("pl_id", plId);
            return data;
        });
    }
}
