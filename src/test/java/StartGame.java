/*
 * Runs the game's start-up flow end to end under Robolectric and prints each step instead of
 * asserting. It starts the loopback gateway, launches the launcher activity and registers a
 * printing callback on the bridge. It then alternates run, which advances the main looper and
 * opens any activity the SDK started, with click, which taps a view by resource name on the newest
 * dialog. The result is read from the printed bridge state and the messages UnityPlayer recorded.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.ixmedor.dep3.yunbu.IYunBuCallback;
import com.ixmedor.dep3.yunbu.YunbuUtils;
import com.unity3d.player.UnityPlayer;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start example: does Unity's part. The gateway stand-in starts on loopback; Robolectric creates the
 * manifest's application and launches the launcher activity; the player accepts the privacy policy and
 * plays as a guest; the game asks for the login. It prints what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so the SDK's first network calls during startup
        // already find the gateway on loopback.
        GatewayStub.startForThisJvm();
        Application app = RuntimeEnvironment.getApplication();
        // The same intent a launcher would send, so the activity receives the launcher's action
        // and category.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(CustomUnityPlayerActivity.class, launch).setup();
        System.out.println("Started " + CustomUnityPlayerActivity.class.getName() + " in " + app.getClass().getName());

        // The game's C# creates the bridge and gives it its callback.
        YunbuUtils bridge = new YunbuUtils();
        // Registered before the first run, so callbacks fired during the privacy and login screens
        // are printed too.
        bridge.SetupCallback(new PrintingCallback());

        run(app);
        System.out.println("Privacy consent shown; the player agrees.");
        click("zeus_dialog_privacy_policy_checkbox");
        click("zeus_dialog_privacy_policy_start");
        run(app);
        System.out.println("Login screen shown; the player agrees to the terms and plays as a guest.");
        // The agreement box is ticked before the guest button because the login buttons read its
        // checked state.
        click("zeus_dialog_phone_login_checkbox");
        click("zeus_dialog_phone_login_guest");
        run(app);

        // Called only after the guest login has settled, so the bridge reports that session.
        bridge.Login();
        run(app);
        System.out.println("Channel " + bridge.getChannelName() + ", adult " + bridge.isAdult());
        System.out.println("Messages sent to the game: " + UnityPlayer.sentMessages);
    }

    /** Lets the main loop and the SDK's worker run for a while and opens the screens the SDK starts. */
    private static void run(Application app) throws InterruptedException {
        // Runs 30 rounds, each advancing the main looper's clock by 200 ms and sleeping 20 ms of
        // real time: 6 s of scheduled main-thread work and about 0.6 s for other threads.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Intent next;
            // Robolectric records started activities without creating them, so each one is built
            // and set up here.
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Intents without an explicit component are skipped silently.
                if (next.getComponent() != null) {
                    try {
                        @SuppressWarnings("unchecked")
                        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                        Robolectric.buildActivity(type, next).setup();
                    } catch (ClassNotFoundException e) {
                        System.out.println("Not an activity of this app: " + next);
                    }
                }
            }
            Thread.sleep(20);
        }
    }

    private static void click(String idName) {
        // Only the newest dialog is searched. A missing dialog or view is printed and skipped, so
        // the run continues and the output shows where the flow went astray.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            System.out.println("No dialog is showing for " + idName);
            return;
        }
        // The id is looked up by name in the dialog's own package, so the test needs no generated
        // R class.
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        View view = dialog.findViewById(id);
        if (view == null || !view.isShown()) {
            System.out.println("No view " + idName + " is shown on " + dialog.getClass().getName());
            return;
        }
        view.performClick();
    }

    /** What the game's C# side receives through the bridge callback. */
    private static class PrintingCallback implements IYunBuCallback {
        @Override public void onLoginFailed(int code, String s) { System.out.println("game <- onLoginFailed " + code + " " + s); }
        @Override public void onLogin(String openid, String token, String username) { System.out.println("game <- onLogin " + openid + " " + token + " " + username); }
        @Override public void onRealNameSuccess(int state) { System.out.println("game <- onRealNameSuccess " + state); }
        @Override public void onRealNameFailed() { System.out.println("game <- onRealNameFailed"); }
        @Override public void onExit() { System.out.println("game <- onExit"); }
        @Override public void onGotoMarketReward(String market) { System.out.println("game <- onGotoMarketReward " + market); }
        @Override public void onQQChatSuccess() { System.out.println("game <- onQQChatSuccess"); }
        @Override public void onQQChatFailed() { System.out.println("game <- onQQChatFailed"); }
        @Override public void onQQGroupSuccess() { System.out.println("game <- onQQGroupSuccess"); }
        @Override public void onQQGroupFailed() { System.out.println("game <- onQQGroupFailed"); }
        @Override public void onCdKeySuccess(String successMsg) { System.out.println("game <- onCdKeySuccess " + successMsg); }
        @Override public void onCdKeyFailed(int status, String errMsg) { System.out.println("game <- onCdKeyFailed " + status + " " + errMsg); }
    }
}
