/*
 * Carries one server-described update from CheckUpdateCallback, through UpdateManager, to the
 * dialog activity. It can travel in an Intent because it is Parcelable. The parcel constructor and
 * writeToParcel must handle the same fields in the same order and with the same types. If one
 * changes without the other, every later field is misread. Booleans travel as one byte, where
 * nonzero means true.
 */
package com.zeus.core.impl.update;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {

    private String appKey;
    /**
     * Has a setter but no getter, so it is only carried through the parcel and toString.
     */
    private String channel;
    private String appName;
    private String packageName;

    private String downloadUrl;
    private String updateDesc;
    private boolean forceUpgrade;
    /**
     * Must be strictly greater than the running app's version code for the update to be offered.
     */
    private int versionCode;
    private String versionName;
    /**
     * Compared with the installed app's signature, ignoring case, in handleUpdateInfo. A mismatch
     * drops the update when both values are non-empty.
     */
    private String apkSign;
    private String apkMd5;
    /**
     * Size in bytes. showUpdateDialog divides it by 1024 twice to build the MB label.
     */
    private long fileSize;
    /**
     * True only when the server's updateMethod was exactly cdn. It forces the in-SDK download
     * path.
     */
    private boolean cdnUpdate;

    /**
     * Leaves every field null, false or zero until the setters fill it.
     */
    public UpdateInfo() {
    }

    /**
     * Used by UpdateInfoCreator. Each read mirrors one write in writeToParcel, in the same
     * position.
     */
    protected UpdateInfo(Parcel in) {
        appKey = in.readString();
        channel = in.readString();
        appName = in.readString();
        packageName = in.readString();
        downloadUrl = in.readString();
        updateDesc = in.readString();
        // Any nonzero byte reads as true, which matches the 1 or 0 that is written.
        forceUpgrade = in.readByte() != 0;
        versionCode = in.readInt();
        versionName = in.readString();
        apkSign = in.readString();
        apkMd5 = in.readString();
        fileSize = in.readLong();
        cdnUpdate = in.readByte() != 0;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setCdnUpdate(boolean cdnUpdate) {
        this.cdnUpdate = cdnUpdate;
    }

    public String getApkSign() {
        return apkSign;
    }

    public void setApkSign(String apkSign) {
        this.apkSign = apkSign;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public void setUpdateDesc(String updateDesc) {
        this.updateDesc = updateDesc;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isCdnUpdate() {
        return cdnUpdate;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    /**
     * Lists every field, including channel, which is otherwise unreadable from outside.
     */
    @Override
    public String toString() {
        return "UpdateInfo{" +
                "appKey='" + appKey + '\'' +
                ", channel='" + channel + '\'' +
                ", appName='" + appName + '\'' +
                ", packageName='" + packageName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateDesc='" + updateDesc + '\'' +
                ", forceUpgrade=" + forceUpgrade +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", apkSign='" + apkSign + '\'' +
                ", apkMd5='" + apkMd5 + '\'' +
                ", fileSize=" + fileSize +
                ", cdnUpdate=" + cdnUpdate +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appKey);
        dest.writeString(channel);
        dest.writeString(appName);
        dest.writeString(packageName);
        dest.writeString(downloadUrl);
        dest.writeString(updateDesc);
        dest.writeByte((byte) (forceUpgrade ? 1 : 0));
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(apkSign);
        dest.writeString(apkMd5);
        dest.writeLong(fileSize);
        dest.writeByte((byte) (cdnUpdate ? 1 : 0));
    }

    /**
     * When unparcelling, the platform looks up this field by the name CREATOR. It must stay
     * public, static and final.
     */
    public static final Parcelable.Creator<UpdateInfo> CREATOR = new UpdateInfoCreator();
}
