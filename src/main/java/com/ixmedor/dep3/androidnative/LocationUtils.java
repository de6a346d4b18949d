/*
 * Fetches the device location and country information for a Unity game and reports results to the
 * GameBase object through UnitySendMessage. GetLocation checks fine and coarse permissions and
 * requests them when missing. Both the permission reply and the already-granted path lead to
 * getLocationLL, which tries the most accurate cached fix across enabled providers. Without a
 * cached fix it uses Google Play services' fused provider when available, otherwise the platform
 * LocationManager, and each live path stops its own updates after a fix. Each fix also goes
 * through reverse geocoding to send area, country code and country name.
 */
package com.ixmedor.dep3.androidnative;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.ixmedor.dep3.customactivity.ActivityLifeCycle;
import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class LocationUtils extends ActivityLifeCycle {
    private static final String TAG = "LocationUtils";
    /**
     * Reassigned by getLastKnownLocation and GetRealLocationCN; MyLocationListener uses it to
     * remove its own updates.
     */
    private LocationManager lm;
    /**
     * Request code for the permission dialog, matched in onRequestPermissionsResult to recognise
     * its reply.
     */
    private static final int requestLocationCode = 2176;
    /**
     * Holds the fix found by getLastKnownLocation; null when no enabled provider had a cached one.
     */
    Location location = null;
    private LocationCallback locationCallback;
    /**
     * Created together with locationRequest and locationCallback in GetRealLocation; until then it
     * stays null, which the lifecycle overrides check before touching updates.
     */
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;

    /**
     * Created in GetRealLocationCN and passed to removeUpdates once the first fix arrives.
     */
    private MyLocationListener listener;

    public LocationUtils() {
        Log.d(TAG, "LocationUtils Init-->");
        // Registers this instance as a lifecycle listener so the overridden permission and
        // lifecycle callbacks below can be delivered to it.
        CustomUnityPlayerActivity.registerLifeCycleListener(this);
    }

    public void GetLocation() {
        Log.d(TAG, "GetLocation 111-->");
        // empty_permissions is true only when both fine and coarse location are already granted.
        boolean empty_permissions = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        // Both permissions are requested together; the reply arrives later in
        // onRequestPermissionsResult, so nothing else happens here on that path.
        if (!empty_permissions) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    requestLocationCode);
        } else {
            getLocationLL();
        }
    }

    public void getLocationLL() {
        location = getLastKnownLocation();

        if (location != null) {
            String result = "维度：" + location.getLatitude()
                    + "\n"
                    + "经度：" + location.getLongitude();

            Log.d(TAG, "经纬度：" + result);
            getAddress(location);

            // The address messages from getAddress go out before this one; the payload is latitude
            // and longitude joined by a pipe, for example "31.2|121.4".
            UnityPlayer.UnitySendMessage("GameBase", "GetLocationSuccess", location.getLatitude() + "|" + location.getLongitude());
        } else {
            // With no cached fix, Play services availability picks the live source: the fused
            // client when it reports SUCCESS, otherwise the platform LocationManager.
            int googleApiAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
            if (googleApiAvailability == ConnectionResult.SUCCESS) {
                Log.e(TAG, "This device is supported Google Play.");
                GetRealLocation();
            } else {
                Log.e(TAG, "This device is not supported.");
                GetRealLocationCN();
            }
        }
    }

    /**
     * Requests live updates from the best enabled provider meeting medium accuracy and power, at
     * most every 1000 ms or 1 m; MyLocationListener handles the first fix and then unregisters.
     */
    public void GetRealLocationCN() {
        lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        Log.d(TAG, "缓存位置获取失败，尝试实时获取");
        listener = new MyLocationListener();

        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        criteria.setAltitudeRequired(false); //不要求海拔
        criteria.setBearingRequired(false); //不要求方位
        criteria.setCostAllowed(true); //允许产生资费
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);

        String provider = lm.getBestProvider(criteria, true);
        // getBestProvider with enabledOnly true returns null when no enabled provider fits, which
        // is reported as GetLocationFail with -1 and no listener is registered.
        if (provider == null) {
            UnityPlayer.UnitySendMessage("GameBase", "GetLocationFail", "-1");
            return;
        }
        lm.requestLocationUpdates(provider,
                1000, 1, listener);
    }


    /**
     * Scans enabled providers and keeps the cached fix with the smallest accuracy radius; a 5 m
     * GPS fix beats a 30 m network fix. Returns null when the provider list is empty or no
     * provider has a cached fix.
     */
    private Location getLastKnownLocation() {
        Activity act = getActivity();
        lm = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = lm.getProviders(true);

        Location bestLocation = null;
        for (String provider : providers) {
            // Returns null only when both fine and coarse are denied; one granted permission is
            // enough to continue.
            if (ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(act, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            Location location = lm.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            // getAccuracy is a radius in metres, so a lower value means a more precise fix.
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    private static String getCDMACountryIso() {
        try {

            Class<?> systemProperties = Class.forName("android.os.SystemProperties");

            Method get = systemProperties.getMethod("get", String.class);

            // The property is read through reflection because SystemProperties is not public API.
            // The first three digits are the MCC. A short or non-numeric value throws, and that
            // failure is caught below like the reflection failures.
            int mcc = Integer.parseInt(((String) get.invoke(systemProperties, "ro.cdma.home.operator.numeric")).substring(0,3));

            // MCCs not listed in this switch fall through to the null return.
            switch (mcc) {
                case 310:
                case 311:
                case 312:
                case 316:
                    return "US";
                case 330:
                    return "PR";
                case 283:
                    return "AM";
                case 255:
                    return "UA";
                case 204:
                    return "NL";
                case 455:
                    return "MO";
                case 414:
                    return "MM";
                case 247:
                    return "LV";
                case 232:
                    return "AT";
                case 619:
                    return "SL";
                case 262:
                    return "DE";
                case 434:
                    return "UZ";
                case 450:
                    return "KR";
                case 460:
                    return "CN";
                case 634:
                    return "SD";
            }

        } catch (ClassNotFoundException ignored) {

        } catch (NoSuchMethodException ignored) {

        } catch (IllegalAccessException ignored) {

        } catch (InvocationTargetException ignored) {

        } catch (NullPointerException ignored) {

        } catch (NumberFormatException ignored) {

        } catch (IndexOutOfBoundsException ignored) {

        }
        // Reached for unlisted MCCs and for every caught exception.
        return null;
    }

    /**
     * Tries sources in order and returns the first two-letter value in upper case: SIM country,
     * then the first configured locale's country, then the network country (or the CDMA MCC
     * mapping on CDMA phones), and finally US. A SIM value of "cn" gives "CN".
     */
    public String GetCountryCode() {
        Context context = getActivity();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String simCountry = telephonyManager.getSimCountryIso();
            // The length check skips empty values so the later fallbacks still get a chance.
            if (simCountry != null && simCountry.length() == 2) {
                return simCountry.toUpperCase();
            }
        }

        Locale locate = context.getResources().getConfiguration().getLocales().get(0);
        String country = locate.getCountry();
        if (country != null && country.length() == 2) {
            return country.toUpperCase();
        }

        if (telephonyManager != null) {
            String countryMcc;
            // CDMA phones go through the system-property MCC lookup instead of
            // getNetworkCountryIso.
            if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                countryMcc = getCDMACountryIso();
            } else {
                countryMcc = telephonyManager.getNetworkCountryIso().toUpperCase();
            }

            if (countryMcc != null && countryMcc.length() == 2) {
                return countryMcc.toUpperCase();
            }
        }
        return "US";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult 11-->" + requestCode);
        // Replies with any other request code are ignored.
        switch (requestCode) {
            case requestLocationCode:
                // Success needs both entries granted, in the order of the requested array: fine,
                // then coarse.
                boolean adopt_permissions = grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED;
                if (adopt_permissions) {
                    Log.d(TAG, "onRequestPermissionsResult-->同意了权限");
                    getLocationLL();
                } else {
                    Log.d(TAG, "onRequestPermissionsResult-->拒绝了权限");
                    // After a denial no location attempt follows.
                    UnityPlayer.UnitySendMessage("GameBase", "UserRefusePermission", "0");
                }
                break;
        }
    }

    /**
     * Reverse-geocodes one fix with English names and sends admin area, country code and country
     * name as three messages. Any exception, including an empty result list failing at get(0),
     * sends GetAdminAreaFail instead; a null fix sends nothing.
     */
    private void getAddress(Location mlocation) {
        Log.d(TAG, "getAddress：" + mlocation);
        if (mlocation != null) {
            try {
                Geocoder ge = new Geocoder(getActivity(), Locale.ENGLISH);
                List<Address> list = ge.getFromLocation(mlocation.getLatitude(), mlocation.getLongitude(), 1);
                Log.d(TAG, "获取地址信息：" + list.toString());

                Log.d(TAG, "获取地址信息 省份：" + list.get(0).getAdminArea());
                Log.d(TAG, "获取地址信息 国家代码：" + list.get(0).getCountryCode());
                Log.d(TAG, "获取地址信息 国家名字：" + list.get(0).getCountryName());

                UnityPlayer.UnitySendMessage("GameBase", "GetAdminAreaSuccess", list.get(0).getAdminArea());
                UnityPlayer.UnitySendMessage("GameBase", "GetCountryCodeSuccess", list.get(0).getCountryCode());
                UnityPlayer.UnitySendMessage("GameBase", "GetCountryNameSuccess", list.get(0).getCountryName());


            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Exception：" + e.toString());

                UnityPlayer.UnitySendMessage("GameBase", "GetAdminAreaFail", "");
            }
        }
    }

    /**
     * Builds the fused client, request and callback and stores them in fields so the lifecycle
     * overrides can re-register or remove the same callback.
     */
    private void GetRealLocation() {

        Log.d(TAG, "GetRealLocation 缓存位置获取失败，尝试实时获取");
        Activity act = getActivity();
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(act);
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Reports every non-null fix in the batch, then removes itself so only one batch is
        // handled per registration.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                Log.d(TAG, "onLocationResult 结果 = " + result);
                if (result == null) {
                    return;
                }
                List<Location> locationList = result.getLocations();
                for (Location location : locationList) {
                    if (location != null) {
                        getAddress(location);
                        UnityPlayer.UnitySendMessage("GameBase", "GetLocationSuccess", location.getLatitude() + "|" + location.getLongitude());
                    }
                }
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
        };
        // The cached last location is tried first; 1-second high-accuracy updates are requested
        // only when it comes back null.
        fusedLocationClient.getLastLocation().addOnSuccessListener(act, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                Log.d(TAG, "获取最后一次地址信息缓存 onSuccess：" + location);

                if (location != null) {
                    getAddress(location);
                    UnityPlayer.UnitySendMessage("GameBase", "GetLocationSuccess", location.getLatitude() + "|" + location.getLongitude());
                }else{
                    fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
                }
            }
        });
    }

    /**
     * Once GetRealLocation has created the client, every resume registers the stored callback
     * again, even if it had already removed itself after a result.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fusedLocationClient != null) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Pause stops fused updates, and onResume registers them again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Handles LocationManager updates from GetRealLocationCN, reporting the first fix the same way
     * as the other paths and then unregistering through the shared lm field.
     */
    class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            Log.d(TAG, "onLocationChanged location" + location);
            getAddress(location);
            UnityPlayer.UnitySendMessage("GameBase", "GetLocationSuccess", location.getLatitude() + "|" + location.getLongitude());
            lm.removeUpdates(listener);
        }

        @Override
        public void onProviderDisabled(String provider) {
            Log.d(TAG, "LocationUtils provider 关闭了");
            // A disabled provider is reported as GetLocationFail with -1.
            UnityPlayer.UnitySendMessage("GameBase", "GetLocationFail", "-1");
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d(TAG, "LocationUtils provider 开启了");
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.d(TAG, "LocationUtils onStatusChanged - provider:" + provider
                    + " status:" + status);
        }

    }
}
