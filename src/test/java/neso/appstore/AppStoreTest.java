/*
 * Checks two app-wide behaviours under Robolectric. Values written through AppSettings must still
 * read back after FileCache.init runs on the application context. A connectivity broadcast must
 * reach a BaseViewModel's onNetworkChanged until that view model is cleared.
 */
package neso.appstore;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    @Test
    public void startsAndKeepsStoredSettings() {
        assertTrue(AppStore.getInstance() != null && AppStore.getAppContext() != null);
        // userName starts empty in a fresh Robolectric application, so the "tester" read later can
        // only come from the set call below.
        assertEquals("", AppSettings.userName.get());
        AppSettings.userName.set("tester");
        AppSettings.points.set(12);
        // Initialising FileCache after the writes must not reset them; the reads that follow check
        // the same two values come back.
        FileCache.init(AppStore.getAppContext());
        assertEquals("tester", AppSettings.userName.get());
        assertEquals(12, (int) AppSettings.points.get());
    }

    @Test
    public void connectivityBroadcastReachesViewModel() {
        // A one-slot array lets the anonymous subclass record the callback value, because inner
        // classes can only capture effectively final locals.
        Boolean[] seen = new Boolean[1];
        BaseViewModel viewModel = new BaseViewModel() {
            @Override
            public void onNetworkChanged(boolean isConnected) {
                seen[0] = isConnected;
            }
        };
        // A network that went away before its info is read has none.
        ConnectivityManager manager = (ConnectivityManager) AppStore.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(7), null);
        AppStore.getAppContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast delivery is queued on the main looper, so idling it runs the receiver before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, seen[0]);
        viewModel.clear();
        // Resetting to null tells "no callback at all" apart from a callback with false, which is
        // what clear() must produce.
        seen[0] = null;
        AppStore.getAppContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, seen[0]);
    }
}
