/*
 * Checks UpdateHelper's update offer as shown when MainActivity starts against a StubServer. It
 * covers which version codes get a dialog, a forced offer losing its cancel button, and a download
 * that fails once, is retried, is stored under the version name and is handed to the package
 * installer. UpdateHelper.responseGetUpdate is static, so it survives across activities and tests.
 * It is cleared in setup and before every start, and each start waits for it to be filled before
 * looking for a dialog.
 */
package neso.appstore.update;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.support.v4.content.FileProvider;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.main.MainActivity;
import stubserver.StubServer;

import static neso.appstore.TestSupport.click;
import static neso.appstore.TestSupport.texts;
import static neso.appstore.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void startServer() throws IOException {
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
        UpdateHelper.responseGetUpdate = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Reads the stream to its end in 4 KB chunks and closes it, so the served and stored APKs can
     * be compared byte for byte.
     */
    private static byte[] bytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Starts the main screen with the server offering this version; gives the dialog it shows. */
    private Dialog startWithOffer(int versionCode, boolean forced) throws Exception {
        // The offer is appConfig.json's update object with its version fields overwritten.
        JsonObject update = StubServer.loadJson("appConfig.json").getAsJsonObject().getAsJsonObject("update");
        update.addProperty("version_code", versionCode);
        // For example, 10003 gives version name "1.0.3", which later names the stored file
        // "1.0.3.apk".
        update.addProperty("version_name", "1.0." + (versionCode - 10000));
        update.addProperty("version_need_update", forced);
        update.addProperty("version_need_update_android", versionCode);
        server.setConfig("update", update);
        // Cleared again so that the wait below sees this start's reply, not the previous one's.
        UpdateHelper.responseGetUpdate = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> UpdateHelper.responseGetUpdate != null);
        // The dialog is shown in work posted after the reply arrives, so the looper must run
        // first.
        shadowOf(Looper.getMainLooper()).idle();
        // Null when no dialog has been shown, which is how the same-version case is detected.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedThenDownloadRetriedStoredAndInstalled() throws Exception {
        Dialog offer = startWithOffer(10003, false);
        View content = offer.findViewById(android.R.id.content);
        assertEquals(Arrays.asList("发现新版本", "更新内容：修复已知问题，提升答题体验", "取消", "更新"), texts(content));
        File blocker = new File(AppStore.getInstance().getAppDir(), "download");
        // A plain file named "download" fills the path the download needs. createNewFile returns
        // false if something already exists there, so the assert also proves the path was free.
        assertTrue(blocker.createNewFile());
        // Counted first, so the wait below needs a new toast, not an old one.
        int toasts = ShadowToast.shownToastCount();
        click(content, "更新");
        assertFalse(offer.isShowing());
        // The download cannot make its folder and fails, asking for permissions again; 重试 starts it
        // anew, and a second tap replaces that download instead of running beside it.
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // With the blocker gone, the retry can succeed.
        assertTrue(blocker.delete());
        View retry = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        click(retry, "重试");
        click(retry, "重试");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served = bytes(StubServer.class.getResourceAsStream("/update.apk"));
        File stored = new File(AppSettings.updatePath.get());
        assertEquals("1.0.3.apk", stored.getName());
        assertArrayEquals(served, bytes(new FileInputStream(stored)));
        // The install intent points at a FileProvider content URI under the app's authority, not a
        // raw file path.
        assertEquals(FileProvider.getUriForFile(main, "com.zsmc.answergold.fileprovider", stored), install.getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Half a second later still no second install has started, so the double tap ran only one
        // download.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void sameVersionOffersNothingAndForcedUpdateHasNoCancel() throws Exception {
        // Both starts share one test, and startWithOffer clears the static reply, so the second
        // start waits for its own answer.
        assertNull(startWithOffer(10002, false));
        Dialog forced = startWithOffer(10003, true);
        assertEquals(Arrays.asList("发现新版本", "更新内容：修复已知问题，提升答题体验", "更新"),
                texts(forced.findViewById(android.R.id.content)));
    }
}
