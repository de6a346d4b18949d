/*
 * Drives LocationUtils end to end under Robolectric. After a guest login through LoginTestSupport,
 * it triggers a location permission request, feeds permission results back into the game activity,
 * and checks the GameBase messages recorded by UnityPlayer. Robolectric shadows of the location
 * and telephony services set up each case by switching location off or on, simulating a fix or
 * setting the SIM country.
 */
package com.ixmedor.dep3.androidnative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Location as the game asks for it: LocationUtils asks for the location permissions, the answer
 * comes back through the Unity activity, and the result reaches Unity's GameBase.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Keeps only the messages sent to GameBase, in send order, so messages to other Unity objects
     * don't affect the assertions.
     */
    private static List<String> gameBaseMessages() {
        List<String> out = new ArrayList<>();
        // Walks a copy, so a message appended while filtering can't break the loop.
        for (String m : new ArrayList<>(UnityPlayer.sentMessages)) {
            if (m.startsWith("GameBase.")) {
                out.add(m);
            }
        }
        return out;
    }

    @Test
    public void locationReachesGameAfterPermissionIsGranted() throws Exception {
        GatewayStub gateway = GatewayStub.startForThisJvm();
        LoginTestSupport.launch();
        LoginTestSupport.acceptConsent();
        LoginTestSupport.guestLogin();
        Activity game = LoginTestSupport.game;
        // Drops the messages sent during launch and login, so the assertions see only location
        // traffic.
        UnityPlayer.sentMessages.clear();

        LocationUtils location = new LocationUtils();
        location.GetLocation();
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertArrayEquals(LOCATION, asked.requestedPermissions);

        // One denied entry out of the two is enough for the game to get UserRefusePermission(0).
        game.onRequestPermissionsResult(asked.requestCode, LOCATION, new int[]{GRANTED, DENIED});
        assertEquals(List.of("GameBase.UserRefusePermission(0)"), gameBaseMessages());

        // Location switched off: the game hears that it failed.
        shadowOf(game.getApplication()).grantPermissions(LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(false);
        // Replays the same request code without a new request. The earlier refusal is still listed
        // because the messages weren't cleared before this check.
        game.onRequestPermissionsResult(asked.requestCode, LOCATION, new int[]{GRANTED, GRANTED});
        assertEquals(List.of("GameBase.UserRefusePermission(0)", "GameBase.GetLocationFail(-1)"), gameBaseMessages());
        UnityPlayer.sentMessages.clear();

        // No cached fix: a live request is made, and its first fix reaches the game.
        locations.setLocationEnabled(true);
        game.onRequestPermissionsResult(asked.requestCode, LOCATION, new int[]{GRANTED, GRANTED});
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        fix.setAccuracy(5);
        locations.simulateLocation(fix);
        // Runs the main looper so the simulated fix reaches its listener before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // No geocoder result here: the address part fails, and the coordinates arrive.
        assertEquals(List.of("GameBase.GetAdminAreaFail()", "GameBase.GetLocationSuccess(31.25|121.5)"),
                gameBaseMessages());

        // Asked again, the fix is cached and the coordinates arrive once more.
        location.GetLocation();
        // Nothing is fed back to the activity here, yet the pair repeats at once, so the second
        // call answers without a new permission result.
        assertEquals(List.of("GameBase.GetAdminAreaFail()", "GameBase.GetLocationSuccess(31.25|121.5)",
                "GameBase.GetAdminAreaFail()", "GameBase.GetLocationSuccess(31.25|121.5)"), gameBaseMessages());

        TelephonyManager phone = (TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimCountryIso("de");
        // The SIM country "de" comes back upper-cased.
        assertEquals("DE", location.GetCountryCode());
        gateway.stop();
    }
}
