/*
 * Exercises the exchange, withdraw and withdraw-record screens against a StubServer. Each test
 * logs a fresh device in, and user holds that account's server-side record, so coins can be set
 * before a screen loads. Server state is prepared by writing user.points or by posting through the
 * local post, which adds the session. The test then builds the activity and taps through click,
 * which drains the main looper. Results are read from the view tree, toasts, the latest dialog and
 * server lists.
 */
package neso.appstore.withdraw;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.TestSupport;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.exchange.ExchangeActivity;
import neso.appstore.net.response.Response;
import stubserver.StubServer;
import stubserver.User;

import static neso.appstore.TestSupport.find;
import static neso.appstore.TestSupport.login;
import static neso.appstore.TestSupport.waitFor;
import static neso.appstore.TestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Exchange, withdraw, daily withdraw and the records, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    private StubServer server;
    private User user;

    @Before
    public void logIn() throws Exception {
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
        // login returns the session id, and server.user maps it to the record whose fields the
        // tests change directly.
        user = server.user(login("money-device"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void exchangeTakesCoinsAddsMoneyAndListsRecord() throws Exception {
        user.points = 12000;
        Activity screen = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // With 12000 coins, the 1元 option costs 10000, which leaves the 2000 awaited below.
        click(waitForText(root, "1元"));
        click(waitForText(dialogRoot(), "确认兑换"));
        waitForText(root, "当前金币\n2000");
        // The record row shows the coins taken as -10000, and the money balance shows 1.00.
        waitForText(root, "-10000");
        assertNotNull(find(root, "1.00"));
        assertEquals(2000, (int) AppSettings.points.get());
    }

    @Test
    public void exchangeBeyondCoinsShowsMessageAndChangesNothing() throws Exception {
        // 500 coins is below the 1000 that 0.1元 needs, according to the toast text.
        user.points = 500;
        Activity screen = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        click(waitForText(root, "0.1元"));
        click(waitForText(dialogRoot(), "确认兑换"));
        waitFor(() -> "金币不足，兑换0.1元需要1000金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, user.points);
        assertNotNull(find(root, "当前金币\n500"));
        assertNotNull(find(root, "0.00"));
        // The server's exchange list stays empty, so no record was written.
        assertEquals("[]", post("index/money/exMoney/").data.getAsJsonObject().get("ex_list").toString());
    }

    @Test
    public void withdrawWithEmptyAccountShowsHintAndSendsNothing() throws Exception {
        View root = Robolectric.buildActivity(WithDrawActivity.class).setup().get().getWindow().getDecorView();
        click(waitForText(root, "0.3元"));
        click(find(root, "申请提现"));
        assertEquals("请输入支付宝姓名和帐号", ShadowToast.getTextOfLatestToast());
        // No confirm dialog is opened, and nothing is sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdrawalIsRecordedAndListed() throws Exception {
        user.points = 10000;
        // Exchanging 10000 coins with type_id 4 gives 1.00 of money, so withdrawing 0.3 leaves
        // 1.00 − 0.30 = 0.70.
        post("index/money/exMoneyConfirm/", "type_id", "4");
        AppSettings.zfbAccount.set("user@example.com");
        AppSettings.zfbName.set("张三");
        Activity screen = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        click(waitForText(root, "0.3元"));
        click(find(root, "申请提现"));
        assertNotNull(find(dialogRoot(), "支付宝账号：user@example.com"));
        click(find(dialogRoot(), "确认提现"));
        waitForText(root, "当前金额\n0.70");

        click(find(root, "提现记录"));
        // The record screen is started from the application context. Its intent is taken from
        // there and built by Robolectric.
        Intent records = shadowOf(AppStore.getInstance()).getNextStartedActivity();
        View list = Robolectric.buildActivity(WithDrawRecordActivity.class, records).setup().get().getWindow().getDecorView();
        waitForText(list, "提现:0.3");
        assertNotNull(find(list, "审核中"));
    }

    @Test
    public void optionLeftFromALongerListAsksForAnAmount() throws Exception {
        AppSettings.zfbAccount.set("user@example.com");
        AppSettings.zfbName.set("张三");
        View root = Robolectric.buildActivity(WithDrawActivity.class).setup().get().getWindow().getDecorView();
        // 50元 is selected from the full list from money.json. The reload below answers with only
        // its first three entries, and the selection does not carry over, so the withdraw asks for
        // an amount.
        click(waitForText(root, "50元"));
        JsonObject money = StubServer.loadJson("money.json").getAsJsonObject();
        JsonArray three = new JsonArray();
        for (int i = 0; i < 3; i++) {
            three.add(money.getAsJsonArray("withdrawConf").get(i));
        }
        server.path("index/money/withdraw/", true, call -> {
            Map<String, Object> answer = new HashMap<>();
            answer.put("user_money", "0.00");
            answer.put("withdrawConf", three);
            answer.put("dayWithdrawConf", new JsonArray());
            answer.put("rule", "三档");
            return answer;
        });
        // RefreshEvent(0) makes the open screen reload. The rule text "三档" shows that the new
        // answer has arrived.
        EventBus.getDefault().post(new RefreshEvent(0));
        waitForText(root, "三档");
        click(find(root, "申请提现"));
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyRowWithVideosLeftSaysHowMany() throws Exception {
        // One logged click makes the daily row read 1/3, and the toast asks for 3 − 1 = 2 more
        // videos.
        post("index/api/clickLog/", "type", "7");
        View root = Robolectric.buildActivity(WithDrawActivity.class).setup().get().getWindow().getDecorView();
        waitForText(root, "1/3");
        // The fifth child of the row holding the progress text is the button that is tapped.
        click(((ViewGroup) find(root, "1/3").getParent()).getChildAt(4));
        assertEquals("您还需观看2个创意视频才可提现哦~", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void dailyWithdrawalWithVideosWatchedIsRecorded() throws Exception {
        user.points = 10000;
        post("index/money/exMoneyConfirm/", "type_id", "4");
        // Three click logs bring the daily row to 3/3.
        for (int i = 0; i < 3; i++) {
            post("index/api/clickLog/", "type", "5");
        }
        AppSettings.zfbAccount.set("user@example.com");
        AppSettings.zfbName.set("张三");
        View root = Robolectric.buildActivity(WithDrawActivity.class).setup().get().getWindow().getDecorView();
        click(((ViewGroup) waitForText(root, "3/3").getParent()).getChildAt(4));
        assertNotNull(find(dialogRoot(), "支付宝账号：user@example.com"));
        click(find(dialogRoot(), "确认提现"));
        waitForText(root, "当前金额\n0.70");
        // Only one withdrawal exists, so the first list entry is the new one, still under review.
        assertEquals("审核中", post("index/money/withdrawList/").data.getAsJsonObject().getAsJsonArray("list")
                .get(0).getAsJsonObject().get("status_name").getAsString());
    }

    @Test
    public void supportOpensQqChatWhenInstalledElseShowsNumber() throws Exception {
        View root = Robolectric.buildActivity(WithDrawActivity.class).setup().get().getWindow().getDecorView();
        click(find(root, "联系客服"));
        // No chat app is installed yet, so the number is shown as a toast instead.
        waitFor(() -> "您未安装QQ，请安装后联系QQ:100000001".equals(ShadowToast.getTextOfLatestToast()));

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers the package with the shadow package manager so that the app finds it
        // installed.
        shadowOf(AppStore.getAppContext().getPackageManager()).installPackage(qq);
        click(find(root, "联系客服"));
        Intent[] chat = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps it in chat.
        waitFor(() -> (chat[0] = shadowOf(AppStore.getInstance()).getNextStartedActivity()) != null);
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=100000001", chat[0].getDataString());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((chat[0].getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * Puts the logged-in session_id ahead of the given key/value pairs, so every call is made as
     * the test's user.
     */
    private Response post(String path, String... keysAndValues) throws Exception {
        return TestSupport.post(path, Stream.concat(Stream.of("session_id", AppSettings.sessionId.get()),
                Stream.of(keysAndValues)).toArray(String[]::new));
    }

    /**
     * Fails the test with an assertion when no dialog has been shown, instead of a null pointer.
     */
    private static View dialogRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }

    /**
     * Drains the main looper so that work posted by the click runs before the next assertion.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
