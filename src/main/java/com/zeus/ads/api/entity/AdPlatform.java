/*
 * Names each ad network by the lower-case string getValue returns; GDT gives "gdt".
 */
package com.zeus.ads.api.entity;

/**
 * The ad network that filled an ad, as reported to the game.
 */
public enum AdPlatform {
    TRADPLUS("tradplus"),
    GDT("gdt"),
    TOUTIAO("toutiao"),
    SIGMOB("sigmob"),
    KUAISHOU("kuaishou");

    private final String value;

    AdPlatform(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
