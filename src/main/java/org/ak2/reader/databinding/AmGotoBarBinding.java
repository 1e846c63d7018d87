/*
 * Holds direct references to the views of the am_goto_bar layout: a LinearLayout root with a
 * container, two text fields and a seek bar. inflate always inflates detached, optionally adds the
 * root to the parent, then passes it to bind. bind finds each view by id and fails at the first
 * missing one, so an instance only exists once all four views are found.
 */
package org.ak2.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.ak2.reader.R;

public final class AmGotoBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout amGotoContainer;

  @NonNull
  public final EditText amGotoPageNumber;

  @NonNull
  public final EditText amGotoSearchText;

  @NonNull
  public final SeekBar amGotoSeekbar;

  private AmGotoBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout amGotoContainer,
      @NonNull EditText amGotoPageNumber, @NonNull EditText amGotoSearchText,
      @NonNull SeekBar amGotoSeekbar) {
    this.rootView = rootView;
    this.amGotoContainer = amGotoContainer;
    this.amGotoPageNumber = amGotoPageNumber;
    this.amGotoSearchText = amGotoSearchText;
    this.amGotoSeekbar = amGotoSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmGotoBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmGotoBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand makes the returned view the layout root, not the
    // parent, which bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.am_goto_bar, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmGotoBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view; if only
    // the page number field is absent, the message names R.id.am_goto_pageNumber.
    missingId: {
      id = R.id.am_goto_container;
      FrameLayout amGotoContainer = rootView.findViewById(id);
      if (amGotoContainer == null) {
        break missingId;
      }

      id = R.id.am_goto_pageNumber;
      EditText amGotoPageNumber = rootView.findViewById(id);
      if (amGotoPageNumber == null) {
        break missingId;
      }

      id = R.id.am_goto_searchText;
      EditText amGotoSearchText = rootView.findViewById(id);
      if (amGotoSearchText == null) {
        break missingId;
      }

      id = R.id.am_goto_seekbar;
      SeekBar amGotoSeekbar = rootView.findViewById(id);
      if (amGotoSeekbar == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AmGotoBarBinding((LinearLayout) rootView, amGotoContainer, amGotoPageNumber,
          amGotoSearchText, amGotoSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
