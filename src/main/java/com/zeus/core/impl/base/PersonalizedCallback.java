/*
 * Receives AuthListenerManager.personalizedSwitch with the switch state as open.
 */
package com.zeus.core.impl.base;

/**
 * Implemented by services that follow the user's personalized-content switch (user center).
 */
public interface PersonalizedCallback {

    void personalizedSwitch(boolean open);
}
