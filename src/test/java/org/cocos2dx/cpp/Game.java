package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches the game as the launcher does, and reads what reached the log. */
public final class Game {

    private Game() {
    }

    public static ActivityController<AppActivity> launch(Intent intent) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
        if (intent != null) {
            launch.putExtras(intent);
        }
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, launch).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Waits, a few seconds at most, for a log line that a background thread has queued on the main thread. */
    public static List<String> awaitLogs(String tag) throws InterruptedException {
        for (int i = 0; i < 100 && logs(tag).isEmpty(); i++) {
            Thread.sleep(50);
            idle();
        }
        return logs(tag);
    }
}
