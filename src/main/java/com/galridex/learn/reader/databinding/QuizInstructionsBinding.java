/*
 * Holds typed references to the quiz instructions sheet's views and is built in one step by
 * inflate. The private constructor receives the inflated LinearLayout root and resolves each child
 * by id. There is no bind method and no single-argument inflate, so the three-argument inflate is
 * the only way to get an instance. The binding holds only view references and no data.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galridex.learn.reader.R;

/**
 * View binding for quiz_instructions: the title, the instructions page, the agreement check and
 * the start/back/next buttons of the quiz instructions sheet.
 */
public final class QuizInstructionsBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final WebView webView;
  @NonNull
  public final CheckBox agreeCheckBox;
  @NonNull
  public final TextView agreeText;
  @NonNull
  public final TextView agreeErrorText;
  @NonNull
  public final LinearLayout footerView;
  @NonNull
  public final Button startButton;
  @NonNull
  public final Button backButton;
  @NonNull
  public final Button nextButton;

  private QuizInstructionsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // contentLayout is the root itself, not a separate child looked up by id.
    this.contentLayout = rootView;
    // Each lookup searches the root's subtree; an id absent from the inflated layout leaves its
    // field null.
    this.titleText = rootView.findViewById(R.id.title_text);
    this.webView = rootView.findViewById(R.id.web_view);
    this.agreeCheckBox = rootView.findViewById(R.id.agree_check_box);
    this.agreeText = rootView.findViewById(R.id.agree_text);
    this.agreeErrorText = rootView.findViewById(R.id.agree_error_text);
    this.footerView = rootView.findViewById(R.id.footer_view);
    this.startButton = rootView.findViewById(R.id.start_button);
    this.backButton = rootView.findViewById(R.id.back_button);
    this.nextButton = rootView.findViewById(R.id.next_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuizInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the constructor receives the sheet's own root instead of the parent.
    View root = inflater.inflate(R.layout.quiz_instructions, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
    // thrown.
    return new QuizInstructionsBinding((LinearLayout) root);
  }
}
