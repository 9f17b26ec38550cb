package com.garritro.gugujiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garritro.babyhealth.biz.photo.CaptureImageSelectActivity;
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
import com.imagecrop.CropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/** The profile (G-17): nickname, avatar, birthday, change of phone number, log-out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest {

    private static final int AVATAR = 0;
    private static final int NICKNAME = 1;
    private static final int PHONE = 2;
    private static final int BIRTHDAY = 3;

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
        assertTrue(texts.toString(), texts.contains("138****0101"));
        Intent request = tapRow(info, NICKNAME);
        UpdateUserNameActivity edit = AppHost.follow(request);
        EditText name = edit.findViewById(R.id.name_view);
        assertEquals(me.nickName, name.getText().toString());
        name.setText("小花朵");
        edit.findViewById(R.id.save_btn).performClick();
        AppHost.run(1000);
        assertEquals("小花朵", me.nickName);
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
        type(name, "春夏秋冬梅兰竹菊松柏");
        assertEquals("春夏秋冬梅兰竹菊松柏", name.getText().toString());
        type(name, "桃");
        assertEquals("春夏秋冬梅兰竹菊松柏", name.getText().toString());
        name.setText("");
        type(name, "春夏秋冬梅兰竹菊abcde");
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
        int requests = AppHost.server().requestLog().size();
        save.performClick();
        AppHost.run(500);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, AppHost.server().requestLog().size());

        name.setText("   ");
        AppHost.run(1000);
        save.performClick();
        AppHost.run(1000);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        name.setText(other.nickName);
        AppHost.run(1000);
        save.performClick();
        AppHost.run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(AppHost.show(dialog, "name-taken").contains("昵称“用户甲”已被使用，请换一个"));

        assertEquals(old, me.nickName);
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theBirthdayPickedIsStoredAndShown() {
        UserInfoActivity info = openProfile("13800030104");
        row(info, BIRTHDAY).performClick();
        Calendar day = Calendar.getInstance();
        day.set(1995, Calendar.JUNE, 15, 12, 0, 0);
        AppFlows.turnDateWheels(day.getTimeInMillis());
        AppFlows.confirmPicker();
        AppHost.run(1000);
        Calendar stored = Calendar.getInstance();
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
        assertEquals("138 0003 0195", phone.getText().toString());
        TextView codeButton = change.findViewById(R.id.code_btn);
        codeButton.performClick();
        AppHost.run(1000);
        String code = AppHost.server().lastSmsCode("13800030195");
        assertNotNull("no code was sent", code);
        assertTrue(codeButton.getText().toString(), codeButton.getText().toString().endsWith("秒后重新发送"));
        assertFalse(codeButton.isClickable());
        ((EditText) change.findViewById(R.id.code_view)).setText(code);
        change.findViewById(R.id.save_btn).performClick();
        AppHost.run(1000);
        Store.Member me = AppHost.server().store().memberByMobile("13800030195");
        assertNotNull("the server did not change the number", me);
        assertNull(AppHost.server().store().memberByMobile("13800030105"));
        returnResult(info, request, change);
        assertTrue(AppHost.show(info, "profile-phone").contains("138****0195"));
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
        code.setText("111111".equals(sent) ? "222222" : "111111");
        save.performClick();
        AppHost.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        code.setText(sent);
        AppHost.run(1000);
        save.performClick();
        AppHost.run(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        List<String> texts = AppHost.show(dialog, "phone-taken");
        assertTrue(texts.toString(), texts.contains("手机号" + phone.getText() + "已绑定其他账号"));

        assertEquals("13800030106", member("13800030106").mobile);
        assertFalse(change.isFinishing());
    }

    @Test
    public void logOutEndsTheSessionClearsTheLocalLoginAndOpensTheLoginPage() {
        UserInfoActivity info = openProfile("13800030107");
        int userId = ProfileUtil.getUserId(info);
        assertNotNull(AccountDatabaseHelper.getHelper().getAccountInfoByUserId(userId));
        int sessions = AppHost.server().store().sessions.size();
        info.findViewById(R.id.login_out_btn).performClick();
        Intent login = AppHost.nextStartedActivity(3000);
        assertNotNull("log-out opened nothing", login);
        assertEquals(RegisterLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(sessions - 1, AppHost.server().store().sessions.size());
        assertFalse(Util.isLogin());
        assertEquals(0, ProfileUtil.getUserId(info));
        assertEquals(0, UserInforUtil.getUserId());
        AppHost.run(500);
        assertNull(AccountDatabaseHelper.getHelper().getAccountInfoByUserId(userId));
    }

    @Test
    public void theAvatarPickedFromTheGalleryIsCroppedSquareUploadedAndStored() throws IOException {
        File picture = makePicture();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserInfoActivity info = openProfile("13800030108");

        Intent pickRequest = tapRow(info, AVATAR);
        CaptureImageSelectActivity gallery = AppHost.follow(pickRequest);
        AppHost.run(1500);
        AppHost.show(gallery, "gallery");
        View thumbnail = findByTag(gallery.getWindow().getDecorView(), picture.getPath());
        assertNotNull("the picture is not in the gallery", thumbnail);
        thumbnail.performClick();

        Intent cropRequest = AppHost.nextStartedActivity(3000);
        assertEquals(CropActivity.class.getName(), cropRequest.getComponent().getClassName());
        returnResult(gallery, cropRequest, AppHost.follow(cropRequest));
        returnResult(info, pickRequest, gallery);
        AppHost.run(2000);

        Store.Member me = member("13800030108");
        assertNotNull("no avatar was stored", me.ico);
        Store.Upload upload = AppHost.server().store().uploads.get(me.ico.substring(me.ico.lastIndexOf('/') + 1));
        assertNotNull("the avatar is not an uploaded file", upload);
        BufferedImage avatar = ImageIO.read(new ByteArrayInputStream(upload.bytes));
        assertEquals(300, avatar.getWidth());
        assertEquals(300, avatar.getHeight());
        assertEquals(me.ico, UserInforUtil.getUserIcon());
    }

    // ---- steps

    /** logs in, opens the personal centre from the home avatar and the profile from the nickname */
    private UserInfoActivity openProfile(String phone) {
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
        row(info, index).performClick();
        Intent intent = AppHost.nextStartedActivity(3000);
        assertNotNull("the row opened nothing", intent);
        return intent;
    }

    /** the page that the caller started has finished: its result goes back to the caller, as the system does */
    private static void returnResult(Activity caller, Intent request, Activity page) {
        AppHost.run(200);
        assertTrue(page.getClass().getSimpleName() + " did not finish", page.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        AppHost.run(1000);
    }

    /** types the text one character after the other at the end, as a keyboard does */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            Editable editable = field.getText();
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
            member.mobile = "1380003" + (9000 + member.id % 1000);
            member.dialCode = "+86";
            store.members.put(member.id, member);
            return member;
        }
    }

    private static View findByTag(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByTag(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the device's gallery: one picture taken with the camera

    private static File picturePath() {
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM/Camera/IMG_0001.jpg");
    }

    /** a 400 x 300 photo, in the gallery of the device */
    private static File makePicture() throws IOException {
        File file = picturePath();
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 150));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** the media store of the device, with the one picture */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.Images.Media.DATA:
                        row[i] = picturePath().getPath();
                        break;
                    case MediaStore.Images.Media.DATE_TAKEN:
                        row[i] = picturePath().lastModified();
                        break;
                    case MediaStore.Images.Media.DATE_ADDED:
                        row[i] = picturePath().lastModified() / 1000;
                        break;
                    case MediaStore.Images.Media.MIME_TYPE:
                        row[i] = "image/jpeg";
                        break;
                    default:
                        row[i] = 0;
                        break;
                }
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
