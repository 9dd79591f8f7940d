/*
 * The base class of the activity tests. start() builds a fresh activity and call() invokes its
 * methods by name through Start.invoke. The static helpers read what the stubs logged and what the
 * activity saved. The main looper is idled after each step, so work that a stub posted has run
 * before any assertion.
 */
package com.brasazo.zombieroadkill;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the activity as Android does and calls it by name as the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameScripts {

	ActivityController<ZombieRoadkillActivity> controller;
	ZombieRoadkillActivity activity;

	/** Starts a new activity; the log then holds only what this one did. */
	void start() {
		ShadowLog.clear();
		// setup() runs create, start, postCreate, resume and visible, as a launch does.
		controller = Robolectric.buildActivity(ZombieRoadkillActivity.class).setup();
		activity = controller.get();
		idle();
	}

	Object call(String name, Object... args) throws Exception {
		Object result = Start.invoke(activity, name, args);
		// Callbacks that were posted, such as a fetch or a reward, land before the caller checks
		// the logs.
		idle();
		return result;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static List<String> logs(String tag, String prefix) {
		// An empty prefix keeps every line of the tag.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg)
				.filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
	}

	/** What reached Unity. */
	static List<String> unity() {
		return logs("Unity", "");
	}

	/** The messages that Platform's handler got. */
	static List<String> messages() {
		return logs("Platform", "message");
	}

	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. The file outlives start(), because each start builds a new
		// activity in the same application.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Zombie", 0);
	}
}
