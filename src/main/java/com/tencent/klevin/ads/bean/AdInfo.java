/*
 * Immutable value object for one advertised app: the constructor or the Parcel constructor fills
 * every field once, writeToParcel writes them in the same order, and getters expose them; the
 * compliance listeners use posId and requestId for reports and the permission and privacy URLs for
 * links.
 */
package com.tencent.klevin.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the download-compliance screens show about the advertised app; travels in the "adInfo"
 * intent extra.
 */
public class AdInfo implements Parcelable {
    /**
     * Ad position id; reports put it in Sspservice.Position.posId.
     */
    private final long posId;
    /**
     * Request id passed to AdReporter with each compliance event.
     */
    private final String requestId;
    private final String appName;
    private final String developer;
    private final String appVersion;
    private final String appUpdateTime;
    private final String appIconUrl;
    /**
     * Opened in the browser by PermissionDescClickListener through LinkOpener.
     */
    private final String appPermissionUrl;
    /**
     * Opened in the browser by PrivacyPolicyClickListener through LinkOpener.
     */
    private final String appPrivacyUrl;

    /**
     * There are no checks: null strings are kept and survive parceling, since writeString and
     * readString carry null.
     */
    public AdInfo(long posId, String requestId, String appName, String developer, String appVersion,
                  String appUpdateTime, String appIconUrl, String appPermissionUrl, String appPrivacyUrl) {
        this.posId = posId;
        this.requestId = requestId;
        this.appName = appName;
        this.developer = developer;
        this.appVersion = appVersion;
        this.appUpdateTime = appUpdateTime;
        this.appIconUrl = appIconUrl;
        this.appPermissionUrl = appPermissionUrl;
        this.appPrivacyUrl = appPrivacyUrl;
    }

    /**
     * Must read in writeToParcel's order, the long posId first and then eight strings; a mismatch
     * shifts every later field.
     */
    protected AdInfo(Parcel in) {
        posId = in.readLong();
        requestId = in.readString();
        appName = in.readString();
        developer = in.readString();
        appVersion = in.readString();
        appUpdateTime = in.readString();
        appIconUrl = in.readString();
        appPermissionUrl = in.readString();
        appPrivacyUrl = in.readString();
    }

    /**
     * Required by Parcelable so the system can rebuild an AdInfo from a Parcel.
     */
    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(posId);
        dest.writeString(requestId);
        dest.writeString(appName);
        dest.writeString(developer);
        dest.writeString(appVersion);
        dest.writeString(appUpdateTime);
        dest.writeString(appIconUrl);
        dest.writeString(appPermissionUrl);
        dest.writeString(appPrivacyUrl);
    }

    @Override
    public int describeContents() {
        // There are no file descriptors inside.
        return 0;
    }

    public long getPosId() {
        return posId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAppName() {
        return appName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppUpdateTime() {
        return appUpdateTime;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getAppPermissionUrl() {
        return appPermissionUrl;
    }

    public String getAppPrivacyUrl() {
        return appPrivacyUrl;
    }
}
