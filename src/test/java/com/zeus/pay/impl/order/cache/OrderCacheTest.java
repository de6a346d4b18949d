package com.zeus.pay.impl.order.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderCacheTest {

    private final OrderCache cache = OrderCache.getInstance();

    @Before
    public void open() {
        cache.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        cache.release();
    }

    private static PayOrderCacheModel order(String zeusOrderId, int state) {
        PayOrderCacheModel model = new PayOrderCacheModel();
        model.setZeusOrderId(zeusOrderId);
        model.setGameOrderId("game_" + zeusOrderId);
        model.setProductId("1001");
        model.setProductName("coins");
        model.setProductDesc("100 coins");
        model.setDeveloperPayload("payload");
        model.setPrice(600);
        model.setPurchaseState(state);
        return model;
    }

    @Test
    public void orderRowMovesThroughStates() {
        PayOrderCacheModel model = order("C0001", 1);
        cache.insert(model);
        assertTrue(model.getId() > 0);

        PayOrderCacheModel read = cache.getByZeusOrderId("C0001");
        assertNotNull(read);
        assertEquals(model.getId(), read.getId());
        assertEquals("game_C0001", read.getGameOrderId());
        assertEquals(600, read.getPrice());
        assertEquals(1, read.getPurchaseState());
        assertTrue(read.getTimestamp() > 0);
        assertEquals(read.getId(), cache.getCacheModel("C0001").getId());
        assertEquals(read.getId(), cache.getByState(1).getId());

        read.setPurchaseState(0);
        read.setChannelOrderId("CH9");
        cache.update(read);
        assertNull(cache.getByState(1));
        assertEquals("CH9", cache.getByState(0).getChannelOrderId());

        cache.delete(read);
        assertNull(cache.getByZeusOrderId("C0001"));
        assertNull(cache.getByState(0));
    }

    @Test
    public void lookupValuesAreParametersNotSql() {
        cache.insert(order("C0002", 1));
        assertNull(cache.getByZeusOrderId("x' OR '1'='1"));
        assertNull(cache.getByZeusOrderId(null));
        cache.delete(cache.getByZeusOrderId("C0002"));
    }

    @Test
    public void exceptionRecordsAreCountedAndCleared() {
        cache.clearExceptionRecords();
        PayExceptionRecord first = new PayExceptionRecord();
        first.setOrderId("C1");
        first.setProductId("1001");
        first.setPrice(600);
        first.setQueryCount(1);
        cache.insert(first);
        PayExceptionRecord second = new PayExceptionRecord();
        second.setOrderId("C2");
        second.setQueryCount(1);
        cache.insert(second);

        PayExceptionRecord read = cache.queryByOrderId("C1");
        assertNotNull(read);
        read.setQueryCount(read.getQueryCount() + 1);
        cache.update(read);
        assertEquals(2, cache.queryByOrderId("C1").getQueryCount());
        assertEquals(2, cache.queryExceptionRecords().size());

        cache.delete(cache.queryByOrderId("C2"));
        List<PayExceptionRecord> left = cache.queryExceptionRecords();
        assertEquals(1, left.size());
        assertNull(cache.queryByOrderId("C2"));

        cache.clearExceptionRecords();
        assertTrue(cache.queryExceptionRecords().isEmpty());
    }

    @Test
    public void closedCacheAnswersNothing() {
        cache.release();
        assertNull(cache.getByState(1));
        assertTrue(cache.queryExceptionRecords().isEmpty());
        cache.insert(order("C0003", 1));
        cache.init(RuntimeEnvironment.getApplication());
        assertNull(cache.getByZeusOrderId("C0003"));
    }
}
