/*
 * Supplies an ad SDK controller (it extends WMCustomController) with values the host app sets.
 * Permission flags are returned exactly as set, and all of them start true. Device identifiers and
 * the location override the superclass values once set. Each identifier getter returns the stored
 * value when it is non-null and otherwise defers to the superclass. The app list comes from the
 * PackageManager of the Context given to setActivity, so getAllUserInstalledApps returns null
 * until that call is made.
 */
package com.velrilio.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomDeviceController extends WMCustomController {

    private static final String TAG = "CustomDeviceController";
    /**
     * Used only to reach the PackageManager; stays null until setActivity is called.
     */
    private Context activity;

    public void setActivity(Context context) {
        this.activity = context;
    }


    /**
     * Collects installed packages whose ApplicationInfo lacks FLAG_SYSTEM and logs them. Returns
     * null when no Context was set or when any step throws, so callers must handle null as well as
     * an empty list.
     */
    public List<PackageInfo> getAllUserInstalledApps() {
        try {
            if (activity != null) {
                PackageManager pm = activity.getPackageManager();
                // Besides installed packages, the GET_UNINSTALLED_PACKAGES flag also lists
                // packages that were removed but whose data was kept.
                List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);// 指定按照何种flag去获取包信息
                List<PackageInfo> userPackages = new ArrayList<PackageInfo>();
                for (PackageInfo info : packages) {
                    // This is a bit test: a system app the user has updated still carries
                    // FLAG_SYSTEM, so the AND is nonzero and the app is skipped.
                    if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        // 只用开启获取用户安装的应用
                        userPackages.add(info);
                    }
                }
                Log.d(TAG,"getAllUserInstalledApps -- " + userPackages);
                return userPackages;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Each flag stays true until its matching setter changes it, and its getter returns it
     * unchanged.
     */
    private boolean isCanUseAndroidId = true;
    private boolean isCanUsePhoneState = true;
    private boolean isCanUseLocation = true;
    private boolean isCanUseAppList = true;
    private boolean isCanUseWifiState = true;
    private boolean isCanUseWriteExternal = true;

    private boolean isCanUsePermissionRecordAudio = true;

    /**
     * For these override values, null means the getter falls back to the superclass result.
     */
    private String devOaid;

    private String androidId;

    private String devImei;

    private Location location;

    private String macAddress;

    @Override
    public boolean isCanUseAndroidId() {
        return isCanUseAndroidId;
    }

    @Override
    public boolean isCanUsePhoneState() {
        return isCanUsePhoneState;
    }

    @Override
    public boolean isCanUseLocation() {
        return isCanUseLocation;
    }

    @Override
    public boolean isCanUseAppList() {
        return isCanUseAppList;
    }

    @Override
    public boolean isCanUseWifiState() {
        return isCanUseWifiState;
    }

    @Override
    public boolean isCanUseWriteExternal() {
        return isCanUseWriteExternal;
    }

    @Override
    public boolean isCanUsePermissionRecordAudio() {
        return isCanUsePermissionRecordAudio;
    }

    @Override
    public String getDevOaid() {
        if (devOaid != null) {
            return devOaid;
        }
        return super.getDevOaid();
    }

    @Override
    public String getAndroidId() {
        if (androidId != null) {
            return androidId;
        }
        return super.getAndroidId();
    }

    @Override
    public String getDevImei() {
        if (devImei != null) {
            return devImei;
        }
        return super.getDevImei();
    }

    @Override
    public Location getLocation() {
        if (location != null) {
            return location;
        }
        return super.getLocation();
    }

    @Override
    public String getMacAddress() {
        if (macAddress != null) {
            return macAddress;
        }
        return super.getMacAddress();
    }

    /**
     * When the app-list flag is false, this returns this class's own list from
     * getAllUserInstalledApps, which is null if setActivity was never called. When the flag is
     * true, it returns the superclass result.
     */
    @Override
    public List<PackageInfo> getInstalledPackages() {

        if (!isCanUseAppList) {
            return getAllUserInstalledApps();
        }
        return super.getInstalledPackages();
    }

    public void setCanUseAndroidId(boolean canUseAndroidId) {
        this.isCanUseAndroidId = canUseAndroidId;
    }

    public void setCanUsePhoneState(boolean canUsePhoneState) {
        this.isCanUsePhoneState = canUsePhoneState;
    }

    public void setCanUseLocation(boolean canUseLocation) {
        this.isCanUseLocation = canUseLocation;
    }

    public void setCanUseAppList(boolean canUseAppList) {
        this.isCanUseAppList = canUseAppList;
    }

    public void setCanUseWifiState(boolean canUseWifiState) {
        this.isCanUseWifiState = canUseWifiState;
    }

    public void setCanUseWriteExternal(boolean canUseWriteExternal) {
        this.isCanUseWriteExternal = canUseWriteExternal;
    }

    public void setCanUsePermissionRecordAudio(boolean canUsePermissionRecordAudio) {
        this.isCanUsePermissionRecordAudio = canUsePermissionRecordAudio;
    }

    /**
     * Passing null here makes getDevOaid return the superclass value again; the same holds for the
     * other identifier setters.
     */
    public void setDevOaid(String devOaid) {
        this.devOaid = devOaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setDevImei(String devImei) {
        this.devImei = devImei;
    }

    /**
     * Builds a new Location from the float arguments, which are widened to double, and stamps it
     * with the current time in milliseconds. It replaces any earlier location rather than updating
     * it.
     */
    public void setLocation(float latitude, float Longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);//设置纬度
        location.setLongitude(Longitude);//设置经度
        location.setTime(new Date().getTime());
        this.location = location;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
