package com.zeus.realname.impl.certification;

/**
 * Player state sent with a certification report: online (playing) or offline (left the game).
 */
public enum CertificationStatus {
    ONLINE,
    OFFLINE
}
