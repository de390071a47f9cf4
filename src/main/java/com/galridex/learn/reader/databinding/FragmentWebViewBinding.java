/*
 * Data-binding class for the web-view screen. Its constructor looks up the main layout, pull
 * handle, container, web view, progress bar and Compose view under the root, tags the root, and
 * marks everything dirty. The class has no data variables, so its dirty-flag cycle only clears
 * flags: invalidateAll sets every bit and requests a rebind, executeBindings resets the flags to
 * zero, and hasPendingBindings reports whether that reset has run yet. bind wraps an existing view
 * with no binding component; inflate builds the layout first.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;

/**
 * Binds layout/fragment_web_view.xml: the root and the views the code looks up.
 */
public class FragmentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;
  @NonNull
  public final View pullHandle;
  @NonNull
  public final FrameLayout container;
  @NonNull
  public final WebView webView;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final ComposeView composeView;
  /**
   * Bit set of pending changes, guarded by this object's lock. It starts at -1, with all bits set,
   * so the first pass counts as pending.
   */
  private long mDirtyFlags = -1L;

  public FragmentWebViewBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clMain = root.findViewById(R.id.clMain);
    this.pullHandle = root.findViewById(R.id.pullHandle);
    this.container = root.findViewById(R.id.container);
    this.webView = root.findViewById(R.id.webView);
    this.progressBar = root.findViewById(R.id.progressBar);
    this.composeView = root.findViewById(R.id.composeView);
    // Stores this binding on the root view so the data-binding library can find it from that view.
    // This must happen before invalidateAll requests the first rebind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The cast assumes the layout's root is a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View view) {
    return new FragmentWebViewBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    // The flags are written by invalidateAll and executeBindings, so reads take the same lock to
    // see the latest value.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  /**
   * Returns false because no observable fields are registered, so no field change ever triggers a
   * rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // There are no expressions to apply, so the pass only clears the flags. hasPendingBindings
    // then returns false until the next invalidateAll.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
