import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start example: does Unity's part. Robolectric creates the manifest's application, launches the launcher
 * activity and runs its main loop; this prints what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        CustomUnityPlayerActivity activity =
                Robolectric.buildActivity(CustomUnityPlayerActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Started " + activity.getClass().getName() + " in " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("The game received " + UnityPlayer.sentMessages.size() + " message(s): " + UnityPlayer.sentMessages);
    }
}
