/*
 * Helpers shared by the Robolectric tests. waitFor is the base: it repeatedly runs the main
 * looper's queued work and then checks a condition, so callbacks posted from network threads get a
 * chance to run. waitForText, post and login are built on it. find, texts and click walk the view
 * tree depth first, with find and click stopping at the first match, and dialogShows applies find
 * to the latest dialog's decor view. login goes through post and stores the session id in
 * AppSettings for later requests.
 */
package neso.appstore;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import neso.appstore.net.ApiRequests;
import neso.appstore.net.request.Request;
import neso.appstore.net.response.Response;
import neso.appstore.net.response.ResponseLogin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: waiting on the main looper, finding shown texts, asking the server stand-in. */
public final class TestSupport {

    /** Idles the main looper, with short sleeps, until done holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The sleep sits in the loop's update clause, so the first check runs at once and each
        // later one runs after 10 ms.
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            // The deadline is only checked after a failed condition, so a condition that holds on
            // the last pass still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** The shown text view under view holding just this text, or null. */
    public static TextView find(View view, String text) {
        // contentEquals needs the whole text to match, so "第2题" does not match "第12题". isShown
        // also requires every ancestor to be visible.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // The instanceof test in the loop condition makes a view that is not a group skip the loop
        // and fall through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the matched view so callers can act on it once it has appeared.
     */
    public static TextView waitForText(View root, String text) throws Exception {
        TextView[] found = new TextView[1];
        waitFor(() -> (found[0] = find(root, text)) != null);
        return found[0];
    }

    /** Whether the latest dialog is showing with this text shown in it. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE contributes nothing, and neither do its descendants, even if
        // they are marked visible themselves.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Clicks the visible view holding this text, or the row around it. */
    public static void click(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            // Matching is on the whole subtree's texts, so the first child holding the text
            // anywhere below it is chosen. If that child is neither a TextView nor has a click
            // listener, the search goes down into it. The method returns after the first match
            // even if nothing deeper was clickable.
            if (texts(child).contains(text)) {
                if (child instanceof TextView || child.hasOnClickListeners()) {
                    child.performClick();
                } else {
                    click(child, text);
                }
                return;
            }
        }
    }

    /** Sends path with these parameters through ApiRequests and waits for its answer. */
    public static Response post(String path, String... keysAndValues) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Arguments are read as key, value pairs; with an odd count the last key has no value and
        // the index runs past the end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        Response[] answer = new Response[1];
        // The subscriber stores the response in a one-slot array, and waitFor idles the main
        // looper until it has been stored.
        ApiRequests.requestResponse(new Request(), path, params).subscribe(response -> answer[0] = response);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    /** Logs this device in and keeps its session in AppSettings; gives the session_id. */
    public static String login(String imei) throws Exception {
        // The body is parsed as ResponseLogin to take its session_id.
        AppSettings.sessionId.set(post("index/user/login/", "imei", imei).getObject(ResponseLogin.class).session_id);
        return AppSettings.sessionId.get();
    }
}
