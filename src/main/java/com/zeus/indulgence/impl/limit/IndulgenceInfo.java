/*
 * Mutable description of one notice dialog, built by the show tasks and handed to
 * IndulgenceManager.setPayListener. Several getters use names that differ from their fields:
 * getItem1 returns the tips, getNotice2Url the second link, isNeedRealName the real-name button
 * flag and isForceExit the exit flag. getItem2 and isShowUpdateInfo return constants, so no setter
 * changes them.
 */
package com.zeus.indulgence.impl.limit;

/**
 * What the anti-addiction notice dialog shows: title, text, links, tip line and which buttons it
 * offers.
 */
public class IndulgenceInfo {

    private String title;
    private String content;
    private String tips;
    private String noticeUrl;
    private String secondNoticeUrl;
    private boolean showRealNameButton;
    /**
     * Defaults to true, so a notice shows a close button unless told otherwise.
     */
    private boolean showCloseButton = true;
    /**
     * Defaults to false; the pay-limit and no-certification notices set it to true.
     */
    private boolean cancelable;
    /**
     * Defaults to false. When it is true, PayDialogCallback.cancel finishes the activity and exits
     * the app, and onConfirm passes the flag to RealNameListener.
     */
    private boolean exitEnabled;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /**
     * The tip line under the text (time left, or the hint to certify).
     */
    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * The dialog reads the tip line under this name; it is null when setTips was never called.
     */
    public String getItem1() {
        return tips;
    }

    /**
     * No caller supplies a second line, so the dialog keeps it hidden.
     */
    public String getItem2() {
        return null;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setSecondNoticeUrl(String secondNoticeUrl) {
        this.secondNoticeUrl = secondNoticeUrl;
    }

    public String getNotice2Url() {
        return secondNoticeUrl;
    }

    /**
     * The main button leads to real-name certification.
     */
    public void setShowRealNameButton(boolean showRealNameButton) {
        this.showRealNameButton = showRealNameButton;
    }

    /**
     * True only when set; ShowTipTask sets it from the verification and channel checks.
     */
    public boolean isNeedRealName() {
        return showRealNameButton;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * The player may not go on playing: no close button, and leaving the dialog exits the game.
     */
    public void setExitEnabled(boolean exitEnabled) {
        this.exitEnabled = exitEnabled;
    }

    public boolean isForceExit() {
        return exitEnabled;
    }

    /**
     * No caller asks for the update link, so the dialog keeps it hidden.
     */
    public boolean isShowUpdateInfo() {
        return false;
    }

    @Override
    public String toString() {
        return "IndulgenceInfo{" +
                "title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", tips='" + tips + '\'' +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", secondNoticeUrl='" + secondNoticeUrl + '\'' +
                ", showRealNameButton=" + showRealNameButton +
                ", showCloseButton=" + showCloseButton +
                ", cancelable=" + cancelable +
                ", exitEnabled=" + exitEnabled +
                '}';
    }
}
