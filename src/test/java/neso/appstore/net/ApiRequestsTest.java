/*
 * Checks how TestSupport.post reports server answers, using a StubServer that setup starts and
 * points AppSettings.serverUrl at, and that teardown stops. A login gives a session that a later
 * click log accepts. A request to a port where nothing listens comes back as a Response whose
 * result and message are null, with nothing thrown. A result of "0" puts the server's message in a
 * toast.
 */
package neso.appstore.net;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import neso.appstore.AppSettings;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseLogin;
import stubserver.StubServer;

import static neso.appstore.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
        // Binding port 0 takes a free port, and closing it at once leaves a port with no listener,
        // so the request cannot connect.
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
        // The server's failure message (login expired, reopen the app) reaches the user as a
        // toast.
        assertEquals("登录已失效，请重新打开应用", ShadowToast.getTextOfLatestToast());
    }
}
