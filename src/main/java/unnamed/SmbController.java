/*
 * Browses SMB shares. An address entered in the address list is listed in the background using
 * guest credentials and an empty jcifs configuration, and the entries fill the list by name.
 * Tapping an entry whose name ends with a slash lists that directory; any other entry is
 * downloaded into the app's cache directory under its own name.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import jcifs.config.PropertyConfiguration;
import jcifs.context.BaseContext;
import jcifs.smb.SmbFile;

public class SmbController extends ActionUI {

    private ListView list;

    public SmbController() {
        super(0, 0, 3492692);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedState) {
        list = createList(this::open);
        return createAddressList(list, this::load);
    }

    private void load(final String address) {
        inBackground(() -> new SmbFile(address,
                new BaseContext(new PropertyConfiguration(new Properties())).withGuestCrendentials()).listFiles(),
                files -> setRows(list, Arrays.asList(files), SmbFile::getName));
    }

    private void open(final SmbFile file) {
        if (file.getName().endsWith("/")) {
            load(file.getPath());
        } else {
            download(file::getInputStream, new File(getContext().getCacheDir(), file.getName()));
        }
    }
}
