/*
 * Replays a calls file against one activity, then runs the rest of its lifecycle. Other tests
 * share invoke() through GameScripts.call. The main looper is idled after every call, so posted
 * work prints before that call's result line.
 */
package com.brasazo.zombieroadkill;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: plays the part of the game's Unity scripts. Android starts the activity, then each
 * line of the calls file (-Dcalls=FILE, default sample.calls), a method name and its int
 * arguments, is called by name on the activity and printed with what it returned.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		// Prints every Log line to standard output, mixed in with the call lines.
		ShadowLog.stream = System.out;
		ActivityController<ZombieRoadkillActivity> controller =
				Robolectric.buildActivity(ZombieRoadkillActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "sample.calls")))) {
			String[] words = line.trim().split("\\s+");
			// A blank line splits into one empty word, so it is skipped along with # lines.
			if (words[0].isEmpty() || words[0].startsWith("#")) {
				continue;
			}
			Object[] args = new Object[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				// A word that is not an int throws NumberFormatException and ends the run.
				args[i - 1] = Integer.valueOf(words[i]);
			}
			Object result;
			try {
				result = invoke(controller.get(), words[0], args);
			} catch (InvocationTargetException e) {
				result = "threw " + e.getCause();
			}
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("call " + line.trim() + " -> " + result);
		}
		controller.pause().stop().destroy();
	}

	/** Calls a method by name, private ones too, as Unity's AndroidJavaObject.Call does. */
	static Object invoke(Object target, String name, Object... args) throws Exception {
		// Searches the runtime class first, so an override is found before the method it
		// overrides. Among overloads with the same count, whichever getDeclaredMethods lists first
		// is called.
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getName().equals(name) && method.getParameterCount() == args.length) {
					method.setAccessible(true);
					return method.invoke(target, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}
}
