/*
 * Holds direct references to the am_goto_view layout's LinearLayout root, its pager, tab strip and
 * placeholder view. Each inflate path inflates detached and ends in bind, which finds the three
 * views by id or throws naming the first missing one.
 */
package org.ak2.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import org.ak2.reader.R;

public final class AmGotoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager amGotoPager;

  @NonNull
  public final View amGotoPlaceholder;

  @NonNull
  public final PagerTabStrip amGotoTabs;

  private AmGotoViewBinding(@NonNull LinearLayout rootView, @NonNull ViewPager amGotoPager,
      @NonNull View amGotoPlaceholder, @NonNull PagerTabStrip amGotoTabs) {
    this.rootView = rootView;
    this.amGotoPager = amGotoPager;
    this.amGotoPlaceholder = amGotoPlaceholder;
    this.amGotoTabs = amGotoTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmGotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmGotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching here would return the parent
    // instead of the layout root.
    View root = inflater.inflate(R.layout.am_goto_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmGotoViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order pager, placeholder, tabs, and id always holds the id last searched, so
    // the error names the first absent view.
    missingId: {
      id = R.id.am_goto_pager;
      ViewPager amGotoPager = rootView.findViewById(id);
      if (amGotoPager == null) {
        break missingId;
      }

      id = R.id.am_goto_placeholder;
      View amGotoPlaceholder = rootView.findViewById(id);
      if (amGotoPlaceholder == null) {
        break missingId;
      }

      id = R.id.am_goto_tabs;
      PagerTabStrip amGotoTabs = rootView.findViewById(id);
      if (amGotoTabs == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AmGotoViewBinding((LinearLayout) rootView, amGotoPager, amGotoPlaceholder,
          amGotoTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
