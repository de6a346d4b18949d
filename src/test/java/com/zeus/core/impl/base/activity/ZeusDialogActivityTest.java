package com.zeus.core.impl.base.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zeus.indulgence.impl.limit.IndulgenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZeusDialogActivityTest {

    private static ZeusDialogActivity start(Intent intent) {
        return Robolectric.buildActivity(ZeusDialogActivity.class, intent).create().get();
    }

    private static Intent typed(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZeusDialogActivity.class);
        intent.putExtra("DIALOG_TYPE", type);
        return intent;
    }

    @Test
    public void unknownTypeFinishesAtOnce() {
        assertTrue(start(typed(0)).isFinishing());
        assertTrue(start(typed(103)).isFinishing());
        assertTrue(start(new Intent(RuntimeEnvironment.getApplication(), ZeusDialogActivity.class)).isFinishing());
    }

    @Test
    public void updateWithoutInfoFinishes() {
        assertTrue(start(typed(105)).isFinishing());
    }

    @Test
    public void indulgenceWithoutNoticeFinishes() {
        IndulgenceManager.payListener = null;
        assertTrue(start(typed(107)).isFinishing());
    }

    @Test
    public void endOfAnyHostedFlowFinishesTheHost() {
        ZeusDialogActivity activity = Robolectric.buildActivity(ZeusDialogActivity.class).get();
        DialogEndListener listener = new DialogEndListener(activity);
        assertFalse(activity.isFinishing());
        listener.OnPrivacyPolicyEnd();
        assertTrue(activity.isFinishing());

        ZeusDialogActivity other = Robolectric.buildActivity(ZeusDialogActivity.class).get();
        new DialogEndListener(other).OnIndulgenceEnd();
        assertTrue(other.isFinishing());
    }
}
