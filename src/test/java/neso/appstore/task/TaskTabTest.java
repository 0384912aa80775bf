/*
 * Drives MainActivity's task tab under Robolectric against a StubServer. It covers three flows:
 * the daily sign-in through the reward image, the handling of sign calls that fail, and the
 * "answer 5 right" task that appears after a pull-to-refresh. Setup logs a device in, inits
 * AdSdkManager and sets AppSettings.kp before any activity is built. Each test then sets
 * AppSettings.bizhi before building MainActivity. Steps wait on drawn text, shown dialogs or
 * server state, because the requests finish off the main thread.
 */
package neso.appstore.task;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zsmc.answergold.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.TestSupport;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.event.EventBus;
import neso.appstore.event.RefreshEvent;
import neso.appstore.event.RewardEvent;
import neso.appstore.main.MainActivity;
import neso.appstore.net.response.ResponseUserSign;
import neso.appstore.ui.refresh.SuperSwipeRefreshLayout;
import stubserver.StubServer;

import static neso.appstore.TestSupport.find;
import static neso.appstore.TestSupport.login;
import static neso.appstore.TestSupport.post;
import static neso.appstore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    private StubServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
        // login yields the session id that later posts and server.user lookups read from
        // AppSettings.sessionId.
        login("task-test");
        AdSdkManager.init(AppStore.getAppContext(), "5000001");
        AppSettings.kp.set(1);
    }

    @After
    public void stop() {
        server.stop();
        // The RxJava error handler is global, so the collecting handler one test installs is
        // cleared here before it can catch errors in later tests.
        RxJavaPlugins.setErrorHandler(null);
    }

    @Test
    public void signInThroughVideoPaysTheDayAndShowsTheDialog() throws Exception {
        AppSettings.bizhi.set(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // What the sign-in hint asks for: the task tab on its everyday page.
        EventBus.getDefault().post(new RewardEvent(0));
        // Each day tile holds three lines: the day, its coins, and its state. Day 1 pays 10 coins
        // and is unclaimed.
        TextView day1 = waitForText("第1天\n10金币\n待领取");
        assertNotNull(find(activity.getWindow().getDecorView(), "第7天\n100金币\n待领取"));
        // The tile's grandparent is the whole page, and its third child is the image tapped to
        // sign in. The instanceof check fails if the layout moves it.
        ViewGroup page = (ViewGroup) day1.getParent().getParent();
        View reward = page.getChildAt(2);
        assertTrue(reward instanceof ImageView);

        reward.performClick();
        // Once claimed, the tile's lines reorder to day, state, coins.
        waitForText("第1天\n已领取\n10金币");
        assertEquals(10, (int) AppSettings.points.get());
        Dialog dialog = waitForDialog("+10金币");
        assertNotNull(find(activity.getWindow().getDecorView(), "已连续签到1天"));
        // The server also refuses a second sign-in today, so can_sign is 0.
        assertEquals(0, post("index/user/userSign/", "session_id", AppSettings.sessionId.get()).getObject(ResponseUserSign.class).can_sign);

        // Closable only after the 3-2-1 countdown.
        TextView countdown = dialog.findViewById(R.id.countdown_view);
        // A tap while the countdown runs is ignored and the dialog stays open.
        countdown.performClick();
        assertTrue(dialog.isShowing());
        waitFor(() -> countdown.getText().length() == 0);
        countdown.performClick();
        assertFalse(dialog.isShowing());

        // Tapping again after signing in pays nothing. After a half-second idle the points still
        // read 10.
        reward.performClick();
        idle(500);
        assertEquals(10, (int) AppSettings.points.get());
    }

    @Test
    public void failedClaimAndFailedReloadAreHandledAndEndTheLoading() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        AppSettings.bizhi.set(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new RewardEvent(0));
        TextView day1 = waitForText("第1天\n10金币\n待领取");
        int[] calls = new int[1];
        // Every request on this path throws, and calls counts how many arrived.
        StubServer.Handler dropped = call -> {
            calls[0]++;
            throw new IllegalStateException("connection dropped");
        };
        server.path("index/user/actionSign/", true, dropped);
        ((ViewGroup) day1.getParent().getParent()).getChildAt(2).performClick();
        // The first try and ApiRequests' three retries.
        waitFor(() -> calls[0] == 4);
        // Gives any late result time to reach the main thread before the check that no points were
        // paid.
        idle(300);
        assertEquals(0, (int) AppSettings.points.get());

        // The loading overlay is the parent of fragment2's animation view.
        View loading = (View) activity.findViewById(R.id.fragment2).findViewById(R.id.animation_view).getParent();
        waitFor(() -> loading.getVisibility() == View.GONE);
        server.path("index/user/userSign/", true, dropped);
        // RefreshEvent(2) reloads the page. Idling the main looper shows the overlay, and the
        // reload, which now fails too, must hide it again.
        EventBus.getDefault().post(new RefreshEvent(2));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, loading.getVisibility());
        waitFor(() -> loading.getVisibility() == View.GONE);
        // Errors that no subscriber handled end up in unhandled, so an empty list means both
        // failures were caught. The message lists them otherwise.
        assertTrue(unhandled.toString(), unhandled.isEmpty());
    }

    @Test
    public void answerTaskReachedByRightAnswersShowsAfterPullAndPaysOnce() throws Exception {
        AppSettings.bizhi.set(1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rb_task).performClick();
        TextView title = waitForText("累计答对5题");
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment1)).getChildCount());
        assertNotNull(find(activity.getWindow().getDecorView(), "0/5"));
        // The answers go straight to the server, so the screen keeps showing 0/5 until it reloads.
        answerRight(5);

        SuperSwipeRefreshLayout list = parentOf(title, SuperSwipeRefreshLayout.class);
        long now = SystemClock.uptimeMillis();
        // A drag at x 100: down at y 10, moves to 60 and then 300, up at 300. That is a 290-pixel
        // pull, which starts the list's refresh. The action travels in the float array and is cast
        // back to int.
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) move[0], 100, move[1], 0));
        }
        waitForText("5/5");
        TextView claim = waitForText("领取奖励");

        // The baseline comes from the server so that the +50 can be checked on both sides.
        int before = server.user(AppSettings.sessionId.get()).points;
        claim.performClick();
        waitForText("已领取");
        waitForDialog("+50金币");
        assertEquals(before + 50, (int) AppSettings.points.get());
        // A second claim is refused with "0", and the server's points stay at before + 50.
        assertEquals("0", post("dati/task/getTaskAward/", "session_id", AppSettings.sessionId.get(), "task_id", "1").result);
        assertEquals(before + 50, server.user(AppSettings.sessionId.get()).points);
    }

    /**
     * Walks the categories and questions of answer.json in order and posts the right answer for
     * the first count of them. answered keeps counting past count, but nothing more is posted.
     */
    private void answerRight(int count) throws Exception {
        int answered = 0;
        for (JsonElement cate : StubServer.loadJson("answer.json").getAsJsonObject().getAsJsonArray("categories")) {
            for (JsonElement question : cate.getAsJsonObject().getAsJsonArray("questions")) {
                if (answered++ < count) {
                    post("dati/index/getAnswer/", "session_id", AppSettings.sessionId.get(),
                            "uq_id", question.getAsJsonObject().get("uq_id").getAsString(),
                            "answer", question.getAsJsonObject().get("right").getAsString());
                }
            }
        }
    }

    /**
     * The first idle runs posted work, the sleep lets background requests finish, and the second
     * idle delivers their results.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView waitForText(String text) throws Exception {
        return TestSupport.waitForText(activity.getWindow().getDecorView(), text);
    }

    /**
     * Polls every shown dialog until one that is still showing contains the text. If several
     * match, the last one in the list is returned.
     */
    private static Dialog waitForDialog(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The view itself is returned when it already has the type.
     */
    private static <T> T parentOf(View view, Class<T> type) {
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }
}
