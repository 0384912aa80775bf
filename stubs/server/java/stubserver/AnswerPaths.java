package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in for the app's server: the answer area. Categories, questions, the ticker's
 * withdrawals and the rules come from answer.json; each user's counts, streak, answered
 * questions and unclaimed double rewards are kept in an AnswerState.
 */
class AnswerPaths {

    static final JsonObject DATA = StubServer.loadJson("answer.json").getAsJsonObject();

    /** One user's answering state. */
    public static class AnswerState {
        int totalNum;
        int rightNum;
        int continueNum;
        int allowNum = rule("allow_num");
        int nextAllowNum = allowNum + rule("allow_step");
        final Set<Integer> answered = new HashSet<>();
        /** The base award of each right answer by pl_id, until it is doubled. */
        final Map<Integer, Integer> awards = new HashMap<>();
        int lastPlId;
        /** The question last answered wrong, which a revive lets the user answer again. */
        Integer lastWrong;
        /** The last day a question was answered right. */
        LocalDate lastRight;
    }

    static int rule(String name) {
        return DATA.getAsJsonObject("rules").get(name).getAsInt();
    }

    static void register(StubServer server) {
        server.path("dati/index/getCateList/", false, call -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement cate : DATA.getAsJsonArray("categories")) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"cate_id", "name", "image_url"}) {
                    row.put(key, cate.getAsJsonObject().get(key).getAsString());
                }
                list.add(row);
            }
            int size = call.intParam("pageSize");
            int from = Math.min(list.size(), (call.intParam("page") - 1) * size);
            return list.subList(from, Math.min(list.size(), from + size));
        });
        server.path("dati/index/getUserDatiInfo/", true, call -> counts(call.user.state(AnswerState.class)));
        server.path("dati/index/indexWithdrawList/", true, call -> DATA.getAsJsonArray("withdrawals"));
        server.path("dati/index/getQuestionList/", true, call -> {
            AnswerState state = call.user.state(AnswerState.class);
            JsonArray list = new JsonArray();
            for (JsonElement cate : DATA.getAsJsonArray("categories")) {
                if (!cate.getAsJsonObject().get("cate_id").getAsString().equals(call.param("cate_id"))) {
                    continue;
                }
                for (JsonElement question : cate.getAsJsonObject().getAsJsonArray("questions")) {
                    if (!state.answered.contains(question.getAsJsonObject().get("uq_id").getAsInt())) {
                        JsonObject shown = question.getAsJsonObject().deepCopy();
                        shown.remove("right");
                        list.add(shown);
                    }
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("question_list", list);
            return data;
        });
        server.path("dati/index/getAnswer/", true, call -> answer(call));
        server.path("dati/index/revive/", true, call -> {
            AnswerState state = call.user.state(AnswerState.class);
            int type = call.intParam("type");
            if (type != 2) {
                if (state.lastWrong == null) {
                    throw new StubServer.Fail("没有可复活的题目");
                }
                if (type == 3) {
                    pay(call.user, rule("revive_num"));
                }
                state.answered.remove(state.lastWrong);
                state.totalNum--;
            }
            state.lastWrong = null;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total_num", state.totalNum);
            data.put("user_point", call.user.points);
            return data;
        });
        server.path("dati/index/unlockQuestionApply/", true, call -> {
            AnswerState state = call.user.state(AnswerState.class);
            pay(call.user, rule("need_point"));
            state.allowNum = state.nextAllowNum;
            state.nextAllowNum += rule("allow_step");
            Map<String, Object> data = counts(state);
            data.put("user_point", call.user.points);
            return data;
        });
        server.path("index/user/doubleReward/", true, call -> {
            Integer award = call.user.state(AnswerState.class).awards.remove(call.intParam("pl_id"));
            if (award == null) {
                throw new StubServer.Fail("奖励已领取");
            }
            call.user.points += award;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pl_id", call.intParam("pl_id"));
            data.put("user_point", call.user.points);
            data.put("award_point", award);
            return data;
        });
    }

    private static Map<String, Object> answer(StubServer.Call call) {
        AnswerState state = call.user.state(AnswerState.class);
        int id = call.intParam("uq_id");
        JsonObject question = null;
        for (JsonElement cate : DATA.getAsJsonArray("categories")) {
            for (JsonElement each : cate.getAsJsonObject().getAsJsonArray("questions")) {
                if (each.getAsJsonObject().get("uq_id").getAsInt() == id) {
                    question = each.getAsJsonObject();
                }
            }
        }
        if (question == null) {
            throw new StubServer.Fail("题目不存在");
        }
        if (state.totalNum >= state.allowNum) {
            throw new StubServer.Fail("可答题数已用完，请增加答题数");
        }
        if (!state.answered.add(id)) {
            throw new StubServer.Fail("该题目已答过");
        }
        state.totalNum++;
        String right = question.get("right").getAsString();
        boolean isRight = right.equals(call.param("answer"));
        Map<String, Object> data = new LinkedHashMap<>();
        int award = isRight ? rule("award_point") : 0;
        int other = isRight ? rule("streak_point") * state.continueNum : 0;
        if (isRight) {
            state.rightNum++;
            state.continueNum++;
            call.user.points += award + other;
            state.awards.put(++state.lastPlId, award);
            data.put("pl_id", state.lastPlId);
            state.lastWrong = null;
            state.lastRight = LocalDate.now();
        } else {
            state.continueNum = 0;
            state.lastWrong = id;
        }
        data.putAll(counts(state));
        data.put("answer", right);
        data.put("res_code", isRight ? 1 : 0);
        data.put("award_point", award);
        data.put("other_point", other);
        data.put("user_point", call.user.points);
        data.put("revive_num", rule("revive_num"));
        for (String flag : new String[]{"xxdt", "xxdt_db", "xxdt_type"}) {
            data.put(flag, rule(flag));
        }
        return data;
    }

    private static Map<String, Object> counts(AnswerState state) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("continue_num", state.continueNum);
        data.put("total_num", state.totalNum);
        data.put("right_num", state.rightNum);
        data.put("allow_num", state.allowNum);
        data.put("next_allow_num", state.nextAllowNum);
        data.put("next_need_point", rule("need_point"));
        return data;
    }

    private static void pay(User user, int price) {
        if (user.points < price) {
            throw new StubServer.Fail("金币不足");
        }
        user.points -= price;
    }
}
