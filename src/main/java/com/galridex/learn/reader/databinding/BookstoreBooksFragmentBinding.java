/*
 * Binds the bookstore_books_fragment layout, a RelativeLayout root holding a progress bar and a
 * RecyclerView. The inflate overloads produce the view tree and pass its root to bind, which looks
 * both children up by ID and throws if either is absent.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galridex.learn.reader.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookstoreBooksFragmentBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar bookstoreProgressBar;

  /**
   * Looked up by the bs_books_gridview ID, so the field name and the layout ID differ; renaming
   * either side must keep that ID.
   */
  @NonNull
  public final RecyclerView booksRecyclerView;

  private BookstoreBooksFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar bookstoreProgressBar, @NonNull RecyclerView booksRecyclerView) {
    this.rootView = rootView;
    this.bookstoreProgressBar = bookstoreProgressBar;
    this.booksRecyclerView = booksRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookstoreBooksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookstoreBooksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind gets its own root; with attachToParent true it is
    // then added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.bookstore_books_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookstoreBooksFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bookstore_progress_bar;
      ProgressBar bookstoreProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (bookstoreProgressBar == null) {
        break missingId;
      }

      id = R.id.bs_books_gridview;
      RecyclerView booksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (booksRecyclerView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after both lookups, so a root of another type
      // fails with a cast error rather than the missing-view message.
      return new BookstoreBooksFragmentBinding((RelativeLayout) rootView, bookstoreProgressBar,
          booksRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
