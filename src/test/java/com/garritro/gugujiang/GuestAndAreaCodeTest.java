/*
 * Tests the login page's two other paths against the AppHost server. strollIn taps the stroll
 * button, follows the MainActivity it starts and returns that guest home. The tests then check the
 * guest texts, the guest account the server created, and that logging in from there turns the same
 * home into a member's. The area-code test follows the picker page, hands its result back to the
 * login page and requests an SMS code for a number longer than 11 digits.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garritro.gugujiang.biz.home.MainActivity;
import com.garritro.gugujiang.biz.registerlogin.PhoneCodeActivity;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The login page's other ways: look around as a guest, pick the area calling code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuestAndAreaCodeTest {

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void strollOpensTheGuestHomeWhoseLoginButtonLeadsToTheLoginPage() {
        Store store = AppHost.server().store();
        int accounts;
        // Counted under the store's lock before strolling, so the check below can see that exactly
        // one account was added.
        synchronized (store) {
            accounts = store.accounts.size();
        }
        MainActivity home = strollIn();
        List<String> texts = AppHost.show(home, "guest-home");
        assertTrue(texts.toString(), texts.contains("登录后记录经期，获取专属的经期预测和提醒。"));
        assertTrue(texts.toString(), texts.contains("去登录"));
        assertFalse("no switch or record button for guests", texts.contains("记录一下"));
        // Passes when no dialog was ever shown, or when the latest one is no longer showing.
        assertFalse("no cycle set-up for guests", ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Store.Account guest = null;
        synchronized (store) {
            assertEquals(accounts + 1, store.accounts.size());
            // The loop leaves guest as the last account the map yields, which must be the guest:
            // type 5 with member id 0.
            for (Store.Account account : store.accounts.values()) {
                guest = account;
            }
        }
        assertEquals(5, guest.type);
        assertEquals(0, guest.memberId);

        home.findViewById(R.id.login).performClick();
        Intent login = AppHost.nextStartedActivity(3000);
        assertNotNull(login);
        assertEquals(RegisterLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aGuestWhoLogsInFromHomeGetsTheMemberHome() {
        MainActivity home = strollIn();
        home.findViewById(R.id.login).performClick();
        // Follows the log-in page started from the guest home, so that once it finishes the home
        // that opened it can be checked.
        RegisterLoginActivity login = AppHost.follow(AppHost.nextStartedActivity(3000));
        AppHost.show(login, "guest-login");
        AppFlows.submitLogIn(login, "13800070021", 0);

        // The same home instance must now show the member's day count and record button, and no
        // longer the log-in prompt.
        assertTrue("the login page closes", login.isFinishing());
        List<String> texts = AppHost.show(home, "guest-logged-in");
        assertTrue(texts.toString(), texts.contains("姨妈第1天"));
        assertTrue(texts.toString(), texts.contains("记录一下"));
        assertFalse(texts.contains("去登录"));
    }

    @Test
    public void anAreaCodePickedFromTheServersListReturnsToTheLoginPage() {
        RegisterLoginActivity login = AppFlows.openLoginPage();
        login.findViewById(R.id.phone_code).performClick();
        Intent request = AppHost.nextStartedActivity(3000);
        assertNotNull("the area code page did not open", request);
        PhoneCodeActivity codes = AppHost.follow(request);
        // Gives the page time to load its list before its rows are read.
        AppHost.run(1000);
        ListView list = codes.findViewById(R.id.phone_list);
        List<String> texts = AppHost.show(codes, "area-codes");
        assertTrue(texts.toString(), texts.contains("中国香港"));
        int row = position(list, "+852");
        // A fresh row view is built for the click. performItemClick runs the list's item listener,
        // which must finish the page.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        assertTrue(codes.isFinishing());

        // The finished page's result code and intent are delivered to the login page against the
        // original request, as the system would do.
        shadowOf(login).receiveResult(request, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals("+852", ((TextView) login.findViewById(R.id.phone_code)).getText().toString());
        EditText phone = login.findViewById(R.id.account);
        phone.setText("85261234567890");
        // Spaces are stripped before comparing, so a field that groups digits with spaces still
        // passes; all 14 digits must survive.
        assertEquals("longer than the 11 digits of +86", "85261234567890", phone.getText().toString().replace(" ", ""));
        login.findViewById(R.id.button_get_verifycode).performClick();
        AppHost.run(1000);
        // The server must have issued a code for the full 14-digit number.
        assertNotNull(AppHost.server().lastSmsCode("85261234567890"));
    }

    // ---- steps

    /** login page → 先逛逛 → the home the app opens */
    private static MainActivity strollIn() {
        RegisterLoginActivity login = AppFlows.openLoginPage();
        login.findViewById(R.id.btn_stroll).performClick();
        // Queued work runs for 1500 ms before the started activity is looked for.
        AppHost.run(1500);
        Intent home = AppHost.nextStartedActivity(3000);
        assertNotNull("stroll opened nothing", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = AppHost.follow(home);
        AppHost.run(1500);
        return main;
    }

    /** the row of the list that shows the text */
    private static int position(ListView list, String text) {
        // Each row is built fresh, with no view to reuse, and its visible texts are searched. The
        // first row containing the text wins; if no row contains it, the test fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppHost.visibleTexts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " is not listed");
    }
}
