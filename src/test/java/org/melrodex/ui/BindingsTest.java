package org.melrodex.ui;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import org.ak2.reader.databinding.AmGotoBarBinding;
import org.ak2.reader.databinding.AmGotoViewBinding;
import org.junit.Test;

public class BindingsTest extends AppTest {

    @Test
    public void bindingsInflateWithEveryView() {
        final AmGotoBarBinding bar = AmGotoBarBinding.inflate(LayoutInflater.from(activity));
        assertNotNull(bar.amGotoContainer);
        assertNotNull(bar.amGotoPageNumber);
        assertNotNull(bar.amGotoSearchText);
        assertNotNull(bar.amGotoSeekbar);
        final AmGotoViewBinding view = AmGotoViewBinding.inflate(LayoutInflater.from(activity));
        assertNotNull(view.amGotoPager);
        assertNotNull(view.amGotoPlaceholder);
        assertNotNull(view.amGotoTabs);
    }
}
