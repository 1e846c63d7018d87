/*
 * Displays a PDF as a list with one image row per page, each rendered by the platform PdfRenderer
 * when its row is requested. onCreate marks the fragment navigatable, so its path and first
 * visible row are saved with the instance state. onActivityCreated hands that saved place, or else
 * the arguments, to restoreState, which calls onNavigate to open the file and scroll to the row.
 * Menu actions go through MenuBinder, and the renderer is closed on destroy.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import org.ak2.reader.R;

public class ViewerActionController extends ActionUI {

    private ListView list;

    private PdfRenderer renderer;

    public ViewerActionController() {
        super(R.menu.viewer_menu, R.menu.viewer_menu_side, 3492692);
    }

    @Override
    protected MenuBinding createMenuBinding() {
        return new MenuBinder(this);
    }

    @Override
    public void onCreate(final Bundle savedState) {
        fragment.setHasOptionsMenu(true);
        fragment.putArgument("navigatable", true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = new ListView(getContext());
        return list;
    }

    @Override
    public void onActivityCreated(final Bundle savedState) {
        fragment.restoreState(NavigationArgs.fromBundle(savedState));
    }

    @Override
    public void onNavigate(final NavigationArgs place) throws IOException {
        renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(place.path), ParcelFileDescriptor.MODE_READ_ONLY));
        // The adapter's items are placeholders: nCopies supplies getPageCount entries so the list
        // knows its length. getView ignores them, renders the page at the row's position and
        // builds a new view on every call.
        list.setAdapter(new ArrayAdapter<Integer>(getContext(), 0, Collections.nCopies(renderer.getPageCount(), 0)) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final ImageView view = new ImageView(getContext());
                view.setImageBitmap(render(position));
                return view;
            }
        });
        // For example, row 12 puts page 13 at the top, since rows count pages from 0.
        list.setSelection(place.row);
    }

    private Bitmap render(final int index) {
        // try-with-resources closes the page, because PdfRenderer allows only one page to be open
        // at a time.
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            // The bitmap matches the page size in points, and the white fill gives transparent
            // page areas a paper background before rendering.
            final Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        }
    }

    @Override
    public void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
    }
}
