/*
 * Tests the two input filters of RealNameDialog through the InputFilter contract. Each helper
 * calls filter with dstart and dend both at the end of the present text, so every insert is an
 * append with nothing replaced.
 */
package com.zeus.realname.impl.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.text.SpannedString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

/**
 * The name and ID-number filters of the certification dialog: null accepts an insert, "" rejects
 * it.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationInputFilterTest {

    private RealNameDialog dialog;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new RealNameDialog(activity);
        // A non-Samsung manufacturer is the baseline; idTakesDigitsAndALastLetter switches to
        // samsung partway through.
        ShadowBuild.setManufacturer("Google");
    }

    private CharSequence name(String insert, String present) {
        return new NameInputFilter(dialog).filter(insert, 0, insert.length(), new SpannedString(present), present.length(), present.length());
    }

    private CharSequence id(String insert, String present) {
        return new IdCardInputFilter(dialog).filter(insert, 0, insert.length(), new SpannedString(present), present.length(), present.length());
    }

    @Test
    public void nameTakesChineseAndOneInnerDot() {
        assertNull(name("张三", ""));
        assertNull(name("·", "阿里"));
        assertNull(name("木", "阿里·"));
        assertEquals("", name("abc", ""));
        assertEquals("", name("张3", ""));
        // An empty insert also gets "", which for an empty source changes nothing.
        assertEquals("", name("", "张"));
        // no leading dot, at most one dot
        assertEquals("", name("·张", ""));
        assertEquals("", name("·", "阿·里"));
        // at most 15 characters
        String fourteen = "一二三四五六七八九十一二三四";
        // Fourteen characters plus one makes 15 and is kept; plus two makes 16 and is dropped.
        assertNull(name("五", fourteen));
        assertEquals("", name("五六", fourteen));
    }

    @Test
    public void idTakesDigitsAndALastLetter() {
        assertNull(id("1101", ""));
        assertNull(id("X", "11010519491231002"));
        assertNull(id("x", "11010519491231002"));
        // X is kept only as the 18th character: after the 17 digits above, not after six.
        assertEquals("", id("X", "110105"));
        assertEquals("", id("12-3", ""));
        // at most 18 characters
        assertEquals("", id("123", "1101051949123100"));
        assertEquals("", id("1", "11010519491231002X"));
        // no length cap on Samsung
        ShadowBuild.setManufacturer("samsung");
        // On samsung the 19-character append and an X in seventh place are kept, but a non-digit
        // such as - is still dropped.
        assertNull(id("123", "1101051949123100"));
        assertNull(id("X", "110105"));
        assertEquals("", id("1-", ""));
    }
}
