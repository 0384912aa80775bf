/*
 * Exercises the answer screen end to end against a StubServer. Setup logs in, opens MainActivity,
 * clicks the "常识" category row, starts AnswerActivity with the intent that row produced, and waits
 * for the first question. The tests tap answer texts and dialog buttons, then wait on shown texts,
 * toasts and AppSettings.points, which the app updates from server replies. The numbers asserted
 * follow from the server's data: 20 points for a right answer, 10 to revive, 20 to add questions.
 */
package neso.appstore.answer;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zsmc.answergold.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.main.MainActivity;
import stubserver.StubServer;

import static neso.appstore.TestSupport.dialogShows;
import static neso.appstore.TestSupport.find;
import static neso.appstore.TestSupport.login;
import static neso.appstore.TestSupport.post;
import static neso.appstore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerFlowTest {

    private StubServer server;
    private ActivityController<AnswerActivity> controller;
    private AnswerActivity screen;

    @Before
    public void logInAndOpenFirstCategory() throws Exception {
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
        login("answer-test");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> find(main.getWindow().getDecorView(), "常识") != null);
        ((View) find(main.getWindow().getDecorView(), "常识").getParent()).performClick();
        // The click goes to the label's parent row, which starts AnswerActivity through the
        // application, so the intent is read from the application's shadow. The "常识" row carries
        // cate_id "1".
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", intent.getStringExtra("cate_id"));
        controller = Robolectric.buildActivity(AnswerActivity.class, intent).setup();
        screen = controller.get();
        // Both the first question and the category title must be on screen before any test taps.
        waitFor(() -> shows("一年有几个季节？") && shows("常识"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rightChoiceRaisesPointsAndStreakAndNextShowsFollowingQuestion() throws Exception {
        tap("四个");
        // The right-answer dialog appears only after the server replies. "连对x1" is the streak
        // after one right answer.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogShows("连对x1"));
        // The first right answer pays 20 with a streak bonus of 0, taking points from 0 to 20.
        assertTrue(dialogShows("答题奖励金额+20,连对加成+0"));
        assertEquals(20, (int) AppSettings.points.get());
        assertTrue(shows("连对x1") && shows("20"));
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        waitFor(() -> shows("水在标准大气压下多少度沸腾？"));
        assertTrue(shows("第2题"));

        // Closed, the screen no longer follows the bus: a next-question event changes nothing.
        TextView question = find(screen.getWindow().getDecorView(), "水在标准大气压下多少度沸腾？");
        // The binding root is taken before destroy, so its pending bindings can still be flushed
        // afterwards.
        View root = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        controller.pause().stop().destroy();
        // Posted after destroy, this event would change the question text if the screen still
        // listened. executePendingBindings pushes any such change into the view before the check.
        EventBus.getDefault().post(new RefreshEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        DataBindingUtil.getBinding(root).executePendingBindings();
        assertEquals("水在标准大气压下多少度沸腾？", question.getText().toString());
    }

    @Test
    public void wrongChoiceShowsWrongDialogAndContinueShowsNextQuestion() throws Exception {
        tap("三个");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogShows("继续答题"));
        assertTrue(shows("连对x0"));
        ShadowDialog.getLatestDialog().findViewById(R.id.continue_button).performClick();
        waitFor(() -> shows("水在标准大气压下多少度沸腾？"));
    }

    @Test
    public void reviveWithCoinsTakesTheCoins() throws Exception {
        tap("四个");
        waitFor(() -> dialogShows("连对x1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        waitFor(() -> shows("水在标准大气压下多少度沸腾？"));
        Thread.sleep(1000);
        tap("90℃");
        // A wrong answer with 20 points offers a revive. Paying 10 coins leaves 10 and re-asks the
        // same question, and the right answer then adds 20 to reach 30.
        waitFor(() -> dialogShows("复活重答"));
        ShadowDialog.getLatestDialog().findViewById(R.id.revive_button).performClick();
        waitFor(() -> dialogShows("您将消耗10个金币重答此题"));
        tapInDialog("确定");
        waitFor(() -> AppSettings.points.get() == 10 && shows("10"));
        Thread.sleep(1000);
        tap("100℃");
        waitFor(() -> AppSettings.points.get() == 30);
    }

    @Test
    public void answerPastTheAllowanceIsRefusedUntilMoreQuestionsAreBought() throws Exception {
        // Four answers to other question ids, posted straight to the server, use up most of the
        // allowance before the screen's own answers.
        for (String other : new String[]{"201", "202", "203", "301"}) {
            post("dati/index/getAnswer/", "session_id", AppSettings.sessionId.get(), "uq_id", other, "answer", "D");
        }
        tap("四个");
        waitFor(() -> dialogShows("连对x1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.next_button).performClick();
        waitFor(() -> shows("水在标准大气压下多少度沸腾？"));
        Thread.sleep(1000);
        tap("100℃");
        // The first on-screen answer still counts, but the second is refused with a toast and the
        // question stays on screen.
        waitFor(() -> "可答题数已用完，请增加答题数".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shows("水在标准大气压下多少度沸腾？"));
        tap("增加答题数");
        // Adding questions costs the 20 points just earned, leaving 0, and the reply sets
        // nextAllowNum to 15.
        waitFor(() -> dialogShows("您确定消耗20个金币增加总答题数至10"));
        tapInDialog("确定");
        waitFor(() -> shows("当前可答题总数10题"));
        assertEquals(0, (int) AppSettings.points.get());
        assertEquals(15, (int) AppSettings.nextAllowNum.get());
        Thread.sleep(1000);
        tap("100℃");
        // The retried answer is now accepted and the streak continues to 2.
        waitFor(() -> dialogShows("连对x2"));
    }

    @Test
    public void reviveByVideoShowsTheNumberOfTheQuestionAnsweredAgain() throws Exception {
        // With bizhi 0 and the ad SDK initialised, the revive button goes through a video instead
        // of the coin dialog that reviveWithCoinsTakesTheCoins sees.
        AppSettings.bizhi.set(0);
        AdSdkManager.init(AppStore.getAppContext(), "5000001");
        tap("三个");
        // After a wrong first answer the screen already shows "第2题". Reviving must bring back the
        // number of the question being answered again, "第1题".
        waitFor(() -> dialogShows("复活重答") && shows("第2题"));
        ShadowDialog.getLatestDialog().findViewById(R.id.revive_button).performClick();
        waitFor(() -> shows("第1题"));
    }

    @Test
    public void doubleRewardAddsTheAwardAgain() throws Exception {
        AppSettings.bizhi.set(0);
        AdSdkManager.init(AppStore.getAppContext(), "5000001");
        tap("四个");
        waitFor(() -> dialogShows("连对x1"));
        Dialog right = ShadowDialog.getLatestDialog();
        // The double button pays the award a second time: points go from 20 to 40, a toast names
        // the extra 20, the dialog closes and the next question follows.
        right.findViewById(R.id.double_button).performClick();
        waitFor(() -> AppSettings.points.get() == 40);
        assertEquals("恭喜你，额外奖励金币20", ShadowToast.getTextOfLatestToast());
        assertTrue(!right.isShowing());
        waitFor(() -> shows("水在标准大气压下多少度沸腾？") && shows("40"));
    }

    private boolean shows(String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    /**
     * Fails with the text as message when no shown view holds it, instead of a
     * NullPointerException on the click.
     */
    private void tap(String text) {
        TextView view = find(screen.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    private void tapInDialog(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }
}
