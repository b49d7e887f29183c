// Stand-in for the OTP entry view library (not served here): a LinearLayout holding one EditText
// that takes up to 6 digits and reports changes and completion to an OTPListener.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class OtpTextView extends LinearLayout {

    private static final int LENGTH = 6;

    private final EditText entry;
    private OTPListener listener;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        entry = new EditText(context);
        entry.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Filters apply to typing and setText alike: digits only, at most LENGTH of them.
        entry.setFilters(new InputFilter[] {DigitsKeyListener.getInstance("0123456789"), new InputFilter.LengthFilter(LENGTH)});
        entry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                listener.onInteractionListener();
                if (s.length() == LENGTH) {
                    listener.onOTPComplete(s.toString());
                }
            }
        });
        addView(entry, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOtpListener(OTPListener listener) {
        this.listener = listener;
    }

    public String getOTP() {
        return entry.getText().toString();
    }

    /** Fills the entry; listeners are told just as for typing. */
    public void setOTP(String otp) {
        entry.setText(otp);
    }
}
