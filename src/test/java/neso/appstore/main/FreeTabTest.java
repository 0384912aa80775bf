/*
 * Tests the free tab and the watering screen for a newly logged-in user on a StubServer, with
 * bizhi 0, kp 1 and the ad SDK initialised. The reward-video classes expose a static userSkips
 * flag, and teardown resets both so no test starts with skipping turned on. The tab test reads
 * task rows through the fragment's binding. The watering tests watch the button and day texts, the
 * points held in AppSettings and the points the server records.
 */
package neso.appstore.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.zsmc.answergold.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import neso.appstore.AppSettings;
import neso.appstore.AppStore;
import neso.appstore.TestSupport;
import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.binding2.FragmentFreeBinding;
import neso.appstore.water.WaterActivity;
import stubserver.StubServer;

import static neso.appstore.TestSupport.dialogShows;
import static neso.appstore.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreeTabTest {

    private StubServer server;

    @Before
    public void login() throws Exception {
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
        AppSettings.bizhi.set(0);
        AppSettings.kp.set(1);
        AdSdkManager.init(AppStore.getAppContext(), "5000001");
        TestSupport.login("free-1");
    }

    @After
    public void stopServer() {
        server.stop();
        TTRewardVideoAd.userSkips = false;
        RewardVideoAD.userSkips = false;
    }

    @Test
    public void freeTabShowsServerTasksAndHintsRouteByTask() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The free tab is the first fragment added when MainActivity starts.
        FreeFragment fragment = (FreeFragment) activity.getSupportFragmentManager().getFragments().get(0);
        FragmentFreeBinding binding = DataBindingUtil.getBinding(fragment.getView());
        // In each row the second child holds the task name and the first its value. Waiting for
        // "签到" in task1Layout ensures the server's list has been bound.
        waitFor(() -> "签到".equals(((TextView) binding.task1Layout.getChildAt(1)).getText().toString()));
        // Rows in layout order are the tasks 1, 6, 7, 8, 2, 3, 4, 5 of the server's list.
        List<String> rows = new ArrayList<>();
        // The layouts are listed in on-screen order, which differs from their numbering.
        for (ViewGroup row : new ViewGroup[]{binding.task1Layout, binding.task2Layout, binding.task5Layout,
                binding.task7Layout, binding.task3Layout, binding.task4Layout, binding.task6Layout, binding.task8Layout}) {
            rows.add(((TextView) row.getChildAt(1)).getText() + ":" + ((TextView) row.getChildAt(0)).getText());
        }
        assertEquals("[签到:10, 任务:20, 答题:30, 视频:30, 种树:10, 答题:10, 视频:20, 分享:20]", rows.toString());

        // The rule dialog shows whatever AppSettings.rule holds when actionText is clicked.
        AppSettings.rule.set("每完成一个任务可获得活跃度");
        binding.actionText.performClick();
        waitFor(() -> dialogShows(AppSettings.rule.get()));

        // task3Layout's hint sends its go button to WaterActivity, started from the application.
        // task4Layout's hint switches to the answer tab instead.
        binding.task3Layout.performClick();
        waitFor(() -> dialogShows("给果树浇一次水"));
        ShadowDialog.getLatestDialog().findViewById(R.id.go_button).performClick();
        Intent started = shadowOf(AppStore.getInstance()).getNextStartedActivity();
        assertEquals(WaterActivity.class.getName(), started.getComponent().getClassName());

        binding.task4Layout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.go_button).performClick();
        RadioGroup tabs = activity.findViewById(R.id.radio_group);
        waitFor(() -> tabs.getCheckedRadioButtonId() == R.id.rb_answer);
    }

    @Test
    public void wateringPaysOnceADay() throws Exception {
        WaterActivity activity = Robolectric.buildActivity(WaterActivity.class).setup().get();
        TextView button = activity.findViewById(R.id.water_button);
        TextView days = activity.findViewById(R.id.water_days);
        // A new user starts at 0 watered days, and the button invites watching a full video.
        waitFor(() -> "已连续灌溉0天".equals(days.getText().toString()));
        assertEquals("看完整视频，浇水", button.getText().toString());

        // A completed video pays 10 points once, marks today as watered and raises the streak to 1
        // day. A second try on the same day only toasts and leaves points at 10.
        activity.findViewById(R.id.watch_video_button).performClick();
        waitFor(() -> "今天已浇水".equals(button.getText().toString()));
        assertEquals("已连续灌溉1天", days.getText().toString());
        assertEquals(10, (int) AppSettings.points.get());
        waitFor(() -> dialogShows("10个金币已领取"));

        activity.findViewById(R.id.watch_video_button).performClick();
        waitFor(() -> "今天已经浇过水了，明天再来吧".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, (int) AppSettings.points.get());
    }

    @Test
    public void videoClosedBeforeItsRewardWatersNothing() throws Exception {
        // Both SDK classes skip, because the loop waters once with kp 1 and once with kp 2, one
        // run per SDK.
        TTRewardVideoAd.userSkips = true;
        RewardVideoAD.userSkips = true;
        WaterActivity activity = Robolectric.buildActivity(WaterActivity.class).setup().get();
        TextView days = activity.findViewById(R.id.water_days);
        waitFor(() -> "已连续灌溉0天".equals(days.getText().toString()));
        for (int kp = 1; kp <= 2; kp++) {
            AppSettings.kp.set(kp);
            activity.findViewById(R.id.watch_video_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives any reward handling on other threads time to post back before the
            // looper is idled again.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("已连续灌溉0天", days.getText().toString());
        // The server's own record of the user is checked, so no reward reached it at all.
        assertEquals(0, server.user(AppSettings.sessionId.get()).points);
    }
}
