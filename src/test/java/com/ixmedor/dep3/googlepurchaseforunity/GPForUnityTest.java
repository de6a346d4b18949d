/*
 * Exercises GPForUnity over PlayStoreStandIn, which is reset and stocked with one in-app product
 * before each test. Every IPurchaseCallback call is caught by a dynamic proxy and written to
 * events as its method name plus its arguments. The exception is onPurchaseSuccess, whose raw
 * arguments go to purchases instead. setUp registers two SKUs, initialises with a plain activity,
 * and idles the main looper, so the billing setup callback has already run when each test starts.
 */
package com.ixmedor.dep3.googlepurchaseforunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStoreStandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Google Play billing as Unity drives it through GPForUnity and GoogleBillingUtil, over the
 * billing stand-in: nothing is paid unless the test says the user pays.
 */
@RunWith(RobolectricTestRunner.class)
public class GPForUnityTest {
    private final List<String> events = new ArrayList<>();
    private final List<Object[]> purchases = new ArrayList<>();
    private GPForUnity gp;

    @Before
    public void setUp() {
        PlayStoreStandIn.reset();
        PlayStoreStandIn.addProduct("coins_100", BillingClient.SkuType.INAPP, "$0.99");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The proxy returns false for any boolean-returning callback and null otherwise, since a
        // null returned for a primitive boolean return type would throw.
        IPurchaseCallback callback = (IPurchaseCallback) Proxy.newProxyInstance(IPurchaseCallback.class.getClassLoader(),
                new Class<?>[]{IPurchaseCallback.class}, (proxy, method, args) -> {
                    StringBuilder line = new StringBuilder(method.getName());
                    if (method.getName().equals("onPurchaseSuccess")) {
                        purchases.add(args);
                    } else if (args != null) {
                        for (Object a : args) {
                            // String arrays are logged by their length only, so a query result
                            // reads as "1 items" whatever the SKUs are.
                            line.append(' ').append(a instanceof String[] ? ((String[]) a).length + " items" : a);
                        }
                    }
                    events.add(line.toString());
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        gp = new GPForUnity();
        // Only coins_100 exists in the store; the query result later reports 1 item, matching that
        // single product.
        gp.SetSkus("coins_100;gems_5");
        gp.Init(activity, callback);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingPaidUnlessTheUserPays() {
        gp.queryInventoryInApp();
        gp.queryPurchasesInApp();
        gp.checkSubs();
        // The 3 is handed back to the purchase callback as a string, as the paid test shows; here
        // no payment is queued, so the store reports a cancel.
        gp.Purchase("coins_100", 3);
        idle();

        // Events are recorded in the order they arrive once the looper runs, so they need not
        // follow the order of the calls above.
        assertEquals(List.of("onSetupSuccess", "onValidSubsFinished subs", "onQuerySuccess inapp 1 items",
                "onFail PURCHASE inapp " + BillingClient.BillingResponseCode.USER_CANCELED), events);
        assertTrue(purchases.isEmpty());
    }

    @Test
    public void paidPurchaseIsDeliveredThenConsumed() throws Exception {
        // Queues a payment, so the next Purchase of this SKU succeeds instead of being cancelled.
        PlayStoreStandIn.payNextPurchase("coins_100");
        gp.Purchase("coins_100", 3);
        idle();

        assertEquals(1, purchases.size());
        assertEquals("inapp", purchases.get(0)[0]);
        assertEquals("3", purchases.get(0)[2]);
        // The second callback argument is the purchase as JSON; its purchaseToken is the handle
        // that Consume takes.
        String token = new JSONObject((String) purchases.get(0)[1]).getString("purchaseToken");

        gp.Consume(token);
        idle();
        // The same token is consumed twice: the first call succeeds, and the second fails with
        // ITEM_NOT_OWNED because the item is already gone.
        gp.Consume(token);
        idle();
        // Only the last two events are checked, which skips the setup and purchase events recorded
        // earlier.
        assertEquals("onConsumeSuccess " + token, events.get(events.size() - 2));
        assertEquals("onFail CONSUME " + token + " " + BillingClient.BillingResponseCode.ITEM_NOT_OWNED,
                events.get(events.size() - 1));
    }
}
