/*
 * Robolectric tests that launching AppActivity starts each integration: the static instance is
 * set, the orientation is landscape, the 4399 init is logged, MSDK receives the launch intent's
 * wake-up, and Wandoujia is initialised. A second test checks that pause and resume reach
 * Wandoujia with the activity.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.consts.EPlatform;
import com.zenrezo.game.account.MsdkCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchSetsEveryPartGoing() {
        // walkUp is static and outlives earlier tests, so it is reset before the launch.
        MsdkCallback.walkUp = false;
        // Game.launch copies this intent's extras into the launch intent.
        Intent wakeUp = new Intent().putExtra("wakeup_platform", WeGame.WXPLATID);

        AppActivity activity = Game.launch(wakeUp).get();

        assertSame(activity, AppActivity.instance);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(logs("SingleOperateCenter").contains("init gameKey=YOUR_M4399_APP_KEY gameName=TLDK orientation="
                + ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE + " debug=false"));
        // The MSDK observer is set: the launch intent's wake-up reached it.
        assertTrue(MsdkCallback.walkUp);
        assertEquals(EPlatform.ePlatform_Weixin, MsdkCallback.walkUpPlatform);
        assertTrue(logs("WandouGamesApi").contains("init " + activity));
    }

    @Test
    public void pauseAndResumeReachWandoujia() {
        ActivityController<AppActivity> controller = Game.launch(null);
        AppActivity activity = controller.get();

        // Drives onPause and then onResume, each forwarded with the activity.
        controller.pause().resume();

        assertTrue(logs("WandouGamesApi").contains("onPause " + activity));
        assertTrue(logs("WandouGamesApi").contains("onResume " + activity));
    }
}
