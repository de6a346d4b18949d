/*
 * Drives the game's purchase calls through YunbuPurchase against a GatewayStub and records each
 * callback the game would hear as a string in heard. setUp starts the gateway, resets the order
 * cache, launches the game activity, initialises the platform and logs in as a guest. It then
 * waits for the product lists before setting up the purchase object. The tests build the pay
 * centre and QR screen by hand from the intents they record and click views by resource name. They
 * mark orders paid on the gateway, then check the order states in OrderCache and the requests the
 * gateway logged.
 */
package com.zeus.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixmedor.dep3.customactivity.CustomUnityPlayerActivity;
import com.ixmedor.dep3.yunbu.IYunbuPurchaseCallback;
import com.ixmedor.dep3.yunbu.YunbuPurchase;
import com.prirara.pay.api.activity.MagicPayActivity;
import com.prirara.pay.api.activity.MagicQRPayActivity;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnZeusInitListener;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.login.LoginManager;
import com.zeus.indulgence.impl.limit.IndulgenceManager;
import com.zeus.pay.api.entity.PayParams;
import com.zeus.pay.impl.order.cache.OrderCache;
import com.zeus.pay.impl.order.cache.PayOrderCacheModel;
import com.zeus.pay.impl.security.PriceSecurityChecker;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The game's purchases as Unity drives them through YunbuPurchase: the pay request checks, the
 * chaos channel's pay centre and WeChat QR screen against the gateway stand-in (paid only once
 * the test marks the order paid), the result to the game, order completion and the restore of
 * unfinished orders.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseFlowTest {

    private GatewayStub gateway;
    private Application app;
    private CustomUnityPlayerActivity game;
    private YunbuPurchase purchase;
    /**
     * Synchronized because callbacks may be added from other threads while the test thread reads
     * and clears the list.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        gateway = GatewayStub.startForThisJvm();
        // Points the notify URL at the gateway's host for this test; tearDown clears it again.
        System.setProperty("zeus.notify_url", "https://" + gateway.getHost() + "/notify");
        app = RuntimeEnvironment.getApplication();
        // Releases the cache held from a previous test before binding it to this test's
        // application.
        OrderCache.getInstance().release();
        OrderCache.getInstance().init(app);
        game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        // YunbuUtils.init hands the game activity to the platform once per process; this is a new launch
        ZeusPlatform.getInstance().init(game, (OnZeusInitListener) Proxy.newProxyInstance(
                OnZeusInitListener.class.getClassLoader(), new Class<?>[]{OnZeusInitListener.class},
                (proxy, method, args) -> null));
        // Product 1001 is priced 6 on the gateway; the game's prices are in hundredths, so 600
        // pays it in full and adds 6 to the month total.
        gateway.addProduct("1001", "coins", 6);
        LoginManager.loginAsGuest();
        // the product lists are loaded right after the session (and its token) is taken
        await("login", () -> requests(ZeusConfig.getEntry("zeus_load_product_id_info")).size() >= 2);
        purchase = new YunbuPurchase();
        purchase.SetupPurchase(new GameCallback());
    }

    @After
    public void tearDown() {
        gateway.stop();
        System.clearProperty("zeus.notify_url");
    }

    @Test
    public void payRequestsAreCheckedBeforeAnyOrder() throws Exception {
        // Each call breaks one argument of an otherwise valid request: a non-numeric product id, a
        // '!' in the second string, an empty third string, a zero price, a '-' in the game order
        // id, a 33-character order id and a 65-character payload.
        purchase.PayYunBu(600, "10a", "coins", "coins", "c", "p", "G1");
        purchase.PayYunBu(600, "1001", "coins!", "coins", "c", "p", "G1");
        purchase.PayYunBu(600, "1001", "coins", "", "c", "p", "G1");
        purchase.PayYunBu(0, "1001", "coins", "coins", "c", "p", "G1");
        purchase.PayYunBu(600, "1001", "coins", "coins", "c", "p", "G-1");
        purchase.PayYunBu(600, "1001", "coins", "coins", "c", "p", "G12345678901234567890123456789012");
        purchase.PayYunBu(600, "1001", "coins", "coins", "c", new String(new char[65]).replace('\0', 'x'), "G1");
        idle();
        // All seven are refused through onFail with code 12004.
        assertEquals(7, heard.size());
        for (String result : heard) {
            assertTrue(result, result.startsWith("onFail 12004 "));
        }

        // the server's price of product 1001 is 6 yuan: less than 90% of it is refused
        PayParams probe = new PayParams();
        probe.setProductId("1001");
        probe.setPrice(539);
        // Polls until the checker refuses the probe, which shows the server price is known: 90% of
        // 600 is 540, and 539 is one below it.
        await("price list", () -> !PriceSecurityChecker.checkPrice(probe));
        heard.clear();
        purchase.PayYunBu(539, "1001", "coins", "coins", "c", "p", "G1");
        idle();
        assertEquals(1, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("onFail 12004 ") && heard.get(0).contains("支付异常"));
        // The refused price never reaches the order request on the gateway.
        assertTrue(requests(ZeusConfig.getEntry("payment_order2")).isEmpty());
    }

    @Test
    public void wechatQrPurchaseIsDeliveredOnlyWhenPaidThenCompleted() throws Exception {
        // Read before paying, so the final check sees exactly this purchase's 6 added.
        float monthTotal = IndulgenceManager.getMonthPayAmount();
        ActivityController<MagicPayActivity> centre = openPayCentre(600, "G0001");
        String zeusOrderId = order("G0001").getZeusOrderId();
        // Order states seen in these tests: 1 while the order is open, 0 once delivered, 3 once
        // completed.
        assertEquals(1, order("G0001").getPurchaseState());

        click(centre.get(), "magic_pay_item_wechat_qr");
        click(centre.get(), "magic_pay_now");
        // Robolectric keeps one list of started activities for the whole app (the pay centre's own
        // start and any start after the QR screen's are in it too): look for the QR screen's start
        ShadowActivity.IntentForResult qrStart = await("QR screen", () -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(centre.get()).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && MagicQRPayActivity.class.getName()
                        .equals(next.intent.getComponent().getClassName())) {
                    return next;
                }
            }
            return null;
        });
        // The QR screen must be started with request code 10002, and the unified-order request
        // must carry this order's zeusOrderId.
        assertEquals(10002, qrStart.requestCode);
        assertTrue(last(requests("/api/client/v1/direct/chaos/unifiedOrder")).contains(zeusOrderId));
        // The pay centre is paused and stopped as it would be under the QR screen, which is then
        // built from the recorded intent.
        centre.pause().stop();
        ActivityController<MagicQRPayActivity> qr = Robolectric.buildActivity(MagicQRPayActivity.class,
                qrStart.intent).setup();

        // unpaid: the manual check finds nothing, and the game has heard nothing
        click(qr.get(), "magic_pay_qr_finish");
        assertTrue(heard.isEmpty());
        gateway.markPaid(zeusOrderId, "1001", 600);
        // Once the order is marked paid, the test waits for a showing dialog that has the success
        // close button.
        Dialog success = await("paid", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d, "magic_pay_success_close") != null ? d : null;
        });
        find(success, "magic_pay_success_close").performClick();
        assertTrue(qr.get().isFinishing());

        // back on the pay centre, the order is checked with the server once more
        shadowOf(centre.get()).receiveResult(qrStart.intent, shadowOf(qr.get()).getResultCode(),
                shadowOf(qr.get()).getResultIntent());
        centre.restart().resume();
        await("game told", () -> !heard.isEmpty());
        assertTrue(heard.get(0), heard.get(0).startsWith("onPurchaseSuccess "));
        // The success message carries both the game's order id and the zeusOrderId, and the order
        // moves to state 0.
        assertTrue(heard.get(0).contains("\"orderId\":\"G0001\"")
                && heard.get(0).contains("\"zeusOrderId\":\"" + zeusOrderId + "\""));
        assertEquals(0, order("G0001").getPurchaseState());
        // the channel result is uploaded from a worker thread
        await("upload", () -> requests(ZeusConfig.getEntry("upload_pay_order_info")).size() > 0);
        assertTrue(last(requests(ZeusConfig.getEntry("upload_pay_order_info"))).contains(zeusOrderId));
        assertEquals(monthTotal + 6f, IndulgenceManager.getMonthPayAmount(), 0.001f);
        // the channel_pay_success event is checked with the server by analytics
        await("pay event", () -> requests(ZeusConfig.getEntry("check_pay_result2")).size() > 0);
        assertTrue(last(requests(ZeusConfig.getEntry("check_pay_result2"))).contains(zeusOrderId));

        // Completion is written on a worker thread, so the test waits for state 3 instead of
        // asserting at once.
        purchase.reportPayOrderComplete("G0001");
        await("completed", () -> order("G0001").getPurchaseState() == 3);
    }

    @Test
    public void restoreDeliversOnlyUnfinishedOrdersTheServerSaysArePaid() throws Exception {
        // the player leaves the pay centre: the game hears a cancel, the order stays unfinished
        cancelPayCentre(openPayCentre(600, "G0002"));
        // Backing out gives the game onFail with code 1 and reason inapp, and the order stays in
        // state 1.
        assertEquals("onFail 1 inapp", heard.remove(0));
        assertEquals(1, order("G0002").getPurchaseState());

        purchase.queryPayOrderInfo();
        await("query end", () -> heard.contains("onValidFinished"));
        assertEquals(List.of("onValidFinished"), heard);
        // the unpaid order is dropped on a worker thread after the game has heard the end
        await("unpaid dropped", () -> OrderCache.getInstance().getByState(1) == null);

        heard.clear();
        // A second order is opened and cancelled, then marked paid on the gateway; its cancel
        // message is cleared so only the query's callbacks remain.
        cancelPayCentre(openPayCentre(600, "G0003"));
        String zeusOrderId = order("G0003").getZeusOrderId();
        gateway.markPaid(zeusOrderId, "1001", 600);
        heard.clear();
        purchase.queryPayOrderInfo();
        await("query end", () -> heard.contains("onValidFinished"));
        // The paid order comes through onQuerySuccess with its zeusOrderId, followed by
        // onValidFinished.
        assertEquals(2, heard.size());
        assertTrue(heard.get(0), heard.get(0).startsWith("onQuerySuccess ")
                && heard.get(0).contains("\"zeusOrderId\":\"" + zeusOrderId + "\""));
        // marking it done is posted to a worker thread too
        await("G0003 done", () -> order("G0003").getPurchaseState() == 3);
    }

    // ------------------------------------------------------------------ helpers

    private ActivityController<MagicPayActivity> openPayCentre(int price, String gameOrderId) throws Exception {
        // Requests the purchase, polls the started activities until the pay centre's intent
        // appears, and builds the pay centre from it; the order row must exist by then.
        purchase.PayYunBu(price, "1001", "coins", "coins", "c", "payload", gameOrderId);
        Intent start = await("pay centre", () -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && MagicPayActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        ActivityController<MagicPayActivity> centre = Robolectric.buildActivity(MagicPayActivity.class, start).setup();
        assertNotNull(order(gameOrderId));
        return centre;
    }

    /**
     * Presses back, confirms the exit dialog and waits until the game has heard the cancel.
     */
    private void cancelPayCentre(ActivityController<MagicPayActivity> centre) throws Exception {
        click(centre.get(), "magic_pay_back");
        Dialog exit = ShadowDialog.getLatestDialog();
        find(exit, "magic_pay_exit_confirm").performClick();
        assertTrue(centre.get().isFinishing());
        await("cancel", () -> !heard.isEmpty());
    }

    /**
     * OrderCache is read one state at a time; returns the first model among states 0, 1 and 3 with
     * this game order id, waiting until one exists.
     */
    private PayOrderCacheModel order(String gameOrderId) throws Exception {
        return await("order row", () -> {
            for (int state : new int[]{0, 1, 3}) {
                PayOrderCacheModel model = OrderCache.getInstance().getByState(state);
                if (model != null && gameOrderId.equals(model.getGameOrderId())) {
                    return model;
                }
            }
            return null;
        });
    }

    private List<String> requests(String path) {
        List<String> found = new ArrayList<>();
        for (String request : gateway.getRequestLog()) {
            // Takes the path of each log entry: the first token, a space, then text up to '?' or
            // whitespace, so 'POST /notify?a=1 ...' gives /notify; only exact path matches are
            // kept.
            Matcher m = Pattern.compile("^\\S+ ([^?\\s]*)").matcher(request);
            if (m.find() && m.group(1).equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static String last(List<String> list) {
        // Fails as an assertion, with no index error, when nothing was logged for the path.
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }

    private static View find(Dialog dialog, String idName) {
        return dialog.findViewById(dialog.getContext().getResources().getIdentifier(idName, "id",
                dialog.getContext().getPackageName()));
    }

    /**
     * Idles after the click so that work the click posted to the main thread has run.
     */
    private static void click(Activity activity, String idName) {
        activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()))
                .performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main loop until the condition gives true or a value (network runs on workers). */
    private static <T> T await(String what, Callable<T> condition) throws Exception {
        // Each of up to 500 rounds advances the main looper by 50 ms and runs what is due, then
        // sleeps 20 ms of real time for worker threads; null or FALSE keeps waiting, and any other
        // value is returned.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** What the game's C# side hears. */
    private class GameCallback implements IYunbuPurchaseCallback {
        @Override
        public void onPurchaseSuccess(String packageName, String purchaseState, String signatureAlgorithm) {
            heard.add("onPurchaseSuccess " + purchaseState);
        }

        @Override
        public void onFail(String reason, String purchaseData, int responseCode) {
            // The code comes before the reason, giving lines such as "onFail 12004 ..." or "onFail
            // 1 inapp" that the tests compare as strings.
            heard.add("onFail " + responseCode + " " + reason);
        }

        @Override
        public void onValidFinished() {
            heard.add("onValidFinished");
        }

        @Override
        public void onQueryFailed(int code, String message) {
            heard.add("onQueryFailed " + code);
        }

        @Override
        public void onQuerySuccess(String orderList) {
            heard.add("onQuerySuccess " + orderList);
        }
    }
}
