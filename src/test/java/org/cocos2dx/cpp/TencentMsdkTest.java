/*
 * Robolectric tests of TencentMsdk's login, authorisation, wake-up, countdown, sharing and VIP
 * query, each run after a fresh launch. Results are checked through log lines. AndroidAccount
 * records what reached the native callbacks, APMidasPayAPI records each Midas init, and WGPlatform
 * and MsdkCallback record MSDK traffic. WeChat counts as installed only after installWeixin
 * registers its package. The VIP tests run a local ProfileServer and wait for background threads.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Game.awaitLogs;
import static org.cocos2dx.cpp.Game.idle;
import static org.cocos2dx.cpp.Game.logs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.profile.ProfileServer;
import com.tencent.msdk.tools.CommonUtil;
import com.zenrezo.game.account.MsdkCallback;
import com.zenrezo.game.account.TencentMsdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TencentMsdkTest {

    private ActivityController<AppActivity> controller;

    @Before
    public void launch() {
        // walkUp is static and survives earlier tests.
        MsdkCallback.walkUp = false;
        controller = Game.launch(null);
    }

    private void installWeixin() {
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        // Registering com.tencent.mm with the shadow package manager makes WeChat appear
        // installed.
        shadowOf(controller.get().getPackageManager()).installPackage(weixin);
    }

    private void loginOn(EPlatform platform) {
        TencentMsdk.login(platform);
        // idle delivers the queued login result.
        idle();
    }

    @Test
    public void qqLoginReportsAndLogoutClears() {
        loginOn(EPlatform.ePlatform_QQ);

        // A QQ login click yields exactly one login callback, with ret 1.
        assertEquals(List.of("login callback ret:1"), logs("AndroidAccount"));
        assertTrue(TencentMsdk.isLogin());
        String playerId = TencentMsdk.getPlayerId();
        assertFalse(playerId.isEmpty());

        TencentMsdk.logOut();
        assertFalse(TencentMsdk.isLogin());
        // Logout clears the player id to an empty string.
        assertEquals("", TencentMsdk.getPlayerId());

        loginOn(EPlatform.ePlatform_QQ);
        // Logging in again gives a new open id.
        assertNotEquals(playerId, TencentMsdk.getPlayerId());
    }

    @Test
    public void weixinLoginUsesQrCodeOnlyWhereWeixinIsAbsent() {
        loginOn(EPlatform.ePlatform_Weixin);
        // Without WeChat, the login writes one WGPlatform log line; the login record still carries
        // the WeChat platform id.
        assertEquals(1, logs("WGPlatform").size());
        assertEquals(WeGame.WXPLATID, TencentMsdk.getLocalData().platform);

        installWeixin();
        loginOn(EPlatform.ePlatform_Weixin);
        // With WeChat installed, the count stays at 1, so the second login adds no WGPlatform
        // line; both logins still report ret 1.
        assertEquals(1, logs("WGPlatform").size());
        assertEquals(List.of("login callback ret:1", "login callback ret:1"), logs("AndroidAccount"));
    }

    @Test
    public void autorizeWithRecordReportsPlatformAndInitialisesMidas() {
        loginOn(EPlatform.ePlatform_QQ);
        String openId = TencentMsdk.getPlayerId();

        // With a QQ record, authorisation reports ret 1 with loginType 2 and initialises Midas
        // with the kp_actoken session type.
        TencentMsdk.isAutorize();
        idle();

        assertTrue(logs("AndroidAccount").contains("auth callback ret:1 loginType:2"));
        assertTrue(logs("APMidasPayAPI").contains(
                "init offerId=YOUR_OFFER_ID openId=" + openId + " sessionType=kp_actoken zoneId=1"));

        TencentMsdk.logOut();
        installWeixin();
        loginOn(EPlatform.ePlatform_Weixin);
        TencentMsdk.clickAutorize = true;
        TencentMsdk.judgeAutorize();
        idle();
        // After a WeChat login, the same check reports loginType 1.
        assertTrue(logs("AndroidAccount").contains("auth callback ret:1 loginType:1"));
    }

    @Test
    public void autorizeWithoutRecordFails() {
        TencentMsdk.isAutorize();
        idle();
        TencentMsdk.clickAutorize = true;
        TencentMsdk.judgeAutorize();
        idle();

        // With no login record, both checks fail, and Midas is never initialised.
        assertEquals(List.of("auth callback ret:0 loginType:2", "auth callback ret:0 loginType:1"),
                logs("AndroidAccount"));
        assertTrue(logs("APMidasPayAPI").isEmpty());
    }

    @Test
    public void wakeUpMakesAutoLoginUseItsPlatform() {
        // A QQ wake-up passed through onNewIntent sets the platform that autoLogin then uses.
        controller.newIntent(new Intent().putExtra("wakeup_platform", WeGame.QQPLATID));

        TencentMsdk.autoLogin();
        idle();

        assertEquals(List.of("login callback ret:1"), logs("AndroidAccount"));
        assertEquals(WeGame.QQPLATID, TencentMsdk.getLocalData().platform);
        // The wake-up flag is consumed by the login.
        assertFalse(MsdkCallback.walkUp);
    }

    @Test
    public void loginWithLocalInfoUsesTheStoredRecord() {
        loginOn(EPlatform.ePlatform_QQ);
        String openId = TencentMsdk.getPlayerId();
        int midasInits = logs("APMidasPayAPI").size();

        // Logging in from the stored record keeps the open id.
        TencentMsdk.LoginWithLocalInfo();
        idle();

        assertEquals(openId, TencentMsdk.getPlayerId());
        // Midas is initialised once more by that login.
        assertEquals(midasInits + 1, logs("APMidasPayAPI").size());
    }

    @Test
    public void countDownEndsWithTheLoginResultAndWithANewCountDown() throws Exception {
        // The login result ends the first countdown, and each new countdown replaces the one
        // before it. Of the three, only the last runs out within the 2-second sleep.
        TencentMsdk.startCountDown(1);
        WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
        idle();
        TencentMsdk.startCountDown(1);
        TencentMsdk.startCountDown(1);
        Thread.sleep(2000);

        // One Midas init from the login, one from the last countdown's judgeAutorize.
        assertEquals(2, logs("APMidasPayAPI").size());
    }

    @Test
    public void shareSendsTheIconAndLinkToTheTimeline() throws Exception {
        // Without WeChat, the share fails at once, and MsdkCallback logs flag -1.
        TencentMsdk.shareSend("come and play", "http://example.com/invite");
        assertTrue(logs("MsdkCallback").contains("share flag:-1 platform:1 desc:WeChat is not installed"));

        installWeixin();
        TencentMsdk.shareSend("come and play", "http://example.com/invite");

        // The share starts an activity in WeChat's package, carrying the timeline scene, the text,
        // the link and the icon's bytes.
        Intent sent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("WechatScene_Timeline", sent.getStringExtra("scene"));
        assertEquals("come and play", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("http://example.com/invite", sent.getStringExtra("url"));
        // The expected bytes come from the weixin_icon.png asset, encoded the same way through
        // CommonUtil.bitmap2Bytes.
        byte[] icon = CommonUtil.bitmap2Bytes(BitmapFactory.decodeStream(controller.get().getAssets().open("weixin_icon.png")));
        assertArrayEquals(icon, sent.getByteArrayExtra("image"));
        assertTrue(logs("MsdkCallback").contains("share flag:0 platform:1 desc:sent"));
    }

    @Test
    public void xinyueQueryReportsTheServersVipLevel() throws Exception {
        loginOn(EPlatform.ePlatform_QQ);
        // The server knows the QQ app key and maps this player's open id to VIP level 3.
        ProfileServer server = new ProfileServer(TencentMsdk.qqAppKey, Map.of(TencentMsdk.getPlayerId(), 3));
        try {
            // The query runs on a background thread, so awaitLogs waits for its line.
            TencentMsdk.profileUrl = server.url();
            TencentMsdk.requestXinyue();
            assertEquals(List.of("request xinyue callback isVIP:1level:3"), awaitLogs("TencentMsdk"));
        } finally {
            // Stopped in finally so that a failing assertion does not leave the server running.
            server.stop();
        }
    }

    @Test
    public void xinyueQueryFailsWhenLoggedOutOrRefused() throws Exception {
        TencentMsdk.requestXinyue();
        // When logged out, the query reports isVIP 0 and level -1.
        assertEquals(List.of("request xinyue callback isVIP:0level:-1"), awaitLogs("TencentMsdk"));

        installWeixin();
        loginOn(EPlatform.ePlatform_Weixin);
        // A server holding another key refuses the request.
        ProfileServer server = new ProfileServer("another key", Map.of(TencentMsdk.getPlayerId(), 3));
        try {
            TencentMsdk.profileUrl = server.url();
            TencentMsdk.requestXinyue();
            // awaitLogs returns on the first line, so this loop waits for the second line instead.
            for (int i = 0; i < 100 && logs("TencentMsdk").size() < 2; i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals("request xinyue callback isVIP:0level:-1", logs("TencentMsdk").get(1));
        } finally {
            server.stop();
        }
    }
}
