package neso.appstore.net;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import neso.appstore.AppSettings;
import neso.appstore.net.request.Request;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseLogin;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Response post(String path, String... keysAndValues) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Response[] answer = new Response[1];
        ApiRequests.requestResponse(new Request(), path, params).subscribe(response -> answer[0] = response);
        for (long end = System.currentTimeMillis() + 10000; answer[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer[0];
    }

    @Test
    public void loginGivesSessionAndUser() throws Exception {
        Response response = post("index/user/login/", "imei", "device-1", "time", "1", "sign", "x");
        assertEquals("1", response.result);
        ResponseLogin login = response.getObject(ResponseLogin.class);
        assertFalse(login.session_id.isEmpty());
        assertEquals(1, login.is_new);
        assertFalse(login.user_name.isEmpty());
        assertEquals("1", post("index/api/clickLog/", "session_id", login.session_id, "type", "5").result);
    }

    @Test
    public void nothingListeningGivesEmptyResponse() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        socket.close();
        AppSettings.serverUrl.set("http://127.0.0.1:" + socket.getLocalPort() + "/");
        Response response = post("index/api/appConfig/", "time", "1", "sign", "x");
        assertNull(response.result);
        assertNull(response.message);
    }

    @Test
    public void failureMessageIsToasted() throws Exception {
        Response response = post("index/api/clickLog/", "session_id", "unknown", "type", "5");
        assertEquals("0", response.result);
        assertEquals("登录已失效，请重新打开应用", ShadowToast.getTextOfLatestToast());
    }
}
