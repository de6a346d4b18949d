/*
 * Walks the user center and its settings screen as a logged-in player sees them. setUp starts a
 * GatewayStub, launches the activity, accepts consent and logs in as a guest, keeping the user id.
 * It then deletes the stored personalised-ads choice so the switch starts open. Tests open dialogs
 * through LoginTestSupport, find views by resource name, and check visibility, texts, drawables
 * and the intents that taps start. The switch state is read both from ZeusCache's
 * close_personalized flag and from the drawable the switch icon was created from.
 */
package com.zeus.core.impl.usercenter;

import static com.zeus.core.impl.login.LoginTestSupport.openSettings;
import static com.zeus.core.impl.login.LoginTestSupport.tapLink;
import static com.zeus.core.impl.login.LoginTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.faq.CommonQuestionDialog;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The user center as the player opens it after the login, from the floating button: "more
 * settings" leads to the settings screen with the personalised-ads switch, online support
 * (contacts), the FAQ loaded from the gateway and, as the shipped switches say, the feedback and
 * account-destroy rows.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    private Application app;
    private Activity activity;
    private GatewayStub gateway;
    private long userId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        gateway = GatewayStub.startForThisJvm();
        activity = LoginTestSupport.launch();
        LoginTestSupport.acceptConsent();
        userId = LoginTestSupport.guestLogin();
        // With the flag absent the switch shows as open, which the first test expects.
        ZeusCache.getInstance().delete("close_personalized");
    }

    @After
    public void tearDown() {
        // Set only by the rows test; clearing it keeps the support rows visible in later tests.
        System.clearProperty("zeus.yunbu");
        // gateway stays null if starting it threw, and then there is nothing to stop.
        if (gateway != null) {
            gateway.stop();
        }
    }

    /**
     * Returns the resource id of the drawable the switch's ImageView was created from, read
     * through its Robolectric shadow. It is compared with drawable(...) to tell open from closed.
     */
    private int switchIcon(Dialog settings) {
        return shadowOf(((ImageView) view(settings, "zeus_dialog_settings_personalized_switch")).getDrawable())
                .getCreatedFromResId();
    }

    /**
     * Looks up a drawable id by name in the app's own package.
     */
    private int drawable(String name) {
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    @Test
    public void userCenterLeadsToSettingsWithPersonalisedAdsSwitch() {
        Dialog userCenter = LoginTestSupport.openUserCenter();
        // The header shows the logged-in guest's id and the app's version name.
        assertEquals(String.valueOf(userId),
                ((TextView) view(userCenter, "zeus_dialog_user_center_id")).getText().toString());
        assertEquals(AppUtils.getAppVersionName(app),
                ((TextView) view(userCenter, "zeus_dialog_user_center_version")).getText().toString());
        userCenter.dismiss();

        SettingsDialog settings = openSettings();
        assertEquals(View.VISIBLE, view(settings, "zeus_dialog_settings_personalized").getVisibility());
        assertEquals(drawable("zeus_ic_switch_open"), switchIcon(settings));
        // One tap sets close_personalized to true and swaps the icon to the closed one at once.
        view(settings, "zeus_dialog_settings_personalized_switch").performClick();
        assertTrue(ZeusCache.getInstance().getBoolean("close_personalized"));
        assertEquals(drawable("zeus_ic_switch_close"), switchIcon(settings));
        view(settings, "zeus_dialog_settings_close").performClick();
        assertFalse(settings.isShowing());

        // the choice is kept and shown the next time; a second tap turns it back on
        SettingsDialog again = openSettings();
        assertEquals(drawable("zeus_ic_switch_close"), switchIcon(again));
        view(again, "zeus_dialog_settings_personalized_switch").performClick();
        assertFalse(ZeusCache.getInstance().getBoolean("close_personalized"));
        assertEquals(drawable("zeus_ic_switch_open"), switchIcon(again));
    }

    @Test
    public void onlineSupportShowsTheContacts() {
        SettingsDialog settings = openSettings();
        view(settings, "zeus_dialog_settings_kefu_item").performClick();
        Dialog contacts = ShadowDialog.getLatestDialog();
        assertTrue(contacts instanceof ContactDialog);
        assertEquals(View.VISIBLE, view(contacts, "zeus_dialog_contacts_phone_kefu_item").getVisibility());
        assertEquals(View.VISIBLE, view(contacts, "zeus_dialog_contacts_email_kefu_item").getVisibility());
        assertEquals("support@mail.example",
                ((TextView) view(contacts, "zeus_dialog_contacts_email_kefu")).getText().toString());
        // Drops earlier started intents so the next one read is the dial intent from the link tap.
        shadowOf(app).clearNextStartedActivities();
        tapLink(contacts, "zeus_dialog_contacts_phone_kefu");
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone link opens the dialer with the number filled in.
        assertEquals("tel:075512345678", dial.getDataString());
        view(contacts, "zeus_dialog_contacts_close").performClick();
        assertFalse(contacts.isShowing());
    }

    @Test
    public void settingsRowsFollowTheSwitches() {
        String[] rows = {"kefu_item", "common_question", "submit_question", "account_destroy"};
        SettingsDialog settings = openSettings();
        for (String row : rows) {
            assertEquals(row, View.VISIBLE, view(settings, "zeus_dialog_settings_" + row).getVisibility());
        }
        // the QQ channel needs its switch and its link
        assertEquals(View.GONE, view(settings, "zeus_dialog_settings_qq_channel").getVisibility());
        settings.dismiss();

        // a build without the yunbu platform shows none of the support rows
        System.setProperty("zeus.yunbu", "false");
        settings = openSettings();
        for (String row : rows) {
            assertEquals(row, View.GONE, view(settings, "zeus_dialog_settings_" + row).getVisibility());
        }
    }

    @Test
    public void faqShowsTheGatewayQuestions() throws Exception {
        gateway.addQuestion("充值问题", "充值未到账？", "请稍等五分钟后重启游戏。");
        gateway.addQuestion("账号问题", "如何换绑手机？", "在设置中绑定账号。");

        SettingsDialog settings = openSettings();
        // The questions arrive asynchronously. The loop polls every 20 ms, for up to 20 seconds,
        // until both stub questions are in settings.questions, and only then opens the FAQ.
        long end = System.currentTimeMillis() + 20000;
        while (settings.questions.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        view(settings, "zeus_dialog_settings_common_question").performClick();
        Dialog faq = ShadowDialog.getLatestDialog();
        assertTrue(faq instanceof CommonQuestionDialog);

        ExpandableListView list = (ExpandableListView) view(faq, "zeus_dialog_kefu_common_question_list");
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(2, adapter.getGroupCount());
        // Group 0 is the first category added on the stub.
        View category = adapter.getGroupView(0, false, null, list);
        assertEquals("充值问题", ((TextView) category.findViewById(app.getResources().getIdentifier(
                "zeus_dialog_kefu_common_question_category_item_title", "id", app.getPackageName()))).getText().toString());
        // Clicking the category view toggles its group: this click expands it and the later one
        // collapses it.
        category.performClick();
        assertTrue(list.isGroupExpanded(0));
        // Child 0 of group 0 holds the question as its title and the answer as its description.
        View question = adapter.getChildView(0, 0, true, null, list);
        assertEquals("充值未到账？", ((TextView) question.findViewById(app.getResources().getIdentifier(
                "zeus_dialog_kefu_common_question_item_title", "id", app.getPackageName()))).getText().toString());
        assertEquals("请稍等五分钟后重启游戏。", ((TextView) question.findViewById(app.getResources().getIdentifier(
                "zeus_dialog_kefu_common_question_item_desc", "id", app.getPackageName()))).getText().toString());
        category.performClick();
        assertFalse(list.isGroupExpanded(0));

        view(faq, "zeus_dialog_kefu_common_question_close").performClick();
        assertFalse(faq.isShowing());
    }
}
