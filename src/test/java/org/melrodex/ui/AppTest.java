/*
 * Robolectric tests drive MainActivity through its options menu and check each screen: the file
 * browser it starts on, the text viewer with pinch zoom, recents, the PDF viewer, bookmarks,
 * backup and restore, OPDS served by a local HttpServer, and SMB served by a local smbd. Helpers
 * read row labels from the shown fragment's list, tap rows by label, type addresses, and idle the
 * main looper. Background loads are awaited by polling up to ten seconds.
 */
package org.melrodex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.ak2.reader.R;
import org.ak2.reader.databinding.AmGotoBarBinding;
import org.ak2.reader.databinding.AmGotoViewBinding;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melrodex.ui.backup.BackupAndRestoreFragment;
import org.melrodex.ui.library.BrowserFragment;
import org.melrodex.ui.viewer.TextViewerFragment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Holds two /Type /Page objects, one written with a space, and one /Type/Pages object. The
     * shadow renderer's pattern excludes Pages, so the viewer should count 2 pages.
     */
    private static final String PDF = "%PDF-1.4\n1 0 obj<</Type/Pages/Kids[2 0 R 3 0 R]/Count 2>>endobj\n"
            + "2 0 obj<</Type/Page/Parent 1 0 R>>endobj\n3 0 obj<</Type /Page/Parent 1 0 R>>endobj\n%%EOF\n";

    /**
     * The format arguments are feed title, entry title, link rel and href. The link type contains
     * atom+xml, so any rel other than the acquisition one makes it a navigation link.
     */
    private static final String FEED = "<feed xmlns='http://www.w3.org/2005/Atom'><title>%s</title><entry><title>%s</title>"
            + "<link rel='%s' type='application/atom+xml;profile=opds-catalog' href='%s'/></entry></feed>";

    /**
     * %1$s is the temporary directory that holds smbd's state and pid files. Port 4445 is bound to
     * loopback only, and guests may read the "books" share at <dir>/share.
     */
    private static final String SMB_CONF = "[global]\nlock directory = %1$s\nstate directory = %1$s\nprivate dir = %1$s\n"
            + "pid directory = %1$s\nsmb ports = 4445\ninterfaces = 127.0.0.1\nbind interfaces only = yes\n"
            + "map to guest = Bad User\nguest account = root\n[books]\npath = %1$s/share\nguest ok = yes\n";

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensOnFilesAndMenuReachesSixScreens() {
        assertTrue(activity.shown() instanceof BrowserFragment);
        // Six menu items; index 5 is the backup screen, index 4 bookmarks, index 3 SMB, index 2
        // OPDS, index 1 recents and index 0 files.
        assertEquals(6, shadowOf(activity).getOptionsMenu().size());
        menu(5);
        assertTrue(activity.shown() instanceof BackupAndRestoreFragment);
    }

    @Test
    public void bindingsInflateWithEveryView() {
        assertNotNull(AmGotoBarBinding.inflate(LayoutInflater.from(activity)).amGotoSeekbar);
        final AmGotoViewBinding view = AmGotoViewBinding.inflate(LayoutInflater.from(activity));
        assertEquals(view.amGotoPager, view.amGotoTabs.getParent());
    }

    @Test
    public void textViewerShowsParagraphsZoomsClosesAndFails() throws Exception {
        activity.open(write("book.txt", "First.\n\nSecond.\nThird.\n").getPath(), 0);
        idle();
        assertRows("First.", "Second.", "Third.");
        final float size = row().getTextSize();
        // A second pointer goes down at a span of 100 and moves to 150, so text should grow by
        // 150/100 = 1.5 times. Lifting the pointer reports the zoom as the toast "1.50x".
        list().dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100));
        list().dispatchTouchEvent(pinch(MotionEvent.ACTION_MOVE, 150));
        idle();
        assertEquals(size * 1.5f, row().getTextSize(), 0.5f);
        list().dispatchTouchEvent(pinch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150));
        assertEquals("1.50x", ShadowToast.getTextOfLatestToast());
        close();
        assertTrue(activity.shown() instanceof BrowserFragment);
        // The missing path must appear in the error dialog, and closing the dialog returns to the
        // browser.
        assertErrorDialogCloses("/missing/book.txt", "/missing/book.txt");
    }

    @Test
    public void filesListFoldersFirstAndOpenBooks() throws Exception {
        write("b.txt", "B");
        write("book.pdf", PDF);
        write("z/y.txt", "Y");
        write("a/c.txt", "C");
        menu(0);
        // Folders a and z come before the files, each group in name order.
        assertRows("a", "z", "b.txt", "book.pdf");
        tap("a");
        // A subfolder adds the ".." parent row ahead of its contents.
        assertRows("..", "c.txt");
        tap("..");
        tap("b.txt");
        assertTrue(activity.shown() instanceof TextViewerFragment);
    }

    @Test
    public void recentsListLatestFirstAndReopen() throws Exception {
        final File one = write("one.txt", "1");
        activity.open(one.getPath(), 0);
        activity.open(write("two.txt", "2").getPath(), 0);
        activity.open(one.getPath(), 0);
        menu(1);
        // one.txt was reopened last, so it comes first and is listed only once.
        assertRows("one.txt", "two.txt");
        tap("two.txt");
        // "2" is the content of two.txt, which shows that tapping a recent reopens that book.
        assertRows("2");
    }

    @Test
    public void viewerShowsOnePageARowOrTheErrorDialog() throws Exception {
        // A file that is not a PDF must produce an error dialog whose message mentions PDF.
        assertErrorDialogCloses(write("notes.doc", "plain text").getPath(), "PDF");
        activity.open(write("book.pdf", PDF).getPath(), 0);
        idle();
        // Two adapter rows, one for each page the PDF constant holds; page rows are ImageViews
        // with a drawable.
        assertEquals(2, list().getAdapter().getCount());
        assertNotNull(((ImageView) list().getAdapter().getView(1, null, list())).getDrawable());
    }

    @Test
    public void bookmarkOpensItsBookAtItsRow() throws Exception {
        bookmark();
        // A bookmark is labelled "file: row"; opening it must scroll the list to row 5.
        assertRows("book.txt: 5");
        tap("book.txt: 5");
        assertEquals(5, list().getFirstVisiblePosition());
    }

    @Test
    public void restoreBringsBackupBackAndNeedsAFile() throws Exception {
        bookmark();
        // Restoring before any backup exists fails with "No backup". After a backup, the cleared
        // recents and bookmarks must both come back.
        press(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No backup"));
        press(0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Backed up"));
        for (final String prefs : Arrays.asList("recents", "bookmarks")) {
            activity.getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        press(1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Restored"));
        menu(4);
        assertRows("book.txt: 5");
        menu(1);
        assertRows("book.txt");
    }

    @Test
    public void opdsListsNavigatesAndDownloads() throws Exception {
        // Port 0 lets the system pick a free port, read back with getAddress.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve(server, "/root", String.format(FEED, "Root", "Fiction", "subsection", "sub"));
        serve(server, "/sub", String.format(FEED, "Fiction", "Tale", "http://opds-spec.org/acquisition", "/tale.txt"));
        serve(server, "/tale.txt", "Once upon a time");
        server.start();
        menu(2);
        enter("http://127.0.0.1:" + server.getAddress().getPort() + "/root");
        // Rows are polled because the feed loads on a background thread.
        awaitRows("Fiction");
        tap("Fiction");
        awaitRows("Tale");
        tap("Tale");
        awaitRows("Once upon a time");
        assertTrue(activity.shown() instanceof TextViewerFragment);
        server.stop(0);
        menu(2);
        enter("no address");
        // "no address" is not a valid URL, so the toast starts with the exception's simple class
        // name, as ErrorText formats it.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("MalformedURLException"));
    }

    @Test
    public void smbListsAFolderAndOpensAFile() throws Exception {
        final File dir = Files.createTempDirectory("smb").toFile();
        write(new File(dir, "share/shelf/story.txt"), "Long ago");
        write(new File(dir, "smb.conf"), String.format(SMB_CONF, dir));
        // smbd -D detaches as a daemon; waitFor returns once the starting process exits.
        new ProcessBuilder("smbd", "-D", "-s", dir + "/smb.conf").inheritIO().start().waitFor();
        try {
            menu(3);
            enter("smb://127.0.0.1:4445/books/");
            awaitRows("shelf/");
            tap("shelf/");
            awaitRows("story.txt");
            tap("story.txt");
            awaitRows("Long ago");
            assertTrue(activity.shown() instanceof TextViewerFragment);
        } finally {
            // The daemon is stopped by the pid it wrote into the state directory, even if an
            // assertion fails.
            ProcessHandle.of(Long.parseLong(Files.readString(new File(dir, "smbd.pid").toPath()).trim()))
                    .ifPresent(ProcessHandle::destroy);
        }
        menu(3);
        // Nothing listens on port 1. The test switches screens before the failure arrives, and an
        // error toast must still appear.
        enter("smb://127.0.0.1:1/books/");
        menu(0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Runs the tasks queued on the main looper, including those posted by runOnUiThread.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void menu(final int index) {
        shadowOf(activity).clickMenuItem(shadowOf(activity).getOptionsMenu().getItem(index).getItemId());
        idle();
    }

    private void close() {
        shadowOf(activity).clickMenuItem(R.id.mainmenu_close);
        idle();
    }

    private ListView list() {
        final View view = activity.shown().getView();
        // A screen with an address field wraps its list in a layout whose first child is the
        // field, so the list is child 1.
        return (ListView) (view instanceof ListView ? view : ((ViewGroup) view).getChildAt(1));
    }

    private TextView row() {
        return (TextView) list().getChildAt(0);
    }

    private List<String> rows() {
        final List<String> rows = new ArrayList<>();
        // The adapter is null before the first load, which yields no rows; labels come from each
        // row's getView.
        for (int i = 0; list().getAdapter() != null && i < list().getAdapter().getCount(); i++) {
            rows.add(((TextView) list().getAdapter().getView(i, null, list())).getText().toString());
        }
        return rows;
    }

    private void assertRows(final String... rows) {
        assertEquals(Arrays.asList(rows), rows());
    }

    private void awaitRows(final String... rows) throws Exception {
        await(() -> rows().equals(Arrays.asList(rows)));
    }

    private void await(final BooleanSupplier condition) throws Exception {
        // Up to 200 polls 50 ms apart, about ten seconds, idling the looper after each sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private void tap(final String row) {
        // The position is the row's index among the current labels.
        list().performItemClick(null, rows().indexOf(row), 0);
        idle();
    }

    private void enter(final String address) {
        final EditText field = (EditText) ((ViewGroup) activity.shown().getView()).getChildAt(0);
        field.setText(address);
        // Go fires the field's editor action listener, which loads the address.
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private void bookmark() throws Exception {
        // Opens a 20-line book at row 5, bookmarks it, then shows the bookmarks screen.
        activity.open(write("book.txt", "Line\n".repeat(20)).getPath(), 5);
        idle();
        shadowOf(activity).clickMenuItem(R.id.mainmenu_bookmark);
        menu(4);
    }

    /**
     * On the backup screen, child 0 backs up and child 1 restores.
     */
    private void press(final int button) {
        menu(5);
        ((ViewGroup) activity.shown().getView()).getChildAt(button).performClick();
    }

    private void assertErrorDialogCloses(final String path, final String message) {
        activity.open(path, 0);
        idle();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains(message));
        // The positive button closes the dialog; the test expects the browser to be shown again
        // afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.shown() instanceof BrowserFragment);
    }

    private static File write(final String name, final String text) throws IOException {
        return write(new File(Environment.getExternalStorageDirectory(), name), text);
    }

    private static File write(final File file, final String text) throws IOException {
        // Creates parent folders for nested names such as "z/y.txt".
        file.getParentFile().mkdirs();
        return Files.writeString(file.toPath(), text).toFile();
    }

    private static void serve(final HttpServer server, final String path, final String body) {
        server.createContext(path, exchange -> {
            // body.length() counts characters, which equals the byte count only for single-byte
            // text, as all bodies here are.
            exchange.sendResponseHeaders(200, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
    }

    private static MotionEvent pinch(final int action, final float span) {
        // Pointer 0 stays at the origin and pointer 1 sits at x = span, so the gesture's span
        // equals that argument.
        final MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        final MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        properties[1].id = 1;
        coords[1].x = span;
        // After action and pointer count come metaState, buttonState, x and y precision of 1, then
        // deviceId, edgeFlags, source and flags.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
