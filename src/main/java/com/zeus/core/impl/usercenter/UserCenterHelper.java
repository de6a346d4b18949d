/*
 * Static entry points for the user center and for the personalized-content switch. showUserCenter
 * posts a ShowUserCenterTask to the main thread. The switch state is the close_personalized flag
 * in ZeusCache: togglePersonalized only flips the stored value, and the icon and auth listeners
 * change only when updatePersonalizedSwitch is called afterward.
 */
package com.zeus.core.impl.usercenter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;

public class UserCenterHelper {

    public static void togglePersonalized() {
        boolean closePersonalized = ZeusCache.getInstance().getBoolean("close_personalized");
        // A missing key reads as whatever getBoolean returns by default, and the negation of that
        // is saved.
        ZeusCache.getInstance().saveBoolean("close_personalized", !closePersonalized);
    }

    /**
     * 显示用户中心界面
     */
    public static void showUserCenter(Activity activity) {
        // A null activity is ignored, so no dialog and no analytics event occur.
        if (null != activity) {
            ZeusSDK.getInstance().runOnMainThread(new ShowUserCenterTask(activity));
        }
    }

    public static void updatePersonalizedSwitch(ImageView imageView) {
        Context context = ZeusSDK.getInstance().getContext();
        if (null == imageView || context == null) {
            return;
        }
        boolean closePersonalized = ZeusCache.getInstance().getBoolean("close_personalized");
        imageView.setImageResource(context.getResources().getIdentifier(closePersonalized ? "zeus_ic_switch_close" : "zeus_ic_switch_open",
                "drawable", context.getPackageName()));
        // The listener receives the inverse of the stored flag. For example, close_personalized
        // true shows zeus_ic_switch_close and reports false, meaning personalization is off.
        AuthListenerManager.getInstance().personalizedSwitch(!closePersonalized);
    }
}
