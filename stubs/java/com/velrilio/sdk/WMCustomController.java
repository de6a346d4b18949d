// Stand-in for the WindMill-style mediation SDK's privacy controller (package com.velrilio.sdk), which is not in
// the project. Defaults: the SDK may read every kind of device data and no value is overridden.
package com.velrilio.sdk;

import android.content.pm.PackageInfo;
import android.location.Location;

import java.util.List;

public class WMCustomController {

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUseAppList() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUsePermissionRecordAudio() {
        return true;
    }

    /** Null: the SDK reads the value itself (when allowed). */
    public String getDevOaid() {
        return null;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevImei() {
        return null;
    }

    public Location getLocation() {
        return null;
    }

    public String getMacAddress() {
        return null;
    }

    public List<PackageInfo> getInstalledPackages() {
        return null;
    }
}
