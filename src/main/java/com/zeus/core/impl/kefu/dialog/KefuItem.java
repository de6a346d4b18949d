/*
 * A plain pair of public, mutable fields; picker popups show title, and the picked item's code is
 * the value passed on.
 */
package com.zeus.core.impl.kefu.dialog;

/**
 * One entry of a picker popup: the shown title and the code that is sent.
 */
public class KefuItem {

    public String title;
    public String code;

    public KefuItem(String title, String code) {
        this.title = title;
        this.code = code;
    }
}
