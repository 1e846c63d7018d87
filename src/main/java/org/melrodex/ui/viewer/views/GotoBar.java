/*
 * A themed panel, shown as an action-mode view over a document, that holds six tabs in a pager and
 * routes named actions to bookmark and note dialogs and to page navigation. The constructor builds
 * the actions object, panel state and tabs but no views. onCreateActionMode stores the session and
 * page base, and onInitActionMode sets the panel mode and calls selectTab, which inflates the
 * layout, so the @InnerView fields are usable only after that. onDestroyActionMode detaches from
 * the document, hides the tabs, unlocks the drawer and closes the keyboard.
 */
package org.melrodex.ui.viewer.views;

import android.content.Context;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.ak2.common.log.LogManager;
import org.ak2.reader.R;
import org.ak2.ui.actions.ActionEx;
import org.ak2.ui.actions.ActionMethodNamed;
import org.ak2.ui.actions.IActionContextController;
import org.ak2.ui.holders.InnerView;
import org.melrodex.ui.drawer.DrawerLayout;

import unnamed.ActionModeCallback;
import unnamed.ActionParam;
import unnamed.ActionResult;
import unnamed.ActionSession;
import unnamed.ActionsProvider;
import unnamed.AllNotesTab;
import unnamed.BookmarkDialogs;
import unnamed.BookmarkTag;
import unnamed.BookmarksTab;
import unnamed.DiaryTab;
import unnamed.DocumentInfo;
import unnamed.DocumentModel;
import unnamed.GotoActions;
import unnamed.GotoPageTab;
import unnamed.GotoPagerAdapter;
import unnamed.GotoPanelMode;
import unnamed.GotoPanelState;
import unnamed.GotoTab;
import unnamed.ItemMoveRunnable;
import unnamed.ItemPosition;
import unnamed.NoteDialogs;
import unnamed.NoteTag;
import unnamed.NotesTab;
import unnamed.PageTarget;
import unnamed.ScreenTracker;
import unnamed.SearchTab;
import unnamed.SessionEnd;
import unnamed.ViewInflater;
import unnamed.ViewerHost;
import unnamed.ViewerSettings;

public class GotoBar extends FrameLayout implements ActionModeCallback, ActionsProvider {

    /**
     * Pager positions; each value equals that tab's index in the tabs array built by the
     * constructor.
     */
    public static final int TAB_GOTO = 0;

    public static final int TAB_BOOKMARKS = 1;

    public static final int TAB_SEARCH = 2;

    public static final int TAB_NOTES = 3;

    public static final int TAB_ALL_NOTES = 4;

    public static final int TAB_DIARY = 5;

    private final ViewerHost host;

    /**
     * The same object as getContext(), kept with its wrapper type so selectTab can switch its
     * theme before each inflate.
     */
    private final ContextThemeWrapper themeContext;

    private final GotoActions actions;

    /**
     * Holds the panel mode and supplies the page number read by gotoPage.
     */
    private final GotoPanelState panelState;

    /**
     * Its order matches the TAB_ constants and the pager positions; showAddDialog indexes it with
     * the pager's current item.
     */
    private final GotoTab[] tabs;

    private final GotoPageTab gotoTab;

    private final BookmarksTab bookmarksTab;

    private final SearchTab searchTab;

    private final NotesTab notesTab;

    private final AllNotesTab allNotesTab;

    private final DiaryTab diaryTab;

    /**
     * Set by onCreateActionMode and null until then; showAddDialog checks for null, and switchMode
     * needs it to be set.
     */
    private ActionSession session;

    /**
     * Display number of the first page, taken from DocumentInfo.firstPage or 1; it is used only to
     * word the out-of-range message.
     */
    private int pageBase;

    /**
     * Filled by ViewInflater during selectTab and refreshed on every later call.
     */
    @InnerView
    public ViewPager am_goto_pager;

    @InnerView
    public PagerTabStrip am_goto_tabs;

    @InnerView
    public View am_goto_placeholder;


    public GotoBar(ViewerHost host) {
        // The themed context is built before super runs, so a null host or null host context
        // throws before any field is set.
        super(themedContext(host));
        // Any failure during construction, including the context check, is logged and rethrown
        // through LogManager.error.
        try {
            Context ctx = getContext();
            // The context is expected to be the wrapper from themedContext; anything else aborts
            // construction.
            if (ctx instanceof ContextThemeWrapper) {
                this.themeContext = (ContextThemeWrapper) ctx;
            } else {
                throw new IllegalArgumentException("Theme context not created");
            }

            this.host = host;
            this.actions = new GotoActions(host, this);
            this.panelState = new GotoPanelState(this);
            this.gotoTab = new GotoPageTab(this, TAB_GOTO);
            this.bookmarksTab = new BookmarksTab(this, TAB_BOOKMARKS);
            this.searchTab = new SearchTab(this, TAB_SEARCH);
            this.notesTab = new NotesTab(this, TAB_NOTES);
            this.allNotesTab = new AllNotesTab(this, TAB_ALL_NOTES);
            this.diaryTab = new DiaryTab(this, TAB_DIARY);
            this.tabs = new GotoTab[] { gotoTab, bookmarksTab, searchTab, notesTab, allNotesTab, diaryTab };
        } catch (final Throwable th) {
            throw LogManager.error("Cannot create GotoBar", th);
        }
    }

    /**
     * Always starts in the light style; selectTab may switch to the dark style for each document.
     */
    private static Context themedContext(ViewerHost host) {
        if (host != null) {
            final Context ctx = host.getContext();
            if (ctx != null) {
                return new ContextThemeWrapper(ctx, R.style.GotoBarViewLight);
            } else {
                throw new NullPointerException("Viewer controller context not defined");
            }
        } else {
            throw new NullPointerException("Viewer controller not defined");
        }
    }

    @Override
    public IActionContextController getActions() {
        return actions;
    }

    @Override
    public boolean onCreateActionMode(ActionSession session, Menu menu) {
        try {
            this.session = session;

            // Paired with detachActionView in onDestroyActionMode.
            host.getDocument().attachActionView(this);

            final DocumentInfo di = host.getDocumentInfo();
            // Without document info, numbering starts at 1.
            pageBase = di != null ? di.firstPage : 1;
            return true;
        } catch (Throwable th) {
            throw LogManager.error("Cannot create GotoBar action mode", th);
        }
    }

    public void selectTab(int selectTabIndex) {
        boolean visible = false;
        // A value of -1 keeps the tab currently in the pager, or TAB_GOTO before the pager exists.
        if (selectTabIndex == -1) {
            selectTabIndex = am_goto_pager != null ? am_goto_pager.getCurrentItem() : TAB_GOTO;
        }

        // The dark style is chosen only when document info exists and sets darkTheme.
        themeContext.setTheme(host.getDocumentInfo() != null && host.getDocumentInfo().darkTheme ? R.style.GotoBarViewDark : R.style.GotoBarViewLight);
        // Each call discards the previous views and inflates a fresh layout, rebinding the
        // @InnerView fields.
        removeAllViews();

        ViewInflater.inflate(this, R.layout.am_goto_view, this, actions, themeContext);

        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) am_goto_placeholder.getLayoutParams();
        // The placeholder is shown only when the inflated layout gives it a nonzero weight.
        am_goto_placeholder.setVisibility(params.weight == 0 ? GONE : VISIBLE);

        // Every tab is created and shown on each rebuild, before the pager adapter is attached.
        for (final GotoTab tab : tabs) {
            tab.onCreate();
            tab.onShow();
        }

        am_goto_pager.setAdapter(new GotoPagerAdapter(this));

        final int all = tabs.length;
        // Steps through every tab, starting at the requested one and ending back on it. With six
        // tabs and index 2, the pager visits 2, 3, 4, 5, 0, 1 and then 2.
        for (int i = 0; i <= all; i++) {
            final int tabIndex = (selectTabIndex + i) % all;
            am_goto_pager.setCurrentItem(tabIndex);
        }

        // Only GOTO mode can open the pager at once, and only when keepOpen is set; in every other
        // case it starts hidden.
        if (panelState.mode == GotoPanelMode.GOTO) {
            visible = ViewerSettings.get().keepOpen;
        }
        setPagerVisible(visible);
    }

    @Override
    public boolean onInitActionMode(final ActionSession session, final Menu menu, ActionEx action) {
        try {
            final int id = action.id;
            // The triggering menu id picks the panel mode; any other id gives a null mode.
            final boolean search = id == R.id.mainmenu_search_bar;
            final boolean gotoPage = id == R.id.mainmenu_show_goto_bar;

            if (search) {
                panelState.setup(session, menu, GotoPanelMode.SEARCH);
            } else if (gotoPage) {
                panelState.setup(session, menu, GotoPanelMode.GOTO);
            } else {
                panelState.setup(session, menu, null);
            }

            // initial_tab is read once and then stored back as -1, so a later run of the same
            // action keeps the current tab unless a caller sets it again.
            final int tabIndex = action.getParameter("initial_tab", -1);
            action.addParameter(new ActionParam("initial_tab", -1));
            selectTab(tabIndex);

            ScreenTracker.track("GotoView");

            // Runs after selectTab has rebuilt the views.
            panelState.reset();

            // If the root view has no drawer, no lock is applied.
            final DrawerLayout drawerLayout = (DrawerLayout) host.getActivity().getRootView().findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // lock the drawer while the bar is shown
                drawerLayout.setDrawerLockMode(1);
            }

            return true;
        } catch (final Throwable th) {
            throw LogManager.error("Cannot init GotoBar action mode", th);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionSession session, Menu menu) {
        return true;
    }

    @Override
    public ActionResult onActionItemClicked(ActionSession session, final MenuItem item) {
        try {
            // The action runs only when The().Since() is true. The menu event is stopped in every
            // case, including when lookup or run throws.
            final ActionEx action = actions.findAction(item.getItemId());
            if (action.The().Since()) {
                action.run();
            }
            return ActionResult.STOP_ACTION_PROCESSING;
        } catch (final Throwable th) {
            LogManager.error(th);
            return ActionResult.STOP_ACTION_PROCESSING;
        }
    }

    @Override
    public void onDestroyActionMode(ActionSession session, SessionEnd end) {
        try {
            // Undoes attachActionView from onCreateActionMode before the tabs are hidden.
            host.getDocument().detachActionView(this);
            ScreenTracker.track("DocumentView.Default");

            for (final GotoTab tab : tabs) {
                tab.onHide();
            }

            final DrawerLayout drawerLayout = (DrawerLayout) host.getActivity().getRootView().findViewById(R.id.drawer_layout);
            if (drawerLayout != null) {
                // Releases the drawer lock set in onInitActionMode.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            // Closes any soft keyboard left open over this window. Errors during this teardown are
            // only logged, so the action mode still ends.
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }

        } catch (final Throwable th) {
            LogManager.error(th);
        }
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Key events are not consumed here and pass on to other handlers.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the bar itself are not consumed here.
        return false;
    }

    // ////////////////////////////////////////////////////////////////////////
    //
    // // Local actions
    //
    // ////////////////////////////////////////////////////////////////////////

    @ActionMethodNamed("am_goto_togglepanel")
    public void togglePanel(ActionEx a) {
        // Visibility follows the stored panel setting, not the pager's current state.
        setPagerVisible(ViewerSettings.isGotoPanelOn());
    }

    public void setPagerVisible(boolean mode) {
        am_goto_pager.setVisibility(mode ? VISIBLE : GONE);
    }

    @ActionMethodNamed("am_goto_switch")
    public void switchMode(ActionEx a) {
        // Uses the two-argument setup with the host's current menu; session must already be set by
        // onCreateActionMode.
        panelState.setup(session, session.getHost().getMenu());
    }

    @ActionMethodNamed({ "am_goto_pageNumber", "am_goto_go" })
    public void gotoPage(ActionEx a) {
        final DocumentModel document = host.getDocument();

        // Treated as a zero-based index, so valid values run from 0 to pageCount-1.
        int viewPage = panelState.getPageNumber();

        int pageCount = document.getPageCount();
        if (viewPage >= 0 && viewPage < pageCount) {
            final ViewerSettings bookSettings = ViewerSettings.get();
            host.goTo(viewPage, 0, 0, bookSettings.zoomMode);
        } else {
            // The message states the range in display numbers: with a pageBase of 1 and 10 pages,
            // it names 1 to 10.
            pageCount--;
            final int first = pageBase;
            final int last = pageBase + pageCount;
            final String text = host.getContext().getString(R.string.bookmark_invalid_page, first, last);
            Toast.makeText(host.getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    @ActionMethodNamed("actions_setBookmarkedPage")
    public void gotoBookmark(ActionEx a) {
        // The View parameter must be present; if its tag is null, nothing happens.
        View v = a.getParameter("View");
        BookmarkTag bookmarkTag = (BookmarkTag) v.getTag();
        if (bookmarkTag != null) {

            DocumentModel document = host.getDocument();
            // The finder resolves the bookmark against the current document; a null target leaves
            // the position unchanged.
            PageTarget pageTarget = bookmarkTag.finder.find(document, host.getDocumentInfo());
            if (pageTarget != null) {
                ViewerSettings bookSettings = ViewerSettings.get();
                host.goTo(pageTarget.page.pageIndex, bookmarkTag.offsetX, bookmarkTag.offsetY, bookSettings.zoomMode);
            }
        }
    }

    public void showAddDialog(ActionEx a) {
        // Uses the tab currently shown: the notes tab opens the note dialog, and any other tab
        // ends the action mode if a session exists.
        final String tabId = tabs[am_goto_pager.getCurrentItem()].tabId;

        if (notesTab.tabId.equals(tabId)) {
            showAddNoteDlg(a);
        } else if (session != null) {
            session.finish();
        }
    }

    @ActionMethodNamed("am_goto_add_bookmark")
    public void showAddBookmarkDialog(ActionEx action) {
        BookmarkDialogs.showAddDialog(host, actions, action);
        // Redraws the bookmark list once the dialog call returns.
        bookmarksTab.adapter.notifyDataSetChanged();
    }

    @ActionMethodNamed("bookmark_add")
    public void showEditBookmarkDlg(ActionEx action) {
        View v = action.getParameter("View");
        BookmarkTag bookmark = (BookmarkTag) v.getTag();
        if (bookmark != null) {
            BookmarkDialogs.showEditDialog(host, actions.getBookmarks(), actions, bookmark);
        }
    }

    @ActionMethodNamed("actions_addBookmark")
    public void doAddBookmark(ActionEx action) {
        BookmarkDialogs.addBookmark(host, action);
        // Adds the bookmark through BookmarkDialogs, then redraws the bookmark list.
        bookmarksTab.adapter.notifyDataSetChanged();
    }

    @ActionMethodNamed("actions_showDeleteBookmarkDlg")
    public void showDeleteBookmarkDlg(ActionEx action) {
        BookmarkDialogs.showDeleteDialog(actions.getBookmarks(), actions, action);
    }

    @ActionMethodNamed("actions_removeBookmark")
    public void removeBookmark(ActionEx action) {
        BookmarkTag bookmarkTag = action.getParameter("bookmark");
        bookmarksTab.adapter.remove(bookmarkTag);
        // Drops the entry from the bookmark list and asks the host controller to refresh.
        host.getController().refresh();
    }

    @ActionMethodNamed("actions_setNotedPage")
    public void gotoNotes(ActionEx action) {
        View v = action.getParameter("View");
        NoteTag tag = (NoteTag) v.getTag();
        if (tag != null) {
            ViewerSettings bookSettings = ViewerSettings.get();
            // Finds the page through the notes adapter by the tag's key; the note's x and y become
            // the offsets passed to goTo.
            PageTarget pageTarget = notesTab.adapter.findItem(notesTab.adapter.keyOf(tag));
            if (pageTarget != null) {
                host.goTo(pageTarget.page.pageIndex, tag.x, tag.y, bookSettings.zoomMode);
            }
        }
    }

    public void showAddNoteDlg(ActionEx action) {
        NoteDialogs.showAddDialog(host, actions, action);
    }

    @ActionMethodNamed("actions_doAddNote")
    public void doAddNote(ActionEx action) {
        // Whatever addNote returns is added directly to the notes adapter.
        notesTab.adapter.add(NoteDialogs.addNote(host, action));
    }

    @ActionMethodNamed("note_edit")
    public void showEditNoteDlg(ActionEx a) {
        NoteTag tag = (NoteTag) ((View) a.getParameter("View")).getTag();
        if (tag != null) {
            NoteDialogs.showEditDialog(actions, tag);
        }
    }

    @ActionMethodNamed("actions_doUpdateNote")
    public void updateNote(ActionEx action) {
        // After a successful save, both note lists refresh only that item; otherwise both lists
        // are fully redrawn.
        if (NoteDialogs.saveNote(host, action)) {
            NoteTag tag = action.getParameter("note");
            notesTab.adapter.refreshItem(tag);
            allNotesTab.adapter.refreshItem(tag);
        } else {
            notesTab.adapter.notifyDataSetChanged();
            allNotesTab.adapter.notifyDataSetChanged();
        }
    }

    @ActionMethodNamed("actions_removeNote")
    public void showDeleteNoteDlg(ActionEx action) {
        final View view = action.getParameter("View");
        NoteTag tag = null;
        // Called either from a list row, which supplies a View, or with a note parameter; when a
        // View is given, its tag is used.
        if (view != null) {
            tag = (NoteTag) view.getTag();
        } else {
            tag = action.getParameter("note");
        }
        NoteDialogs.showDeleteDialog(tag, actions);
    }

    @ActionMethodNamed("actions_doDeleteNote")
    public void removeNote(ActionEx action) {
        NoteTag note = action.getParameter("note");
        notesTab.adapter.refreshItem(note);
        host.getController().refresh();
    }

    @ActionMethodNamed("am_goto_add_notebook_page")
    public void showAddDiaryDialog(ActionEx a) {
        // The diary dialog opens only when a diary note is found for this host.
        NoteTag diary = NoteDialogs.findDiary(host);
        if (diary != null) {
            NoteDialogs.showDiaryDialog(host, actions, diary);
        }
    }

    @Override
    public boolean keepsActionMode() {
        return true;
    }

    @Override
    public void onItemMoved(final ItemPosition source, final ItemPosition target, final int pageNumber) {
        // Posts the move to the UI thread, passing only the target position.
        host.getActivity().runOnUiThread(new ItemMoveRunnable(this, target));
    }

}
