// Part of the Sigmob SDK stand-in (not the real SDK): the shared load/show engine of its two full-screen ad kinds.
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads by placement id (fills every request once the SDK is started) and plays a loaded ad:
 * start, end, close. Results come on the main thread.
 */
public class WindAdPlayer {
    public interface Events {
        void loadSuccess(String placementId);

        void loadError(WindAdError error, String placementId);

        void playStart(String placementId);

        void playEnd(String placementId);

        void playError(WindAdError error, String placementId);

        void closed(String placementId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();

    public void load(final String placementId, final Events events) {
        handler.post(() -> {
            if (!WindAds.sharedAds().isStarted()) {
                events.loadError(new WindAdError(WindAdError.ERROR_NOT_INIT, "sdk not started"), placementId);
            } else if (TextUtils.isEmpty(placementId)) {
                events.loadError(new WindAdError(WindAdError.ERROR_PLACEMENT_EMPTY, "placement id is empty"), placementId);
            } else {
                ready.add(placementId);
                events.loadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return placementId != null && ready.contains(placementId);
    }

    public void show(final String placementId, final Events events) {
        if (!ready.remove(placementId)) {
            handler.post(() -> events.playError(new WindAdError(WindAdError.ERROR_NOT_READY, "ad not ready"), placementId));
            return;
        }
        // Start, end and close fire together and nothing is shown. A real full-screen ad reports
        // close only after the user dismisses it.
        handler.post(() -> {
            events.playStart(placementId);
            events.playEnd(placementId);
            events.closed(placementId);
        });
    }
}
