/*
 * Drives the question form from the settings dialog end to end. Each test starts the game, logs in
 * as a guest and opens the form, then works its views through helpers that click, pick from pop-up
 * lists, fill text and feed gallery results back through ZeusPlatform.Lifecycle. One test submits
 * a full question over TLS and reads the gateway's request log for the multipart upload and the
 * submit body. The other tests check the screenshot limit and the validation toasts. setUp must
 * finish in order (game started, guest logged in) before openForm can reach the settings row, and
 * tearDown undoes both the JVM-wide trust properties and the gateway.
 */
package com.zeus.core.impl.kefu.dialog;

import static com.zeus.core.impl.login.LoginTestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.impl.login.LoginTestSupport;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.util.List;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLSocket;

/**
 * The submit-question form as the settings screen opens it after the login (the shipped switches
 * show its row): category and contact type from their
 * pop-up lists, screenshots from the gallery (result passed on by the game activity through
 * ZeusPlatform.Lifecycle), uploaded to the gateway as multipart, then the question is submitted.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitQuestionTest {

    private Application app;
    private Activity activity;
    private GatewayStub gateway;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // startGame returns the running gateway and leaves LoginTestSupport.game set, so reading
        // game before this call would give the previous test's activity.
        gateway = LoginTestSupport.startGame();
        activity = LoginTestSupport.game;
        LoginTestSupport.guestLogin();
        // Granted before the form opens, so every test runs with the image permission already held
        // when "+" is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        // System properties are JVM-wide and would otherwise carry the temporary trust store into
        // later tests in the same JVM.
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
        // gateway is null only when setUp failed before startGame returned.
        if (gateway != null) {
            gateway.stop();
        }
    }

    private static void idle() {
        // Runs only main-looper tasks that are already due; it neither advances the clock nor
        // waits for background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private KefuHost openForm() {
        view(LoginTestSupport.openSettings(), "zeus_dialog_settings_submit_question").performClick();
        // getLatestDialog is whichever dialog was shown last, so the click must open the form
        // before this line; otherwise it is still the settings dialog and the instanceof check
        // fails.
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form instanceof KefuHost);
        return (KefuHost) form;
    }

    /** Opens the pop-up list under the view and picks the row at this position. */
    private void choose(KefuHost form, String id, int position) {
        view(form, id).performClick();
        // The pop-up is the one the click just showed, and positions count from 0 in its list
        // order; idling lets the posted selection work apply before the next step reads the form.
        shadowOf(app).getLatestListPopupWindow().performItemClick(position);
        idle();
    }

    private void fill(KefuHost form, String id, String text) {
        ((EditText) view(form, id)).setText(text);
    }

    private ListAdapter screenshots(KefuHost form) {
        GridView grid = (GridView) view(form, "zeus_dialog_kefu_submit_question_screenshots");
        return grid.getAdapter();
    }

    /** Taps "+" (the last item), and the gallery answers with a new picture. */
    private void addScreenshot(KefuHost form, String name) throws Exception {
        ListAdapter adapter = screenshots(form);
        GridView grid = (GridView) view(form, "zeus_dialog_kefu_submit_question_screenshots");
        // The "+" tile is taken as the adapter's last item: with one picture the count is 2, so
        // getCount() - 1 is 1. A fresh view is built from the adapter, so the click goes through
        // the adapter's own listener rather than a view laid out in the grid.
        View add = adapter.getView(adapter.getCount() - 1, null, grid);
        add.findViewById(app.getResources().getIdentifier("zeus_dialog_kefu_screenshot_item_image", "id",
                app.getPackageName())).performClick();
        // getNextStartedActivityForResult removes the intent it returns, so each call sees only
        // the pick started by its own tap.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(app.getCacheDir(), name + ".png");
        // A real 64x48 PNG is written to the cache so the form can read it; its file name, name +
        // ".png", is what the upload's filename field carries later.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The gallery's answer is passed through ZeusPlatform.Lifecycle as the game activity would
        // forward it, with a file Uri pointing at the picture just written.
        ZeusPlatform.Lifecycle.onActivityResult(20220902, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
    }

    /**
     * Items whose showDelete is false are taken as the "+" tile; a list holding only pictures has
     * none.
     */
    private boolean hasAddItem(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!((ScreenshotInfo) adapter.getItem(i)).showDelete) {
                return true;
            }
        }
        return false;
    }

    /** Makes this JVM's default TLS trust (used by the upload's HttpClient) accept the gateway. */
    private void trustGatewayByDefault() throws Exception {
        // The gateway's own client SSL context is used only to complete a handshake and read the
        // certificate the gateway presents.
        SSLSocket socket = (SSLSocket) gateway.getClientSslContext().getSocketFactory()
                .createSocket("127.0.0.1", gateway.getPort());
        socket.startHandshake();
        // Loading with a null stream gives an empty PKCS12 store; it then holds just the gateway's
        // leaf certificate as a trusted entry.
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("gateway", socket.getSession().getPeerCertificates()[0]);
        socket.close();
        File file = File.createTempFile("gateway-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "trust".toCharArray());
        }
        // The default TLS setup reads these properties, so they have to be set before the upload's
        // client is created.
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "trust");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Test
    public void questionWithScreenshotIsUploadedAndSubmitted() throws Exception {
        // Must come before the submit click, which is when the upload first connects to the
        // gateway.
        trustGatewayByDefault();
        KefuHost form = openForm();
        choose(form, "zeus_dialog_kefu_submit_question_category", 0);
        fill(form, "zeus_dialog_kefu_submit_question_desc", "充值后没有到账");
        choose(form, "zeus_dialog_kefu_submit_question_contact_type", 0);
        fill(form, "zeus_dialog_kefu_submit_question_contact", "13800138000");
        addScreenshot(form, "shot1");
        // One picture plus the "+" tile gives 2.
        assertEquals(2, screenshots(form).getCount());

        view(form, "zeus_dialog_kefu_submit_question_submit").performClick();
        // The upload and submit run off the main thread, so the loop sleeps and idles until the
        // form closes or 20 s of wall time pass; the assertions below run either way.
        long end = System.currentTimeMillis() + 20000;
        while (form.isShowing() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        assertFalse("the form closes after a successful submit", form.isShowing());
        assertEquals("提交成功，我们会尽快处理", ShadowToast.getTextOfLatestToast());

        List<String> requests = gateway.getRequestLog();
        String upload = null;
        String submit = null;
        // A later match overwrites an earlier one, so upload and submit hold the last request of
        // each kind.
        for (String request : requests) {
            if (request.startsWith("POST /zeus/kefu/image")) {
                upload = request;
            } else if (request.startsWith("POST /zeus/kefu/submit")) {
                submit = request;
            }
        }
        assertNotNull("screenshot uploaded", upload);
        assertTrue(upload.contains("name=\"file\"; filename=\"shot1.png\""));
        assertNotNull("question submitted", submit);
        // Position 0 of each pop-up must give type "pay" and contactType "phone", and the images
        // array must start with an id beginning with q, showing the uploaded image's id reached
        // the submit.
        assertTrue(submit, submit.contains("\"type\":\"pay\"") && submit.contains("\"contact\":\"13800138000\"")
                && submit.contains("\"contactType\":\"phone\"") && submit.contains("\"images\":[\"q"));
    }

    @Test
    public void atMostThreeScreenshots() throws Exception {
        KefuHost form = openForm();
        addScreenshot(form, "a");
        addScreenshot(form, "a");
        // The second add of the same file leaves one picture plus "+", so the count stays 2.
        assertEquals("the same picture is added once", 2, screenshots(form).getCount());
        addScreenshot(form, "b");
        addScreenshot(form, "c");
        ListAdapter adapter = screenshots(form);
        // Three pictures fill the grid with no "+" tile, so the count is 3 at the limit.
        assertEquals(3, adapter.getCount());
        assertFalse("no \"+\" at the limit", hasAddItem(adapter));

        GridView grid = (GridView) view(form, "zeus_dialog_kefu_submit_question_screenshots");
        // Deleting the first picture leaves two pictures and brings the "+" tile back, so the
        // count is 3 again.
        adapter.getView(0, null, grid).findViewById(app.getResources().getIdentifier(
                "zeus_dialog_kefu_screenshot_item_delete", "id", app.getPackageName())).performClick();
        assertEquals(3, adapter.getCount());
        assertTrue("\"+\" is back after a delete", hasAddItem(adapter));
    }

    @Test
    public void badInputIsNotSubmitted() {
        KefuHost form = openForm();
        View submit = view(form, "zeus_dialog_kefu_submit_question_submit");
        // Each click checks category, description, contact type and contact in that order, and the
        // toast names the first one that fails.
        submit.performClick();
        idle();
        assertEquals("请选择问题分类", ShadowToast.getTextOfLatestToast());

        choose(form, "zeus_dialog_kefu_submit_question_category", 1);
        submit.performClick();
        idle();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());

        fill(form, "zeus_dialog_kefu_submit_question_desc", "登录不了");
        submit.performClick();
        idle();
        assertEquals("请选择联系方式", ShadowToast.getTextOfLatestToast());

        // Each row holds a contact-type position, a malformed value and the toast expected for it;
        // the type is switched before each fill so every format check is reached.
        String[][] wrong = {{"0", "2380013800", "手机号码格式错误"}, {"1", "12a45", "QQ号码格式错误"},
                {"2", "me@mail@example", "邮箱地址格式错误"}, {"3", "wei xin", "微信格式错误"}};
        for (String[] input : wrong) {
            choose(form, "zeus_dialog_kefu_submit_question_contact_type", Integer.parseInt(input[0]));
            fill(form, "zeus_dialog_kefu_submit_question_contact", input[1]);
            submit.performClick();
            idle();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(form.isShowing());
        // Input that fails validation never starts a request, so the loading dialog stays hidden
        // and the form stays open.
        assertFalse(form.loadingDialog.isShowing());
    }
}
