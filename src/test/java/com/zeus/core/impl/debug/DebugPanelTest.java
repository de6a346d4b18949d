/*
 * Checks the debug panel's login row. A logged login failure turns the row into a failed check
 * that opens a DebugDialog with the messages. Confirming that dialog clears the messages. The
 * adapter must also reset a recycled row. setUp confirms once first, so messages logged by earlier
 * tests are cleared before this one logs its own.
 */
package com.zeus.core.impl.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zeus.core.impl.debug.dialog.DebugDialog;
import com.zeus.user.impl.UserDebugHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The integration debug panel (shown in debug mode after privacy consent): a failed login check
 * opens its messages, and confirming clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserDebugHelper.handleLoginCheckConfirm();
    }

    /**
     * The panel is an AlertDialog whose content view is the ExpandableListView. Idling first lets
     * a show posted to the main looper complete.
     */
    private ExpandableListView showPanel() {
        DebugHelper.showDebugPanel(activity);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog panel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return (ExpandableListView) shadowOf(panel).getView();
    }

    private String text(View row, String id) {
        return ((TextView) row.findViewById(activity.getResources().getIdentifier(id, "id",
                activity.getPackageName()))).getText().toString();
    }

    @Test
    public void failedLoginCheckShowsItsMessagesUntilConfirmed() {
        UserDebugHelper.log("login failed: token expired");
        ExpandableListView list = showPanel();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(3, adapter.getGroupCount());
        // Group 1, child 0 is the login check. The row is built without a recycled view.
        View login = adapter.getChildView(1, 0, true, null, list);
        assertEquals("账号登录", text(login, "zeus_dialog_debug_tool_state_item_name"));
        assertEquals("检测未通过", text(login, "zeus_dialog_debug_tool_state_item_result"));

        login.performClick();
        AlertDialog detail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof DebugDialog);
        assertEquals("login failed: token expired", shadowOf(detail).getMessage().toString());
        detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isShowing());
        assertTrue(UserDebugHelper.getLoginCheckMessages().isEmpty());

        // a recycled row that now shows a passed check opens nothing
        View reused = adapter.getChildView(0, 0, false, login, list);
        assertEquals("检测通过", text(reused, "zeus_dialog_debug_tool_state_item_result"));
        assertFalse(reused.hasOnClickListeners());
    }
}
