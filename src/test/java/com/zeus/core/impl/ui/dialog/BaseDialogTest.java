package com.zeus.core.impl.ui.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    @Test
    @Config(qualifiers = "land")
    public void landscapeComesFromTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(new BaseDialog(activity, false).mLandscape);
        assertTrue(new BaseDialog(activity, true).mLandscape);
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitComesFromTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(new BaseDialog(activity, true).mLandscape);
    }

    @Test
    public void flagIsCancelable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog fixed = new BaseDialog(activity, false);
        fixed.show();
        fixed.onBackPressed();
        assertTrue(fixed.isShowing());

        BaseDialog closable = new BaseDialog(activity, true);
        closable.show();
        closable.onBackPressed();
        assertFalse(closable.isShowing());
    }
}
