/*
 * Runs the app end to end as a console run instead of an assertion test. It points the app at a
 * local StubServer and opens the splash screen. It then dismisses the agreement dialog and follows
 * each activity the current screen starts until MainActivity comes up. After each screen is built,
 * it idles the main looper for a while so server replies can land, then walks the view tree and
 * prints every visible text.
 */
package neso.appstore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zsmc.answergold.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import neso.appstore.main.MainActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README), not a test: starts the server stand-in, launches the app from its
 * launcher under Robolectric on a first run, accepts the service agreement and prints the text of
 * each screen it reaches, up to the main screen and its tab.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        StubServer server = new StubServer(0);
        // The URL is stored before the splash screen is built, so the app's first request already
        // goes to the stub server.
        AppSettings.serverUrl.set(server.url());
        // The device's IMEI, which the login sends.
        shadowOf((TelephonyManager) AppStore.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        System.out.println("Server stand-in at " + server.url());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen opens the agreement dialog during setup, so the most recent dialog is
        // that one.
        Dialog agreement = ShadowDialog.getLatestDialog();
        print("SplashActivity: service agreement", agreement.getWindow().getDecorView());
        agreement.findViewById(R.id.ent_cancel_view).performClick();
        // Each round waits up to 10 seconds for the current screen to start another activity,
        // idling the main looper every 10 ms. It then builds that activity from the same intent so
        // its extras carry over.
        while (!(screen instanceof MainActivity)) {
            Intent next = null;
            for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            // A screen that starts nothing within the wait would otherwise loop forever; the
            // exception names that screen.
            if (next == null) {
                throw new IllegalStateException(screen.getClass().getSimpleName() + " opened nothing");
            }
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle();
            print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        }
        server.stop();
    }

    /** Lets the screen's requests come back through the main looper. */
    private static void settle() throws InterruptedException {
        // 100 rounds of 20 ms give about two seconds for replies to be posted to the main looper
        // and run.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + " ==");
        printTexts(root);
    }

    /** The text of every shown view, a checked tab marked with [x]. */
    private static void printTexts(View view) {
        // isShown is false for any view under a hidden parent, so a hidden subtree is skipped as a
        // whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Radio buttons and check boxes are TextViews too, so they print here with a mark; a
            // plain TextView gets none.
            String mark = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "";
            System.out.println("  " + mark + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
