/*
 * Tests the mine tab against a StubServer: what it shows for a given bizhi, the activities its
 * rows start, contacting support through QQ, and sharing to WeChat. openMine builds MainActivity,
 * clicks the mine tab, idles the looper and returns the MineFragment's view. Rows are clicked by
 * their text through TestSupport.click, and started activities are read from the application's
 * shadow. install adds packages, with signatures if given, to Robolectric's package manager so the
 * app sees QQ or WeChat as installed. PngBitmap replaces Bitmap.compress for the whole class.
 */
package neso.appstore.main;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zsmc.answergold.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.add.FeedbackActivity;
import neso.appstore.serviceagreement.ServiceAgreementActivity;
import neso.appstore.ui.dialog.ShareDialog;
import neso.appstore.withdraw.WithDrawActivity;
import stubserver.StubServer;

import static neso.appstore.TestSupport.click;
import static neso.appstore.TestSupport.login;
import static neso.appstore.TestSupport.texts;
import static neso.appstore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MineTabTest.PngBitmap.class)
public class MineTabTest {

    /** Android writes PNG losslessly whatever the quality; Robolectric's 100 leaves it uncompressed. */
    @Implements(Bitmap.class)
    public static class PngBitmap extends ShadowLegacyBitmap {
        @RealObject
        private Bitmap bitmap;

        @Implementation
        protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
            // The pixels are copied with stride width into a java.awt image of the same size, then
            // always written as PNG, whatever format or quality was requested.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            try {
                // ImageIO.write returns false when it has no writer for the format, and an
                // IOException is also reported as false.
                return ImageIO.write(image, "png", stream);
            } catch (IOException e) {
                return false;
            }
        }
    }

    private StubServer server;

    @Before
    public void startServer() throws IOException {
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns null when no MineFragment is attached, so later calls on the result fail.
     */
    private View openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is found by type, since the manager can hold other tabs' fragments too.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Each call removes the intent it returns, so successive calls see successive starts.
     */
    private static Intent nextStarted() {
        return shadowOf(AppStore.getInstance()).getNextStartedActivity();
    }

    private static void install(String packageName, Signature... signatures) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = signatures;
        shadowOf(AppStore.getAppContext().getPackageManager()).installPackage(info);
    }

    @Test
    public void showsChannelVersionAndWithdrawOnlyWithBizhi0() {
        AppSettings.userName.set("dtdj_xiaomi");
        AppSettings.bizhi.set(0);
        // With bizhi 0 the tab shows "提现"; with 1 it is hidden. The userName value and version
        // 1.0.2 show in both cases.
        List<String> texts = texts(openMine());
        assertTrue(texts.contains("dtdj_xiaomi") && texts.contains("1.0.2") && texts.contains("提现"));
        AppSettings.bizhi.set(1);
        texts = texts(openMine());
        assertTrue(texts.contains("dtdj_xiaomi") && texts.contains("1.0.2"));
        assertFalse(texts.contains("提现"));
    }

    @Test
    public void rowsOpenWithdrawFeedbackAndAgreements() {
        AppSettings.bizhi.set(0);
        View mine = openMine();
        // Each click's intent is taken at once, so the next check sees only its own click. "用户协议"
        // gives type 1 and "隐私政策" gives type 2.
        click(mine, "提现");
        assertEquals(WithDrawActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine, "用户协议");
        assertEquals(1, nextStarted().getIntExtra("type", 0));
        click(mine, "隐私政策");
        Intent agreement = nextStarted();
        assertEquals(ServiceAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(2, agreement.getIntExtra("type", 0));
        click(mine, "意见反馈");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, nextStarted()).setup().get();
        // Submitting the feedback form toasts success and finishes the activity.
        feedback.findViewById(R.id.submit_button).performClick();
        assertEquals("提交反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void contactShowsQqNumberOrOpensQqChat() throws Exception {
        // The QQ number is read from the same money.json the server serves, so the test follows
        // its data.
        String qq = StubServer.loadJson("money.json").getAsJsonObject().get("qq").getAsString();
        View mine = openMine();
        click(mine, "联系客服");
        // Without the QQ package installed, the row only toasts the number.
        waitFor(() -> ("您未安装QQ，请安装后联系QQ:" + qq).equals(ShadowToast.getTextOfLatestToast()));
        install("com.tencent.mobileqq");
        click(mine, "联系客服");
        // peek waits without removing the intent, so nextStarted can still take the chat intent.
        waitFor(() -> shadowOf(AppStore.getInstance()).peekNextStartedActivity() != null);
        Intent chat = nextStarted();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=" + qq, chat.getDataString());
        // The chat intent must carry FLAG_ACTIVITY_NEW_TASK, which Android requires for starts
        // from a context that is not an activity.
        assertTrue((chat.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void shareSendsWeChatRequestForSceneThenClosesAndLogsClick() throws Exception {
        String session = login("mine-tab");
        // WeChat as installed: the SDK sends to it only when its signature is WeChat's own.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The field is private, so it is opened reflectively; the installed package then carries
        // exactly the signature the SDK compares against.
        signature.setAccessible(true);
        install("com.tencent.mm", new Signature((String) signature.get(null)));
        JsonObject share = StubServer.loadJson("appConfig.json").getAsJsonObject().getAsJsonObject("share");

        click(openMine(), "分享给好友");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // While the share dialog is open, exactly one receiver listens for this action. Once the
        // dialog closes, none remains.
        assertEquals(1, shadowOf(AppStore.getInstance()).getReceiversForIntent(refresh).size());
        // ShareDialog.shareUrl is filled when the share config has loaded, and the test waits for
        // it to equal the config's h5_url before choosing the timeline.
        waitFor(() -> share.get("h5_url").getAsString().equals(ShareDialog.shareUrl));
        dialog.findViewById(R.id.btn_share_timeline).performClick();

        // The SDK sends the request as extras of a started activity. Rebuilding the Req from them
        // checks the scene, title, description and page url, plus a thumbnail made of real PNG
        // bytes by PngBitmap.
        SendMessageToWX.Req req = new SendMessageToWX.Req(nextStarted().getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(share.get("title").getAsString(), req.message.title);
        assertEquals(share.get("content").getAsString(), req.message.description);
        assertEquals(share.get("h5_url").getAsString(), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);
        assertFalse(dialog.isShowing());
        // Exactly one click log with id "12" must reach the server for today's date for this
        // session.
        waitFor(() -> server.user(session).clickLogsToday("12") == 1);
        assertTrue(shadowOf(AppStore.getInstance()).getReceiversForIntent(refresh).isEmpty());
    }
}
