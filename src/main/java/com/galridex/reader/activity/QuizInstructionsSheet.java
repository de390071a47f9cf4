/*
 * Shows quiz instructions as HTML inside a bottom sheet, then either closes or starts a
 * SubmitAssessmentTask, depending on the quiz state. onCreateView copies the fragment arguments
 * into fields, builds the instruction HTML, loads it into the WebView and binds button listeners
 * that capture the state and template type. For a template listed in AppConstants.CATEGORY_CODES
 * that is not started, Start turns the sheet into a second page with an agreement checkbox. On
 * that page Next starts the task only when the box is checked, and Back returns to the first page.
 * onCreateDialog must have stored sheetDialog before any handler dismisses through it.
 */
package com.galridex.reader.activity;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galridex.learn.reader.R;
import com.galridex.learn.reader.databinding.QuizInstructionsBinding;
import com.galridex.reader.utility.AppConstants;
import com.galridex.reader.utility.AttemptStatus;
import com.galridex.reader.utility.SubmitAssessmentTask;
import com.galridex.reader.utility.WindowInsetsUtils;

import java.util.Objects;


public class QuizInstructionsSheet extends BottomSheetDialogFragment {

    /**
     * Assigned in onCreateView; every view handler dereferences it, so none may run before
     * inflation.
     */
    private QuizInstructionsBinding binding;
    /**
     * Holds the most recently started task; each launch replaces it with a new instance.
     */
    private SubmitAssessmentTask quizTask;
    private String title;
    private String courseType;
    private String courseId;
    private String itemId;
    private boolean isDownloaded;
    private boolean solutionMode;
    private boolean isControlledFlow;
    private String index;
    /**
     * Replaced by the ASSESSMENT_INSTRUCTION argument and, for non-template quizzes, prefixed with
     * the swipe header and default list.
     */
    private String assessmentInstruction = "";
    private String otherInstruction = "";
    /**
     * Stays empty unless SHOW_DEFAULT_INSTRUCTIONS is true, which is its default when the argument
     * is absent.
     */
    private String defaultInstructions = "";
    /**
     * Set in onCreateDialog and used by the launch and close paths to dismiss the sheet.
     */
    private BottomSheetDialog sheetDialog;
    /**
     * True when the template type is in AppConstants.CATEGORY_CODES; it enables the agreement page
     * and suppresses the swipe header.
     */
    private boolean isQuizTemplate = false;
    private boolean isSample;

    /**
     * Objects.equals tolerates a null state, which leaves the button label unchanged.
     */
    private void updateCloseButtonText(String quizState) {
        if (Objects.equals(quizState, AttemptStatus.STARTED.getLabel())) {
            binding.startButton.setText(getResources().getString(R.string.close));
        }
    }

    /**
     * Forces the sheet fully open; it does nothing when the dialog or the material bottom-sheet
     * frame cannot be found.
     */
    private void expandBottomSheet() {
        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        }
    }

    /**
     * Three outcomes are possible: view-only mode closes the sheet; a not-started template opens
     * the agreement page; otherwise a started quiz closes and anything else launches the task. For
     * example, a non-template quiz in NOT_STARTED falls through to the launch branch.
     */
    private void onStartClicked(Boolean isViewInstructions, String quizState, boolean bookmarkSupport, boolean broadcast, String templateType, View view) {
        // View-only mode never launches anything; it hides navigation and closes through the
        // fragment's own dismiss.
        if(isViewInstructions) {
            binding.footerView.setVisibility(View.VISIBLE);
            setNavigationVisible(false);
            dismiss();
        } else {
            // Hiding Start here leaves Next as the only way forward, so the checkbox gate in
            // onNextClicked cannot be skipped.
            if(isQuizTemplate && Objects.equals(quizState, AttemptStatus.NOT_STARTED.getLabel())) {
                setNavigationVisible(true);
                binding.agreeCheckBox.setVisibility(View.VISIBLE);
                binding.agreeText.setVisibility(View.VISIBLE);
                binding.startButton.setVisibility(View.GONE);
                binding.titleText.setText(getResources().getString(R.string.other_instructions));
                // Relative references in the other-instructions HTML resolve against the same
                // fixed base URL used for the first page.
                binding.webView.loadDataWithBaseURL("https://learning.example/readerapi/", otherInstruction, "text/html", "UTF-8", null);
            } else {
                if (Objects.equals(quizState, AttemptStatus.STARTED.getLabel())) {
                    sheetDialog.dismiss();
                } else {
                    quizTask = new SubmitAssessmentTask(requireContext(), title, itemId, courseId, courseType, solutionMode, bookmarkSupport, isDownloaded, isControlledFlow, index, isSample, broadcast, templateType,null);
                    // THREAD_POOL_EXECUTOR lets the task run in parallel rather than queue behind
                    // other AsyncTasks on the default serial executor.
                    quizTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    sheetDialog.dismiss();
                }
            }
        }
    }

    /**
     * Back handler: restores the first page by hiding navigation and the agreement controls,
     * showing Start again and reloading assessmentInstruction.
     */
    private void showInstructions(View view) {
        setNavigationVisible(false);
        // For non-template quizzes each call prepends the header and default list to the current
        // field value again.
        if(!isQuizTemplate) {
            assessmentInstruction = "<div><center><img src=\"file:///android_asset/swipe.gif\"></br><b>"+ getString(R.string.quiz_instructions_next_question) +"</b></center></div>" + defaultInstructions + assessmentInstruction;
        }
        binding.titleText.setText(getResources().getString(R.string.instructions));
        binding.agreeCheckBox.setVisibility(View.GONE);
        binding.agreeText.setVisibility(View.GONE);
        binding.agreeErrorText.setVisibility(View.GONE);
        binding.startButton.setVisibility(View.VISIBLE);
        binding.webView.loadDataWithBaseURL("https://learning.example/readerapi/", assessmentInstruction, "text/html", "UTF-8", null);
    }

    /**
     * The task starts only when the agreement box is checked; otherwise the error text appears and
     * the sheet stays open.
     */
    private void onNextClicked(boolean bookmarkSupport, boolean isBroad, String templateType, View view) {
        if(binding.agreeCheckBox.isChecked()) {
            quizTask = new SubmitAssessmentTask(requireContext(), title, itemId, courseId, courseType, solutionMode, bookmarkSupport, isDownloaded, isControlledFlow, index, isSample, isBroad, templateType,null);
            quizTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            sheetDialog.dismiss();
        } else {
            binding.agreeErrorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checking the box hides a visible error; unchecking does not restore it until Next is pressed
     * again.
     */
    private void onSwipeHintCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            if(binding.agreeErrorText.getVisibility() == View.VISIBLE) {
                binding.agreeErrorText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The lambdas capture these argument values once, so later changes to the arguments do not
     * reach the handlers.
     */
    private void bindClickListeners(Boolean isViewInstructions, String quizState, boolean bookmarkSupport, boolean isBroad, String templateType) {
        binding.startButton.setOnClickListener(view -> onStartClicked(isViewInstructions, quizState, bookmarkSupport, isBroad, templateType, view));
        binding.backButton.setOnClickListener(view -> showInstructions(view));
        binding.nextButton.setOnClickListener(view -> onNextClicked(bookmarkSupport, isBroad, templateType, view));
        binding.agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onSwipeHintCheckedChanged(buttonView, isChecked));
    }

    /**
     * Loads assessmentInstruction immediately, so onCreateView must finish building the HTML
     * before calling this.
     */
    private void setupWebView() {
        binding.webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        binding.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.getSettings().setAllowFileAccess(true);
        binding.webView.getSettings().setSupportZoom(false);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.setLongClickable(false);
        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.loadDataWithBaseURL("https://learning.example/readerapi/", assessmentInstruction, "text/html", "UTF-8", null);
        // A press claims the gesture from the parent so the WebView can scroll instead of the
        // sheet dragging; release or cancel hands it back.
        binding.webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Disallow the parent to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    }
                    // ACTION_UP has no break and falls through, so both up and cancel release the
                    // parent.
                    case MotionEvent.ACTION_UP:
                        // Allow the parent to intercept touch events.
                    case MotionEvent.ACTION_CANCEL: {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                // Returning the WebView's own result keeps its normal scrolling and clicks working
                // after the parent flag is set.
                return v.onTouchEvent(event);
            }
        });
    }

    /**
     * Next and Back are always shown or hidden together.
     */
    private void setNavigationVisible(boolean isVisible) {
        if (isVisible) {
            binding.nextButton.setVisibility(View.VISIBLE);
            binding.backButton.setVisibility(View.VISIBLE);
        } else {
            binding.nextButton.setVisibility(View.GONE);
            binding.backButton.setVisibility(View.GONE);
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Stores the created dialog so the handlers can dismiss it directly.
        sheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        sheetDialog.getContext().setTheme(R.style.FullScreenBottomSheetDialog);
        return sheetDialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = QuizInstructionsBinding.inflate(inflater, container, false);
        // Requires arguments to be set before the sheet is shown; missing string keys yield null,
        // and booleans fall back to the given defaults.
        String quizState = getArguments().getString("QUIZ_STATE");
        String templateType = getArguments().getString("TEMPLATE_TYPE");
        isQuizTemplate = AppConstants.CATEGORY_CODES.contains(templateType);
        itemId = getArguments().getString("ITEM_ID");
        courseId = getArguments().getString("COURSE_ID");
        title = getArguments().getString("TITLE");
        courseType = getArguments().getString("COURSE_TYPE");
        index = getArguments().getString("INDEX");
        assessmentInstruction = getArguments().getString("ASSESSMENT_INSTRUCTION");
        otherInstruction = getArguments().getString("ASSESSMENT_OTHER_INSTRUCTION");
        isDownloaded = getArguments().getBoolean("IS_DOWNLOADED", false);
        solutionMode = getArguments().getBoolean("SOLUTION_MODE", false);
        isControlledFlow = getArguments().getBoolean("IS_CONTROLLED_FLOW", false);
        isSample = getArguments().getBoolean("IS_SAMPLE", false);
        // IS_COMPLETED is passed along as the broadcast flag of every task this sheet starts.
        boolean isSelectiveFlow = getArguments().getBoolean("IS_COMPLETED", false);
        boolean isViewInstructions = getArguments().getBoolean("IS_VIEW_INSTRUCTIONS", false);
        boolean showDefaultInstructions = getArguments().getBoolean("SHOW_DEFAULT_INSTRUCTIONS", true);
        boolean bookmarkSupport = getArguments().getBoolean("BOOKMARK_SUPPORT", false);
        if(showDefaultInstructions) {
            // Builds a four-item numbered list, for example "1. first 2. second 3. third 4.
            // fourth", separated by double line breaks.
            defaultInstructions = "<br/><div><b>1.</b>" + getString(R.string.quiz_instructions1) + " <br/><br/><b>2.</b>"
                    + getString(R.string.quiz_instructions2) + "<br/><br/><b>3.</b>" + getString(R.string.quiz_instructions3)
                    + "<br/><br/><b>4.</b>" + getString(R.string.quiz_instructions4) + "</div>";
        }
        // The non-template page order is the swipe header, then the default list, then the
        // supplied instruction; templates show the supplied text alone.
        if(!isQuizTemplate) {
            assessmentInstruction = "<div><center><img src=\"file:///android_asset/swipe.gif\"></br><b>"+ getString(R.string.quiz_instructions_next_question) +"</b></center></div>" + defaultInstructions + assessmentInstruction;
        }
        setupWebView();
        // Both a started quiz and view-only mode relabel Start as close, through separate checks.
        updateCloseButtonText(quizState);
        if(isViewInstructions) {
            binding.startButton.setText(getResources().getString(R.string.close));
        }
        // isSelectiveFlow arrives in the handlers as isBroad.
        bindClickListeners(isViewInstructions, quizState, bookmarkSupport, isSelectiveFlow, templateType);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pads the content for edge-to-edge display so it is not hidden under system bars.
        WindowInsetsUtils.setupEdgeToEdgeInsetPadding(requireActivity(), binding.contentLayout, false);
        // The listener stays registered, so the sheet is expanded again on every layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            expandBottomSheet();
        });
    }
}
