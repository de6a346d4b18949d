package com.zeus.indulgence.impl.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.core.impl.cache.ZeusCache;
import com.zeus.core.impl.utils.DateUtils;
import com.zeus.realname.impl.certification.RealNameManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Age groups, pay limits and play-time windows of IndulgenceManager, as coded.
 */
@RunWith(RobolectricTestRunner.class)
public class IndulgenceRulesTest {

    private static final String PAY_RULES =
            "[{\"age\":\"8-15\",\"everyTime\":50,\"everyMonth\":200},"
                    + "{\"age\":\"16-17\",\"everyTime\":100,\"everyMonth\":400}]";

    @Before
    public void setUp() {
        ZeusCache.getInstance().init(RuntimeEnvironment.getApplication());
        IndulgenceManager.loadAgePayRules(PAY_RULES);
    }

    @After
    public void tearDown() {
        ZeusCache.getInstance().destroy();
    }

    private static void player(boolean certified, int age) {
        RealNameManager.saveCertified(certified);
        RealNameManager.saveAge(age);
    }

    @Test
    public void adultsAndUnknownAgesHaveNoLimit() {
        player(true, 18);
        assertEquals(-1f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(-1f, IndulgenceManager.getMaxMonthlyPay(), 0f);
        assertEquals(-1L, IndulgenceManager.getPayCheckInterval());
        player(true, -1);
        assertEquals(-1f, IndulgenceManager.getMaxSinglePay(), 0f);
    }

    @Test
    public void uncertifiedAndUnderEightMayNotPay() {
        player(false, 30);
        assertEquals(0f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(0f, IndulgenceManager.getMaxMonthlyPay(), 0f);
        assertEquals(60L * 60L * 1000L, IndulgenceManager.getPayCheckInterval());
        player(true, 7);
        assertEquals(0f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(0f, IndulgenceManager.getMaxMonthlyPay(), 0f);
    }

    @Test
    public void minorsGetTheLimitsOfTheirAgeRule() {
        player(true, 8);
        assertEquals(50f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(200f, IndulgenceManager.getMaxMonthlyPay(), 0f);
        player(true, 15);
        assertEquals(50f, IndulgenceManager.getMaxSinglePay(), 0f);
        player(true, 16);
        assertEquals(100f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(400f, IndulgenceManager.getMaxMonthlyPay(), 0f);
        player(true, 17);
        assertEquals(400f, IndulgenceManager.getRemainingMonthlyPay(), 0f);
    }

    @Test
    public void singleLimitShrinksToWhatIsLeftThisMonth() {
        player(true, 10);
        IndulgenceManager.addPayAmount(120f);
        IndulgenceManager.addPayAmount(60f);
        assertEquals(180f, IndulgenceManager.getMonthPayAmount(), 0.001f);
        assertEquals(20f, IndulgenceManager.getRemainingMonthlyPay(), 0.001f);
        assertEquals(20f, IndulgenceManager.getMaxSinglePay(), 0.001f);
        IndulgenceManager.addPayAmount(50f);
        assertEquals(0f, IndulgenceManager.getRemainingMonthlyPay(), 0f);
        assertEquals(0f, IndulgenceManager.getMaxSinglePay(), 0f);
    }

    @Test
    public void rulesWithBadAgeBoundsAreSkipped() {
        IndulgenceManager.loadAgePayRules("[{\"age\":\"x-15\",\"everyTime\":50,\"everyMonth\":200}]");
        player(true, 10);
        assertEquals(0f, IndulgenceManager.getMaxSinglePay(), 0f);
        assertEquals(0f, IndulgenceManager.getMaxMonthlyPay(), 0f);
    }

    @Test
    public void adultsMayAlwaysPlay() {
        IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"20000101-20000102\"}]");
        player(true, 30);
        assertTrue(IndulgenceManager.isRestrictedNow());
    }

    @Test
    public void minorsPlayOnlyInsideARule() {
        player(true, 12);
        long now = DateUtils.getCurrentTimeMillis();
        int today = DateUtils.getDateOfYearMonthDay(now);
        int yesterday = DateUtils.getDateOfYearMonthDay(now - 24L * 60L * 60L * 1000L);
        String week = String.valueOf(DateUtils.getWeek(now));
        String otherDays = "1234567".replace(week, "");

        IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"" + today + "-" + today + "\"}]");
        assertTrue(IndulgenceManager.isRestrictedNow());

        IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"" + yesterday + "-" + yesterday + "\"}]");
        assertFalse(IndulgenceManager.isRestrictedNow());

        IndulgenceManager.loadTimeRules("[{\"type\":\"weekdays\",\"days\":\"" + week + "\"}]");
        assertTrue(IndulgenceManager.isRestrictedNow());

        IndulgenceManager.loadTimeRules("[{\"type\":\"weekdays\",\"days\":\"" + otherDays + "\"}]");
        assertFalse(IndulgenceManager.isRestrictedNow());

        // today, but a window that is already over
        IndulgenceManager.loadTimeRules("[{\"type\":\"weekdays\",\"days\":\"" + week + "\",\"time\":\"00:00-00:00\"}]");
        assertFalse(IndulgenceManager.isRestrictedNow());

        // the first rule misses, the second matches
        IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"" + yesterday + "-" + yesterday + "\"},"
                + "{\"type\":\"weekdays\",\"days\":\"1234567\"}]");
        assertTrue(IndulgenceManager.isRestrictedNow());
    }

    @Test
    public void aWindowOfTodayIsInclusive() {
        player(true, 16);
        long now = DateUtils.getCurrentTimeMillis();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(now);
        int minutes = c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE);
        // a window from the current minute to the end of the day (23:59 itself is not reached
        // within its own minute, so that minute is left out of this check)
        if (minutes < 23 * 60 + 59) {
            String start = String.format(java.util.Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
            int today = DateUtils.getDateOfYearMonthDay(now);
            IndulgenceManager.loadTimeRules("[{\"type\":\"dayrange\",\"days\":\"" + today + "-" + today
                    + "\",\"time\":\"" + start + "-23:59\"}]");
            assertTrue(IndulgenceManager.isRestrictedNow());
        }
    }
}
