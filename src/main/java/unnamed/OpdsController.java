/*
 * OPDS catalog browser. An address typed into the field is fetched and parsed in the background
 * into entries of {title, navigation link, acquisition link}, which are listed by title. Tapping
 * an entry downloads its acquisition link to external storage and opens it. An entry without one
 * loads its navigation link as the next feed.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class OpdsController extends ActionUI {

    private ListView list;

    public OpdsController() {
        super(0, 0, 3492692);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = createList(this::open);
        return createAddressList(list, this::load);
    }

    private void load(final String address) {
        inBackground(() -> parse(new URL(address)), feed -> setRows(list, feed, entry -> entry[0]));
    }

    private void open(final String[] entry) {
        // The acquisition link wins over the navigation link, and an entry with neither does
        // nothing.
        if (entry[2] != null) {
            // The file is named after the URL's last path segment, with new File(...).getName()
            // keeping only the final name; for example, ".../books/tale.txt" saves as "tale.txt".
            download(() -> new URL(entry[2]).openStream(),
                    new File(Environment.getExternalStorageDirectory(), new File(Uri.parse(entry[2]).getLastPathSegment()).getName()));
        } else if (entry[1] != null) {
            load(entry[1]);
        }
    }

    /**
     * Uses a pull parser in one pass. Each entry tag starts a new three-slot array, and later
     * title and link tags fill the most recently started entry. A title seen before the first
     * entry, such as the feed's own title, is skipped because no entry exists yet.
     */
    private static List<String[]> parse(final URL url) throws Exception {
        final List<String[]> entries = new ArrayList<>();
        final XmlPullParser parser = Xml.newPullParser();
        boolean feed = false;
        try (InputStream in = url.openStream()) {
            parser.setInput(in, null);
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Taken before the current tag is handled, so an entry tag's own array is filled
                // only by tags that follow it.
                final String[] entry = entries.isEmpty() ? null : entries.get(entries.size() - 1);
                if (event != XmlPullParser.START_TAG) {
                    continue;
                } else if (parser.getName().equals("feed")) {
                    feed = true;
                } else if (parser.getName().equals("entry")) {
                    entries.add(new String[3]);
                } else if (entry != null && parser.getName().equals("title")) {
                    entry[0] = parser.nextText();
                } else if (entry != null && parser.getName().equals("link")) {
                    final String href = new URL(url, parser.getAttributeValue(null, "href")).toString();
                    // String.valueOf turns a missing attribute into the text "null", so the checks
                    // below do not throw.
                    if (String.valueOf(parser.getAttributeValue(null, "rel")).startsWith("http://opds-spec.org/acquisition")) {
                        entry[2] = href;
                    } else if (String.valueOf(parser.getAttributeValue(null, "type")).contains("atom+xml")) {
                        entry[1] = href;
                    }
                }
            }
        }
        // Without a feed element the response is rejected; inBackground then shows this message as
        // a toast.
        if (!feed) {
            throw new IOException("Not an OPDS feed: " + url);
        }
        return entries;
    }
}
