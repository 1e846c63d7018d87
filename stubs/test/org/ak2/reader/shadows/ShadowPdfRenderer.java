// Stand-in for the host's PDF renderer, which Robolectric lacks: a shadow of PdfRenderer and its Page that
// counts the file's page objects and renders blank pages.
package org.ak2.reader.shadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private ParcelFileDescriptor input;

    private int pageCount;

    @Implementation
    protected void __constructor__(final ParcelFileDescriptor input) throws IOException {
        this.input = input;
        final String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(),
                StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // Counts /Type /Page objects by pattern, where the platform renderer parses the PDF's page
        // tree.
        pageCount = (int) PAGE.matcher(text).results().count();
    }

    @Implementation
    protected int getPageCount() {
        return pageCount;
    }

    @Implementation
    protected PdfRenderer.Page openPage(final int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, null), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        input.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        @Implementation
        protected void __constructor__(final PdfRenderer renderer, final int index) {
        }

        @Implementation
        protected int getWidth() {
            return 120;
        }

        @Implementation
        protected int getHeight() {
            return 160;
        }

        /**
         * Draws nothing, so the bitmap stays blank; the platform renderer draws the page content.
         */
        @Implementation
        protected void render(final Bitmap bitmap, final Rect clip, final Matrix transform, final int mode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
