/*
 * Process-wide registry keyed by placement id: add stores a load or show listener, get finds it
 * again from the placement id a Sigmob callback carries, and removeListeners drops both.
 */
package com.tradplus.ads.sigmob;

import com.tradplus.ads.base.adapter.TPLoadAdapterListener;
import com.tradplus.ads.base.adapter.TPShowAdapterListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The Sigmob ad objects are shared singletons that report only a placement id, so the adapters'
 * load and show listeners are kept here by placement id.
 */
public class SigmobInterstitialCallbackRouter {
    private static SigmobInterstitialCallbackRouter instance;
    private final Map<String, TPLoadAdapterListener> listeners = new HashMap<>();
    private final Map<String, TPShowAdapterListener> showListeners = new HashMap<>();

    /**
     * synchronized so two first calls cannot create two routers.
     */
    public static synchronized SigmobInterstitialCallbackRouter getInstance() {
        if (instance == null) {
            instance = new SigmobInterstitialCallbackRouter();
        }
        return instance;
    }

    public void addListener(String placementId, TPLoadAdapterListener listener) {
        // A second add for the same placement replaces the earlier listener.
        listeners.put(placementId, listener);
    }

    public TPLoadAdapterListener getListener(String placementId) {
        // Returns null when nothing is registered for the placement.
        return listeners.get(placementId);
    }

    public void addShowListener(String placementId, TPShowAdapterListener listener) {
        showListeners.put(placementId, listener);
    }

    public TPShowAdapterListener getShowListener(String placementId) {
        return showListeners.get(placementId);
    }

    /**
     * Removes the entry from both maps, so a later lookup for the placement returns null.
     */
    public void removeListeners(String placementId) {
        listeners.remove(placementId);
        showListeners.remove(placementId);
    }
}
