package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Part of the stand-in for the app's server: the self-update offer (index/api/update/), whose apk
 * (update.apk beside the server) it serves itself on GET, and the share link
 * (web/dtdj/getShareInfo/). Both come from the "update" and "share" settings in appConfig.json.
 */
class MinePaths {

    static void register(StubServer server) throws IOException {
        server.file("download/update.apk", "update.apk");
        server.path("index/api/update/", false, call -> {
            JsonObject update = server.config.getAsJsonObject("update").deepCopy();
            update.addProperty("apk_url", server.url() + "download/update.apk");
            return update;
        });
        server.path("web/dtdj/getShareInfo/", false, call -> server.config.get("share"));
    }
}
