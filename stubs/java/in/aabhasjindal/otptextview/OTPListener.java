// Stand-in for the OTP entry view library's listener (the library is not served here).
package in.aabhasjindal.otptextview;

public interface OTPListener {

    /** Called on every change of the entered text. */
    void onInteractionListener();

    /** Called when all digits have been entered. */
    void onOTPComplete(String otp);
}
