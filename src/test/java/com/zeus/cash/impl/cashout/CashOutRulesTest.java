/*
 * Checks CashOutManager's cash-out entry points from the caller's side. Every answer lands in one
 * Result object. Requests that fail the local checks must be answered before cashOut returns, and
 * codeOf asserts this. Requests that go out to the gateway are answered later, so await has to
 * turn the main looper until a callback arrives. setUp clears the static throttle timestamp and
 * starts a fresh gateway, so each test sees no earlier request.
 */
package com.zeus.cash.impl.cashout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zeus.cash.api.OnCashOutListener;
import com.zeus.cash.api.OnQueryCashOutHistoryListener;
import com.zeus.cash.api.OnQueryCashOutOrderListener;
import com.zeus.cash.api.entity.CashOutInfo;
import com.zeus.cash.api.entity.CashOutOrderInfo;
import com.zeus.cash.impl.orderid.OrderIdGenerator;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.component.auth.AuthListenerManager;
import com.zeus.core.impl.config.ZeusConfig;
import com.zeus.core.impl.net.response.HttpRequests;
import com.zeus.stub.gateway.GatewayStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * CashOutManager's validation codes, the throttle, and a request, the history and an order query
 * through the gateway stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CashOutRulesTest {

    private GatewayStub gateway;

    /**
     * Implements all three listener types so one class can serve cash-out, history and order
     * queries. Every callback sets done. Only the onSuccess overloads set success. All failure
     * overloads go through the two-argument onFailed, so code and msg are filled the same way
     * whichever listener failed.
     */
    static class Result implements OnCashOutListener, OnQueryCashOutHistoryListener, OnQueryCashOutOrderListener {
        boolean done;
        boolean success;
        int code;
        String msg;
        List<CashOutOrderInfo> history;
        CashOutOrderInfo order;

        @Override
        public void onSuccess(CashOutOrderInfo order) {
            this.order = order;
            success = true;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg, String orderId) {
            onFailed(code, msg);
        }

        @Override
        public void onSuccess(CashOutInfo info) {
            success = true;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg, CashOutInfo info) {
            onFailed(code, msg);
        }

        @Override
        public void onSuccess(List<CashOutOrderInfo> history) {
            this.history = history;
            success = true;
            done = true;
        }

        @Override
        public void onFailed(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /**
         * Waits at most 400 rounds of 50 ms, about 20 s. Each round idles the main looper so
         * callbacks posted to it can run. If the answer had already arrived, it returns at once
         * without idling.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 400 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertTrue("no answer in time", done);
            return this;
        }
    }

    private static CashOutInfo info(String account, String name, String orderId, int cash, String reason) {
        CashOutInfo info = new CashOutInfo();
        info.setAccount(account);
        info.setRealName(name);
        info.setOrderId(orderId);
        info.setCash(cash);
        info.setReason(reason);
        return info;
    }

    /**
     * Only suits requests refused by local checks. An answer that needs the network would not have
     * set done yet, and the assertion fails. For a success the returned code stays 0.
     */
    private static int codeOf(CashOutInfo info) {
        Result result = new Result();
        CashOutManager.cashOut(info, result);
        // Proves that a refusal is delivered synchronously, inside cashOut itself.
        assertTrue("answered later, not at once", result.done);
        return result.code;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the 10 s request throttle is process-wide: a request of an earlier test must not count here
        java.lang.reflect.Field last = CashOutManager.class.getDeclaredField("lastRequestTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        // Each test gets its own gateway started here and stopped in tearDown, so its request log
        // starts empty.
        gateway = GatewayStub.startForThisJvm();
        ZeusConfig.init(app);
        ZeusCache.getInstance().init(app);
        ZeusSDK.getInstance().init(app);
        AuthListenerManager.getInstance().init(app);
        HttpRequests.init(app);
    }

    @After
    public void tearDown() {
        gateway.stop();
    }

    @Test
    public void invalidRequestsGetTheirCodes() {
        String id = "T2026121409000000010000100";
        // Each line changes one field of an otherwise passing request. A null info, a malformed
        // account, the Latin-letter name "Tom" and an empty reason all get 13001. An id that does
        // not match the generated format gets 13002. An amount of 9 gets 13003, while 100 gets
        // past that check.
        assertEquals(13001, codeOf(null));
        assertEquals(13001, codeOf(info("bad account!", "张三", id, 100, "r")));
        assertEquals(13001, codeOf(info("pay@example.com", "Tom", id, 100, "r")));
        assertEquals(13002, codeOf(info("pay@example.com", "张三", "T-1", 100, "r")));
        assertEquals(13003, codeOf(info("pay@example.com", "张三", id, 9, "r")));
        assertEquals(13001, codeOf(info("pay@example.com", "张三", id, 100, "")));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the request fails with -4 before any HTTP call. The empty request
        // log shows that none of the refusals above reached the server either.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-4, codeOf(info("pay@example.com", "张三", id, 100, "r")));
        assertTrue(gateway.getRequestLog().isEmpty());
    }

    @Test
    public void requestThrottleHistoryAndOrderQuery() throws Exception {
        String orderId = OrderIdGenerator.generateOrderId();
        // "T", time, app id, channel id, four random digits
        assertTrue(orderId, orderId.matches("T\\d{14}000100001\\d{4}"));
        Result first = new Result();
        CashOutManager.cashOut(info("pay@example.com", "张三", orderId, 100, "game-test-1.0"), first);
        first.await();
        assertTrue("failed: " + first.code + " " + first.msg, first.success);
        // The daily count only goes up after the server accepts the request. It reads 1 here
        // because this test sent the only request since setUp.
        assertEquals(1, CashOutManager.getTodayCashOutCount());

        // a second request within 10 s is refused without reaching the server
        assertEquals(13004, codeOf(info("pay@example.com", "张三", OrderIdGenerator.generateOrderId(), 100, "r")));

        Result history = new Result();
        CashOutManager.queryCashOutHistory(history);
        history.await();
        assertNotNull("failed: " + history.code + " " + history.msg, history.history);
        assertEquals(1, history.history.size());
        // The game's order id comes back as cpBizNo, and the amount comes back unchanged as 100.
        assertEquals(orderId, history.history.get(0).getCpBizNo());
        assertEquals(100, history.history.get(0).getAmount());
        // msg stays null because a successful history query never calls onFailed.
        assertNull(history.msg);

        // the game queries its order by the id it made
        Result order = new Result();
        CashOutManager.queryCashOutOrder(orderId, order);
        order.await();
        assertNotNull("failed: " + order.code + " " + order.msg, order.order);
        assertEquals(orderId, order.order.getCpBizNo());
        Result badId = new Result();
        // The format check for a queried order id gives 13002, the same code as for a cash-out
        // request. await is used here rather than codeOf because this call may answer either at
        // once or later.
        CashOutManager.queryCashOutOrder("T-1", badId);
        assertEquals(13002, badId.await().code);
    }
}
