package org.melrodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;
import org.melrodex.ui.backup.BackupAndRestoreFragment;
import org.melrodex.ui.library.BrowserFragment;

public class StartTest extends AppTest {

    @Test
    public void opensOnFilesAndMenuReachesSixScreens() {
        assertTrue(activity.shown() instanceof BrowserFragment);
        final Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(6, menu.size());
        assertEquals("Backup and restore", menu.getItem(5).getTitle());
        menu(5);
        assertTrue(activity.shown() instanceof BackupAndRestoreFragment);
    }
}
