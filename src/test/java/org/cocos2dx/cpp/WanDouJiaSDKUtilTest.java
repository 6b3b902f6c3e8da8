/*
 * Robolectric tests of the Wandoujia integration. WanDouJiaSDKUtil acts as the application class
 * and sets up the plugin at start. A cancelled login keeps the earlier player id, and logout
 * reports ret 0 to the game through the login callback.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.Game.idle;
import static org.cocos2dx.cpp.Game.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.wandoujia.mariosdk.plugin.api.api.WandouGamesApi;
import com.zenrezo.game.account.WanDouJiaSDKUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WanDouJiaSDKUtilTest {

    @Before
    public void launch() {
        Game.launch(null);
    }

    @Test
    public void applicationSetsUpThePluginAtStart() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WanDouJiaSDKUtil);
        List<String> calls = logs("WandouGamesApi");
        // The first four plugin calls come in this order; the activity's init follows later in the
        // log.
        assertEquals(List.of("initPlugin appKey=0", "create", "setLogEnabled true", "create"), calls.subList(0, 4));
        assertTrue(calls.contains("init " + AppActivity.instance));
    }

    @Test
    public void loginKeepsThePlayerIdAndCancelKeepsTheOldOne() {
        WanDouJiaSDKUtil.login(0);
        idle();
        String playerId = WanDouJiaSDKUtil.userId;
        // A successful login replaces the player id with a value other than "0".
        assertNotEquals("0", playerId);

        // The next login is cancelled, which reports ret 0 and leaves userId unchanged.
        WandouGamesApi.cancelNextLogin();
        WanDouJiaSDKUtil.login(0);
        idle();

        assertEquals(playerId, WanDouJiaSDKUtil.userId);
        assertEquals(List.of("login callback ret:1", "login callback ret:0"), logs("AndroidAccount"));
    }

    @Test
    public void logoutReportsZero() {
        WanDouJiaSDKUtil.logOut();
        idle();

        // Logout reports ret 0 through the login callback.
        assertEquals(List.of("login callback ret:0"), logs("AndroidAccount"));
    }
}
