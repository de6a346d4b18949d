/*
 * Keeps one floating image button in static state and attaches it to an activity's window through
 * WindowManager. setVisible creates the button on first use and marks it visible. show attaches it
 * to the given activity, removing any earlier attachment first, and hide detaches it. The view and
 * the flag are static and shared by every call, so show does nothing until setVisible has run at
 * least once.
 */
package com.zeus.account.impl.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zeus.log.api.LogUtils;

/**
 * 全局悬浮按钮的显示与隐藏
 */
public class DragFloatButton {

    static final String TAG = "com.zeus.account.impl.a.a.n";

    /**
     * Built on the application context, so the one instance can move between activities without
     * holding on to the first one.
     */
    private static ImageView freeFloatButton;
    /**
     * Set by setVisible and never cleared in this class. hide detaches the view, but a later show
     * attaches it again.
     */
    private static boolean visible;

    /**
     * The player is logged in: the button is made once (placeholder icon) and shows on the game
     * activity from now on.
     */
    public static void setVisible(Activity activity) {
        if(activity == null) {
            return;
        }
        if(freeFloatButton == null) {
            freeFloatButton = new ImageView(activity.getApplicationContext());
            freeFloatButton.setImageResource(activity.getResources().getIdentifier("zeus_ic_float_button", "drawable", activity.getPackageName()));
        }
        visible = true;
        show(activity);
    }

    public static void hide(Activity activity) {
        if(activity == null) {
            return;
        }
        if(visible) {
            if(freeFloatButton != null) {
                WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    try {
                        // Only a view that is currently attached is removed; failures are printed
                        // and otherwise ignored.
                        if(freeFloatButton.getParent() != null) {
                            wm.removeView(freeFloatButton);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                LogUtils.d(TAG, "[DragFloatActionButton] hide");
            }
        }
    }

    public static void show(final Activity activity) {
        if(activity == null) {
            return;
        }
        if(freeFloatButton != null && visible) {
            // The listener is rebuilt on every show so that it refers to the activity the button
            // is being attached to.
            freeFloatButton.setOnClickListener(new DragFloatClick(activity));
            //窗口的布局样式
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            //设置窗口宽度
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置窗口高度
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            //设置窗口初始停靠位置
            params.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            //设置显示效果
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                try {
                    // WindowManager refuses to add a view that already has a parent, so any
                    // earlier attachment is removed before addView.
                    if(freeFloatButton.getParent() != null) {
                        wm.removeView(freeFloatButton);
                    }
                    wm.addView(freeFloatButton, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d(TAG, "[DragFloatActionButton] show");
        }
    }

}
