package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: exchanging coins for money, withdrawals (fixed and
 * daily) and their records, and the support QQ (index/api/index/ getQqGroup). Options come from
 * money.json; each user's money and records are kept in a MoneyState.
 */
class MoneyPaths {

    /** One user's money (in yuan) and records, newest first. */
    public static class MoneyState {
        BigDecimal money = BigDecimal.ZERO;
        final List<Map<String, Object>> exchanges = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    static void register(StubServer server) {
        JsonObject data = StubServer.loadJson("money.json").getAsJsonObject();
        server.path("index/money/exMoney/", true, call -> {
            MoneyState state = call.user.state(MoneyState.class);
            Map<String, Object> answer = balance(call.user, state);
            answer.put("exchangeConf", data.get("exchangeConf"));
            answer.put("ex_list", state.exchanges);
            return answer;
        });
        server.path("index/money/exMoneyConfirm/", true, call -> {
            MoneyState state = call.user.state(MoneyState.class);
            JsonObject conf = option(data.getAsJsonArray("exchangeConf"), call.intParam("type_id"));
            BigDecimal num = conf.get("num").getAsBigDecimal();
            int coins = num.multiply(BigDecimal.valueOf(10000)).intValue();
            if (call.user.points < coins) {
                throw new StubServer.Fail("金币不足，兑换" + conf.get("name").getAsString() + "需要" + coins + "金币");
            }
            call.user.points -= coins;
            state.money = state.money.add(num);
            state.exchanges.add(0, record(coins));
            return balance(call.user, state);
        });
        server.path("index/money/withdraw/", true, call -> {
            MoneyState state = call.user.state(MoneyState.class);
            int watched = 0;
            for (JsonElement type : data.getAsJsonArray("video_log_types")) {
                watched += call.user.clickLogsToday(type.getAsString());
            }
            JsonArray days = data.getAsJsonArray("dayWithdrawConf").deepCopy();
            for (JsonElement day : days) {
                JsonObject row = day.getAsJsonObject();
                row.addProperty("done_vedio_num", Math.min(watched, row.get("total_vedio_num").getAsInt()));
            }
            Map<String, Object> answer = balance(call.user, state);
            answer.put("withdrawConf", data.get("withdrawConf"));
            answer.put("dayWithdrawConf", days);
            answer.put("rule", data.get("rule").getAsString());
            return answer;
        });
        server.path("index/money/withdrawApply/", true, call -> withdraw(call, data.getAsJsonArray("withdrawConf")));
        server.path("index/money/withdrawDayApply/", true, call -> withdraw(call, data.getAsJsonArray("dayWithdrawConf")));
        server.path("index/money/withdrawList/", true, call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", call.user.state(MoneyState.class).withdrawals);
            return answer;
        });
        server.path("index/api/index/", false, call -> {
            if (!"getQqGroup".equals(call.param("action"))) {
                throw new StubServer.Fail("未知的请求");
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("qq", data.get("qq").getAsString());
            return answer;
        });
    }

    /** Takes the option's amount from the money and records a pending withdrawal to the account. */
    private static Object withdraw(StubServer.Call call, JsonArray options) {
        MoneyState state = call.user.state(MoneyState.class);
        JsonObject conf = option(options, call.intParam("type_id"));
        BigDecimal num = conf.get("num").getAsBigDecimal();
        if (state.money.compareTo(num) < 0) {
            throw new StubServer.Fail("余额不足，提现" + conf.get("name").getAsString() + "需要" + num.toPlainString() + "元");
        }
        state.money = state.money.subtract(num);
        Map<String, Object> row = record(num.toPlainString());
        row.put("status", 0);
        row.put("status_name", "审核中");
        row.put("apply_acount", call.param("apply_acount"));
        row.put("apply_name", call.param("apply_name"));
        state.withdrawals.add(0, row);
        return balance(call.user, state);
    }

    private static JsonObject option(JsonArray options, int type) {
        for (JsonElement option : options) {
            if (option.getAsJsonObject().get("type").getAsInt() == type) {
                return option.getAsJsonObject();
            }
        }
        throw new StubServer.Fail("没有这个选项");
    }

    private static Map<String, Object> record(Object num) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("add_time", System.currentTimeMillis() / 1000);
        row.put("num", num);
        return row;
    }

    private static Map<String, Object> balance(User user, MoneyState state) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("user_point", user.points);
        answer.put("user_money", state.money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        return answer;
    }
}
