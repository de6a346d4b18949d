/*
 * Stand-in for Unity's UnityPlayer (the Unity engine is not rebuilt here): keeps the current activity
 * and records and prints every message that Java sends to the game.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unity's UnityPlayer is a FrameLayout view; this one is a plain class.
 */
public class UnityPlayer {
    public static Activity currentActivity;

    /** Every message sent to the game, as "object.method(argument)", oldest first. */
    public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<>());

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        String message = gameObject + "." + method + "(" + argument + ")";
        sentMessages.add(message);
        System.out.println("UnitySendMessage " + message);
    }
}
