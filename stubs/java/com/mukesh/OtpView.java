// Stand-in for the OTP entry widget library (com.mukesh OtpView, not on Maven Central): an EditText of a fixed number of digits.
package com.mukesh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import com.galridex.learn.reader.R;

/**
 * Stand-in for the OTP entry widget (com.mukesh:otpview, not on Maven Central): a numeric field
 * that takes as many digits as it has items, and tells the completion listener once they are all
 * entered (item count from OtpItemCount, default 4). Item width and spacing only size the field: as
 * wide as its items, each 48dp unless the code sets a width (the widget's default item size).
 */
public class OtpView extends AppCompatEditText {

    /** Called with the entered code once every item is filled. */
    public interface OnOtpCompletionListener {
        void onOtpCompleted(String otp);
    }

    private int itemCount = 4;
    private int itemWidth = 0;
    private int itemSpacing = 0;
    private OnOtpCompletionListener completionListener;

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemWidth = Math.round(48 * getResources().getDisplayMetrics().density);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OtpView);
        setItemCount(a.getInt(R.styleable.OtpView_OtpItemCount, itemCount));
        a.recycle();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (completionListener != null && s.length() == itemCount) {
                    completionListener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    public void setItemCount(int count) {
        itemCount = count > 0 ? count : 4;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        updateWidth();
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemWidth(int width) {
        itemWidth = width;
        updateWidth();
    }

    public void setItemSpacing(int spacing) {
        itemSpacing = spacing;
        updateWidth();
    }

    private void updateWidth() {
        if (itemWidth > 0) {
            setMinWidth(itemCount * itemWidth + (itemCount - 1) * itemSpacing);
        }
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        completionListener = listener;
    }

    /** Focuses the field and opens the soft keyboard. */
    public void showKeyboard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
