/*
 * Drives the app's start-up path under Robolectric against a StubServer. It covers the splash
 * screen's agreement dialog, login, the choice between a direct start and an ad splash, and the
 * main screen's tabs. Each test points AppSettings.serverUrl at a fresh server and sets the device
 * id that the login reads, and the server is stopped afterwards. Network answers arrive off the
 * main thread, so the tests use next, which keeps idling the main looper until an activity has
 * started its successor.
 */
package neso.appstore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zsmc.answergold.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import neso.appstore.ad.csj.AdSdkManager;
import neso.appstore.ad.csj.CSJ_SplashActivity;
import neso.appstore.ad.ylh.YLH_SplashActivity;
import neso.appstore.event.EventBus;
import neso.appstore.event.RewardEvent;
import neso.appstore.main.CateListFragment;
import neso.appstore.main.MainActivity;
import neso.appstore.serviceagreement.ServiceAgreementActivity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, so url() is only read after construction.
        server = new StubServer(0);
        AppSettings.serverUrl.set(server.url());
        // The device's IMEI, which the login sends.
        shadowOf((TelephonyManager) AppStore.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The activity the given one starts next, waiting for the network through the main looper. */
    static Intent next(Activity activity) throws Exception {
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the value is captured inside
        // the condition instead of being queried a second time afterwards.
        TestSupport.waitFor(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void agreeingLogsInAndOpensTheAnswerTabWhereOneBackOnlyWarns() throws Exception {
        server.setConfig("bizhi", 1);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On first launch the splash shows the agreement dialog. In this layout the view with id
        // ent_cancel_view carries the "同意" label, so clicking it accepts.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertEquals("同意", ((TextView) agreement.findViewById(R.id.ent_cancel_view)).getText().toString());
        agreement.findViewById(R.id.ent_cancel_view).performClick();

        Intent intent = next(splash);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // Accepting clears isFirst, and the login stores a non-empty sessionId before MainActivity
        // is started.
        assertFalse(AppSettings.isFirst.get());
        assertFalse(AppSettings.sessionId.get().isEmpty());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(R.id.rb_answer, ((RadioGroup) main.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof CateListFragment);
        // A single back press only toasts the confirm-to-exit message; the activity must stay
        // open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.confirm_to_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void agreementLinkOpensItsPageAndDecliningFinishes() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The link starts its page through the application, so the intent is read from AppStore's
        // shadow and not from the splash's. Type 1 selects this agreement.
        agreement.findViewById(R.id.first_agreement_text).performClick();
        Intent page = shadowOf(AppStore.getInstance()).getNextStartedActivity();
        assertEquals(1, page.getIntExtra("type", 0));
        Activity web = Robolectric.buildActivity(ServiceAgreementActivity.class, page).setup().get();
        // The WebView is the first child added to ll_web rather than a view with its own id, so it
        // is reached by position.
        WebView webView = (WebView) ((LinearLayout) web.findViewById(R.id.ll_web)).getChildAt(0);
        assertEquals("http://static.example/web/dtdj/yhzc", shadowOf(webView).getLastLoadedUrl());
        web.findViewById(R.id.img_back).performClick();
        assertTrue(web.isFinishing());

        // ent_cancel_text declines. After the looper runs, the splash has finished without
        // starting anything and isFirst is still true.
        agreement.findViewById(R.id.ent_cancel_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(AppSettings.isFirst.get());
    }

    @Test
    public void configuredSplashAdRunsThenMain() throws Exception {
        AppSettings.isFirst.set(false);
        // With kp 0 the splash goes straight to MainActivity. Kp 1 and 2 map through index kp - 1
        // to the CSJ and YLH ad splashes, and each of those must in turn start MainActivity.
        server.setConfig("kp", 0);
        assertEquals(MainActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class).setup().get()).getComponent().getClassName());
        Class<?>[] splashes = {CSJ_SplashActivity.class, YLH_SplashActivity.class};
        for (int kp = 1; kp <= 2; kp++) {
            server.setConfig("kp", kp);
            // isFirst is reset before every splash so each run skips the agreement dialog,
            // whatever the previous run stored.
            AppSettings.isFirst.set(false);
            Intent ad = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
            assertEquals(splashes[kp - 1].getName(), ad.getComponent().getClassName());
            // The cast is unchecked because the array is typed Class<?>, but every entry is an
            // Activity subclass.
            @SuppressWarnings("unchecked")
            Activity adSplash = Robolectric.buildActivity((Class<? extends Activity>) splashes[kp - 1], ad).setup().get();
            assertEquals(MainActivity.class.getName(), next(adSplash).getComponent().getClassName());
        }
    }

    @Test
    public void recreatedMainShowsOneFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // After recreate restores the fragment state, the content container must hold exactly one
        // child, not a restored fragment plus a newly added one.
        controller.recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void recreatedMainsHintOpensTheTaskTabOfTheNewScreen() throws Exception {
        AppSettings.bizhi.set(0);
        AdSdkManager.init(AppStore.getAppContext(), "5000001");
        // The logged-in session lets the recreated screen fetch the rows, such as "签到", that the
        // test waits for.
        TestSupport.login("860000000000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.recreate();
        MainActivity main = controller.get();
        ViewGroup content = main.findViewById(R.id.content);
        TestSupport.waitForText(content, "签到");
        TestSupport.click(content, "签到");
        // The hint's go_button must act on the activity built by recreate. It checks rb_task in
        // its radio group and shows the everyday task screen in the new content view.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.rb_task, ((RadioGroup) main.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        assertNotNull(TestSupport.find(content, main.getString(R.string.everyday_task)));
    }

    @Test
    public void rewardEventsSwitchTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RadioGroup tabs = main.findViewById(R.id.radio_group);
        // Each check follows its post without idling the looper, so delivery must happen at post
        // time. Type 0 selects the task tab with taskFragmentType 1, type 1 selects the answer
        // tab, and type 2 selects the task tab with taskFragmentType 0.
        EventBus.getInstance().post(new RewardEvent(0));
        assertEquals(R.id.rb_task, tabs.getCheckedRadioButtonId());
        assertEquals(1, (int) AppSettings.taskFragmentType.get());
        EventBus.getInstance().post(new RewardEvent(1));
        assertEquals(R.id.rb_answer, tabs.getCheckedRadioButtonId());
        EventBus.getInstance().post(new RewardEvent(2));
        assertEquals(R.id.rb_task, tabs.getCheckedRadioButtonId());
        assertEquals(0, (int) AppSettings.taskFragmentType.get());
    }
}
