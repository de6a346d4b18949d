/*
 * Test helpers that let the SDK's dialog screens run under Robolectric. runFor and await move the
 * main loop forward, either by fake time or until a condition holds, and bring up each
 * ZeusDialogActivity the SDK started in between. view and click look up dialog views by resource
 * id name and tap them. storage and setStatic reach non-public SDK state through reflection. Every
 * helper works on the shared main looper and application, so calls take effect in test order on
 * the test thread.
 */
package com.zeus.policy;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zeus.core.impl.base.activity.ZeusDialogActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Drives the SDK screens of the policy, real-name and anti-addiction tests: lets the main loop
 * run, opens the dialog host activities the SDK starts, finds and taps views by id name.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * Lets the main loop run for the given time (fake clock), then opens every ZeusDialogActivity
     * started meanwhile; returns the last one, null if none was started.
     */
    public static ZeusDialogActivity runFor(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        ZeusDialogActivity last = null;
        Intent next;
        // getNextStartedActivity removes each intent from the queue, so every started activity is
        // seen once. Intents for other classes are dropped, and a later runFor never returns a
        // host already returned.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && ZeusDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                // setup() takes the host through create, start and resume so its dialog shows;
                // when several hosts were started, each is built but only the last is returned.
                last = Robolectric.buildActivity(ZeusDialogActivity.class, next).setup().get();
            }
        }
        return last;
    }

    /**
     * Runs the main loop without moving the clock until the condition holds (answers of the
     * gateway come back through the main loop).
     */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        boolean held;
        // The deadline is 20 s of wall-clock time, unlike the fake clock of runFor. The condition
        // is tested before each pass, and held keeps its last result, so the assertion reports
        // that final check. The 10 ms sleep gives other threads time to post to the main loop.
        while (!(held = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, held);
    }

    public static View view(Dialog dialog, String idName) {
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        View view = dialog.findViewById(id);
        assertNotNull(idName, view);
        return view;
    }

    public static void click(Dialog dialog, String idName) {
        View view = view(dialog, idName);
        assertTrue(idName + " is not shown", dialog.isShowing() && view.isShown());
        view.performClick();
        // Idling after the tap runs work the click posted, such as a dismiss or a new dialog,
        // before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    public static Activity gameActivity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Puts a server switch for this run, as the configuration would (ZeusStorageManager.put). */
    public static void storage(String key, String value) throws Exception {
        Class<?> type = Class.forName("com.zeus.core.impl.storage.ZeusStorageManager");
        Method put = type.getDeclaredMethod("put", String.class, String.class);
        put.setAccessible(true);
        put.invoke(type.getMethod("getInstance").invoke(null), key, value);
    }

    /** Sets a static field of a bridge class that keeps state across tests of one JVM. */
    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
