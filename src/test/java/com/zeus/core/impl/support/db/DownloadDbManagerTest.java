package com.zeus.core.impl.support.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zeus.core.impl.common.db.model.AccountInfoModel;
import com.zeus.core.impl.support.db.entity.DownloadRecord;
import com.zeus.core.impl.support.db.entity.DownloadRecordDraft;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDbManagerTest {

    private final DownloadDbManager db = DownloadDbManager.getInstance();

    @Before
    public void open() {
        db.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.close();
    }

    @Test
    public void recordsAreFoundByPackageAndUrl() {
        DownloadRecord record = new DownloadRecord();
        record.setAppName("Game");
        record.setPackageName("com.example.game");
        // quotes stay plain values because they travel as parameters
        record.setDownloadUrl("https://dl.example/a.apk?x='1'");
        record.setFilePath("/tmp/a.apk");
        record.setFileSize(42);
        db.insertRecord(record);

        DownloadRecord found = db.queryRecord("com.example.game", "https://dl.example/a.apk?x='1'");
        assertNotNull(found);
        assertEquals("/tmp/a.apk", found.getFilePath());
        assertEquals(42, found.getFileSize());
        assertTrue(found.getCreateTime() > 0);
        assertNull(db.queryRecord("com.example.game", "https://dl.example/b.apk"));

        found.setFileSize(43);
        db.updateRecord(found);
        assertEquals(43, db.queryRecord("com.example.game", "https://dl.example/a.apk?x='1'").getFileSize());
        assertEquals(1, db.getAllRecords().size());

        db.deleteRecord(found);
        assertTrue(db.getAllRecords().isEmpty());
    }

    @Test
    public void draftsAreUpdatedInPlace() {
        DownloadRecordDraft draft = new DownloadRecordDraft();
        draft.setPackageName("com.example.game");
        draft.setDownloadUrl("https://dl.example/a.apk");
        draft.setMd5("abc");
        db.insertDraft(draft);

        DownloadRecordDraft old = db.queryDraft("com.example.game", "https://dl.example/a.apk");
        old.setMd5("def");
        db.updateDraft(old);
        assertEquals(1, db.getAllDrafts().size());
        assertEquals("def", db.queryDraft("com.example.game", "https://dl.example/a.apk").getMd5());
    }

    @Test
    public void accountIsHeldOncePerId() {
        assertNull(db.queryByAccountId("zeus_18_x"));
        AccountInfoModel model = new AccountInfoModel();
        model.setAccountId("zeus_18_x");
        model.setRealName(true);
        db.insert(model);
        model.setRealName(false);
        db.insert(model);
        AccountInfoModel found = db.queryByAccountId("zeus_18_x");
        assertNotNull(found);
        assertFalse(found.isRealName());
    }

    @Test
    public void nothingIsKeptWhenClosed() {
        db.close();
        DownloadRecord record = new DownloadRecord();
        record.setPackageName("p");
        record.setDownloadUrl("u");
        db.insertRecord(record);
        assertNull(db.queryRecord("p", "u"));
        assertTrue(db.getAllRecords().isEmpty());
    }
}
