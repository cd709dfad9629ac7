/*
 * Reaches BaseActivity.checkError in three ways: a stopped server, drawer screens whose requests
 * fail, and direct calls with chosen exceptions. Most cases show a toast and finish MainActivity
 * at once. A failed connection or an unknown host instead shows an AlertDialog and finishes only
 * when OK is pressed. The banner is always answered so home loads and only the failure under test
 * reaches checkError.
 */
package my.gov.qualavel.trade2media.ui;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import my.gov.qualavel.trade2media.ApiServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BaseActivity.checkError, reached by failing requests of the main screens and branch by branch. */
@RunWith(RobolectricTestRunner.class)
public class CheckErrorTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = new ApiServer();
        // Without a banner reply, home's own request would fail first and finish MainActivity.
        api.data("banner", "[{\"id\":1,\"image_url\":\"" + api.server.url("/b.png") + "\",\"site_url\":\"x\"}]");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the app's own dialog (the loading dialogs are not AlertDialogs of the support library). */
    private static AlertDialog dialog(String message) {
        ApiServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text is read from the platform's message view.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    /**
     * Showing the dialog alone does not finish; pressing OK and idling does.
     */
    private static void closesOnOk(MainActivity main, AlertDialog dialog) {
        assertFalse(main.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverDownShowsConnectionDialogAndOkClosesApp() throws Exception {
        // Shutting the server down before start makes the first request fail to connect.
        api.shutdown();
        MainActivity main = start();
        closesOnOk(main, dialog("Connection Time Out! Slow Internet Connection. Please Check Your Internet Connection"));
    }

    @Test
    public void failedScreenRequestsToastAndCloseMain() throws Exception {
        // About is cut off after the request, help returns an array of strings where contact
        // objects are expected, and disclaimer has no reply, so it gets a 404.
        api.reply("about", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST))
                .data("help", "[\"not a contact\"]");
        long[] screens = {2, 9, 11};
        String[] toasts = {"Data process error", "Something went wrong!", "Something went wrong!"};
        for (int i = 0; i < screens.length; i++) {
            // Each screen gets a new MainActivity because the previous one has finished.
            MainActivity main = start();
            MainActivityTest.drawer(main).setSelection(screens[i], true);
            ApiServer.waitFor(main::isFinishing);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void branchesPickMessageAndClose() throws Exception {
        MainActivity main = start();
        // Each entry pairs a throwable with its expected toast; IllegalStateException, though a
        // RuntimeException, expects the generic message rather than the runtime one.
        Object[][] toasts = {
                {new SocketTimeoutException("timeout"), "Server Busy. Connection Refused by the Server"},
                {new NullPointerException(), "Data process error"},
                {new RuntimeException("x"), "Run Time Error! Please Contact us"},
                {new SSLHandshakeException("x"), "Failed to Connect with the Server"},
                {new IllegalStateException("x"), "Something went wrong!"}};
        for (Object[] t : toasts) {
            main.checkError((Throwable) t[0], main);
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
            assertTrue(main.isFinishing());
            // Clearing the flag makes the next iteration prove that its own call finished the
            // activity.
            shadowOf(main).resetIsFinishing();
        }
        // An unknown host shows a dialog instead of a toast and leaves the activity open until OK
        // is pressed.
        main.checkError(new UnknownHostException("api.example"), main);
        closesOnOk(main, dialog("Please check your data connection"));
    }
}
