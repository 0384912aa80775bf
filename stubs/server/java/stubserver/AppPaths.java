package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's server: login, the app config and click logs.
 */
class AppPaths {

    static void register(StubServer server) {
        server.path("index/user/login/", false, call -> {
            String imei = call.param("imei");
            User user = server.usersByImei.get(imei);
            boolean made = user == null;
            if (made) {
                user = new User(server.usersByImei.size() + 1);
                server.usersByImei.put(imei, user);
            }
            String session = UUID.randomUUID().toString();
            server.sessions.put(session, user);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("session_id", session);
            data.put("user_name", user.userName);
            data.put("points", user.points);
            data.put("is_new", made ? 1 : 0);
            return data;
        });
        server.path("index/api/appConfig/", false, call -> server.config);
        server.path("index/api/clickLog/", true, call -> {
            call.user.clickLogs.add(new String[]{call.param("type"), LocalDate.now().toString()});
            return null;
        });
    }
}
