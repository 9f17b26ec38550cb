/*
 * Covers editing the profile reached from the personal centre: renaming, the nickname length
 * limit, refused nicknames, picking a birthday, changing the phone number with an SMS code, and
 * logging out. openProfile logs in, opens the personal centre, keeps it in the field mine, and
 * follows the nickname to the profile. A row of the profile starts an editing page whose intent is
 * kept, and returnResult later hands that page's result back to the profile through Robolectric's
 * shadow. Assertions read the server's Store directly to see what was saved or left unchanged.
 */
package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garritro.gugujiang.biz.mine.MineActivity;
import com.garritro.gugujiang.biz.mine.UpdateUserNameActivity;
import com.garritro.gugujiang.biz.mine.UpdateUserPhoneActivity;
import com.garritro.gugujiang.biz.mine.UserInfoActivity;
import com.garritro.gugujiang.biz.mine.widget.MineItemView;
import com.garritro.gugujiang.biz.registerlogin.RegisterLoginActivity;
import com.garritro.host.AppHost;
import com.garritro.lib.db.AccountDatabaseHelper;
import com.garritro.lib.util.ProfileUtil;
import com.garritro.lib.util.UserInforUtil;
import com.garritro.lib.util.Util;
import com.garritro.server.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** The profile (G-17): nickname, birthday, change of phone number, log-out (the avatar: PhotoTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {

    /**
     * Positions of the nickname, phone and birthday rows inside the profile's MineItemView, as
     * AppFlows.row counts them.
     */
    private static final int NICKNAME = 1;
    private static final int PHONE = 2;
    private static final int BIRTHDAY = 3;

    /**
     * Set by openProfile, so after a rename the test can also check the personal centre.
     */
    private MineActivity mine;

    @Before
    public void pointHosts() {
        AppHost.pointHostsAtServer();
    }

    @After
    public void reset() {
        AppHost.reset();
    }

    @Test
    public void aNewNicknameIsStoredAndShownOnTheProfileAndThePersonalCentre() {
        UserInfoActivity info = openProfile("13800030101");
        List<String> texts = AppHost.show(info, "profile");
        Store.Member me = member("13800030101");
        assertTrue(texts.toString(), texts.contains(me.nickName));
        // The number shows masked: first three and last four digits, with four stars between.
        assertTrue(texts.toString(), texts.contains("138****0101"));
        // The request is kept because returnResult needs it to deliver the edit page's result.
        Intent request = tapRow(info, NICKNAME);
        UpdateUserNameActivity edit = AppHost.follow(request);
        EditText name = edit.findViewById(R.id.name_view);
        assertEquals(me.nickName, name.getText().toString());
        name.setText("小花朵");
        edit.findViewById(R.id.save_btn).performClick();
        AppHost.run(1000);
        // The server holds the new name as soon as save completes, before the profile hears of it.
        assertEquals("小花朵", me.nickName);
        // The profile shows the new name only after it receives the edit page's result.
        returnResult(info, request, edit);
        assertTrue(AppHost.show(info, "profile-renamed").contains("小花朵"));
        assertTrue(AppHost.visibleTexts(mine.getWindow().getDecorView()).contains("小花朵"));
    }

    @Test
    public void aNicknameTakesAtMostTenWordsOfOneChineseCharacterOrTwoOtherCharacters() {
        UserInfoActivity info = openProfile("13800030102");
        UpdateUserNameActivity edit = AppHost.follow(tapRow(info, NICKNAME));
        EditText name = edit.findViewById(R.id.name_view);
        name.setText("");
        // type enters characters one by one, so each passes through the field's input handling on
        // its own as keystrokes do.
        type(name, "春夏秋冬梅兰竹菊松柏");
        assertEquals("春夏秋冬梅兰竹菊松柏", name.getText().toString());
        // Ten Chinese characters use the whole limit, so an eleventh is dropped.
        type(name, "桃");
        assertEquals("春夏秋冬梅兰竹菊松柏", name.getText().toString());
        name.setText("");
        type(name, "春夏秋冬梅兰竹菊abcde");
        // Eight Chinese characters leave room for two more, that is four Latin letters, so "abcd"
        // is kept and "e" dropped.
        assertEquals("春夏秋冬梅兰竹菊abcd", name.getText().toString());
    }

    @Test
    public void aRefusedNicknameKeepsTheOldOneEmptyIsAskedForBlankShowsTheServersMessageTakenShowsADialog() {
        Store.Member other = addMember("用户甲");
        UserInfoActivity info = openProfile("13800030103");
        Store.Member me = member("13800030103");
        String old = me.nickName;
        UpdateUserNameActivity edit = AppHost.follow(tapRow(info, NICKNAME));
        EditText name = edit.findViewById(R.id.name_view);
        View save = edit.findViewById(R.id.save_btn);

        name.setText("");
        // The request count before saving shows that an empty name is refused locally without a
        // call to the server.
        int requests = AppHost.server().requestLog().size();
        save.performClick();
        AppHost.run(500);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, AppHost.server().requestLog().size());

        // Blanks pass the local check and the server refuses them; the run before saving lets the
        // field take in the new text.
        name.setText("   ");
        AppHost.run(1000);
        save.performClick();
        AppHost.run(1000);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // A name already held by another member brings up a dialog naming it instead of a toast.
        name.setText(other.nickName);
        AppHost.run(1000);
        save.performClick();
        AppHost.run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(AppHost.show(dialog, "name-taken").contains("昵称“用户甲”已被使用，请换一个"));

        // After all three refusals the stored name is unchanged and the edit page is still open.
        assertEquals(old, me.nickName);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theBirthdayPickedIsStoredAndShown() {
        UserInfoActivity info = openProfile("13800030104");
        // The birthday row opens the date picker; the wheels are turned to 15 June 1995 and
        // confirmed.
        row(info, BIRTHDAY).performClick();
        Calendar day = Calendar.getInstance();
        day.set(1995, Calendar.JUNE, 15, 12, 0, 0);
        AppFlows.turnDateWheels(day.getTimeInMillis());
        AppFlows.confirmPicker();
        AppHost.run(1000);
        Calendar stored = Calendar.getInstance();
        // The stored value is read back as local calendar fields, so only year, month and day are
        // compared.
        stored.setTimeInMillis(member("13800030104").birthday);
        assertEquals(1995, stored.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, stored.get(Calendar.MONTH));
        assertEquals(15, stored.get(Calendar.DAY_OF_MONTH));
        assertTrue(AppHost.show(info, "profile-birthday").contains("1995-06-15"));
    }

    @Test
    public void theNumberChangesWithAnSmsCodeToTheNewNumber() {
        UserInfoActivity info = openProfile("13800030105");
        Intent request = tapRow(info, PHONE);
        UpdateUserPhoneActivity change = AppHost.follow(request);
        EditText phone = change.findViewById(R.id.phone_view);
        phone.setText("13800030195");
        // The field groups the number as 3-4-4 digits with spaces while it is typed.
        assertEquals("138 0003 0195", phone.getText().toString());
        TextView codeButton = change.findViewById(R.id.code_btn);
        codeButton.performClick();
        AppHost.run(1000);
        String code = AppHost.server().lastSmsCode("13800030195");
        assertNotNull("no code was sent", code);
        // After a code is sent the button counts down and cannot be clicked again.
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().endsWith("秒后重新发送"));
        assertFalse(codeButton.isClickable());
        ((EditText) change.findViewById(R.id.code_view)).setText(code);
        change.findViewById(R.id.save_btn).performClick();
        AppHost.run(1000);
        // The server moves the account: the new number finds the member and the old one finds
        // nobody.
        Store.Member me = AppHost.server().store().memberByMobile("13800030195");
        assertNotNull("the server did not change the number", me);
        assertNull(AppHost.server().store().memberByMobile("13800030105"));
        returnResult(info, request, change);
        assertTrue(AppHost.show(info, "profile-phone").contains("138****0195"));
        // The locally saved number changes as well, not only the screen.
        assertEquals("13800030195", ProfileUtil.getUserNumber(info));
    }

    @Test
    public void aNumberIsNotChangedWhenItIsInvalidTheCodeIsWrongOrItBelongsToAnotherAccount() {
        Store.Member other = addMember("用户乙");
        UserInfoActivity info = openProfile("13800030106");
        UpdateUserPhoneActivity change = AppHost.follow(tapRow(info, PHONE));
        EditText phone = change.findViewById(R.id.phone_view);
        EditText code = change.findViewById(R.id.code_view);
        View save = change.findViewById(R.id.save_btn);

        // Ten digits are too few, so the number is refused locally and no request goes to the
        // server.
        phone.setText("1380003019");
        code.setText("123456");
        int requests = AppHost.server().requestLog().size();
        save.performClick();
        AppHost.run(500);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, AppHost.server().requestLog().size());

        phone.setText(other.mobile);
        change.findViewById(R.id.code_btn).performClick();
        AppHost.run(1000);
        String sent = AppHost.server().lastSmsCode(other.mobile);
        // Picks a code that surely differs from the one sent: if 111111 was sent, 222222 is typed.
        code.setText("111111".equals(sent) ? "222222" : "111111");
        save.performClick();
        AppHost.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // With the right code the only obstacle left is that the number belongs to another
        // account, which a dialog reports.
        code.setText(sent);
        AppHost.run(1000);
        save.performClick();
        AppHost.run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = AppHost.show(dialog, "phone-taken");
        assertTrue(texts.toString(), texts.contains("手机号" + phone.getText() + "已绑定其他账号"));

        // The member keeps the old number and the change page stays open.
        assertEquals("13800030106", member("13800030106").mobile);
        assertFalse(change.isFinishing());
    }

    @Test
    public void logOutEndsTheSessionClearsTheLocalLoginAndOpensTheLoginPage() {
        UserInfoActivity info = openProfile("13800030107");
        int userId = ProfileUtil.getUserId(info);
        assertNotNull(AccountDatabaseHelper.getHelper().getAccountInfoByUserId(userId));
        int sessions = AppHost.server().store().sessions.size();
        // Log-out must open the login page, end one server session, clear the local login flags
        // and zero both stored user ids.
        info.findViewById(R.id.login_out_btn).performClick();
        Intent login = AppHost.nextStartedActivity(3000);
        assertNotNull("log-out opened nothing", login);
        assertEquals(RegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(sessions - 1, AppHost.server().store().sessions.size());
        assertFalse(Util.isLogin());
        assertEquals(0, ProfileUtil.getUserId(info));
        assertEquals(0, UserInforUtil.getUserId());
        // The account row is removed from the account database only after a short delay, so the
        // check waits 500 first.
        AppHost.run(500);
        assertNull(AccountDatabaseHelper.getHelper().getAccountInfoByUserId(userId));
    }

    // ---- steps

    /** logs in, opens the personal centre from the home avatar and the profile from the nickname */
    private UserInfoActivity openProfile(String phone) {
        // Each test passes its own number, so the member looked up in the store belongs to it.
        mine = AppFlows.openMine(AppFlows.logIn(phone));
        mine.findViewById(R.id.user_name).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the nickname opened nothing", intent);
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        UserInfoActivity info = AppHost.follow(intent);
        AppHost.run(1000);
        return info;
    }

    private static View row(UserInfoActivity info, int index) {
        return AppFlows.row((MineItemView) info.findViewById(R.id.user_info_layout), index);
    }

    /** taps a row of the profile and returns the request of the page it opens */
    private static Intent tapRow(UserInfoActivity info, int index) {
        // Fails unless the row starts a page within 3000.
        row(info, index).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the row opened nothing", intent);
        return intent;
    }

    /** the page that the caller started has finished: its result goes back to the caller, as the system does */
    private static void returnResult(Activity caller, Intent request, Activity page) {
        // The 200 lets the page finish; its result code and data are then delivered to the caller
        // against the original request, and the 1000 lets the caller refresh.
        AppHost.run(200);
        assertTrue(page.getClass().getSimpleName() + " did not finish", page.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AppHost.run(1000);
    }

    /** types the text one character after the other at the end, as a keyboard does */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            Editable editable = field.getText();
            // Each character is appended at the end of the current text, so any filter on the
            // field judges it against what is already there.
            editable.insert(editable.length(), String.valueOf(c));
        }
    }

    private static Store.Member member(String mobile) {
        return AppHost.server().store().memberByMobile(mobile);
    }

    /** another account on the backend, with a nickname and a number of its own */
    private static Store.Member addMember(String nickName) {
        Store store = AppHost.server().store();
        synchronized (store) {
            Store.Member member = new Store.Member();
            member.id = store.newId();
            member.nickName = nickName;
            // The number is "1380003" plus a value from 9000 to 9999, such as id 42 giving
            // "13800039042"; this file's login numbers end in four digits starting with 0, so they
            // never clash.
            member.mobile = "1380003" + (9000 + member.id % 1000);
            member.dialCode = "+86";
            store.members.put(member.id, member);
            return member;
        }
    }
}
