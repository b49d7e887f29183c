/*
 * Pairs a new password with an OTP value, both as public fields.
 */
package io.talrevan.swyft.interface_retrofit;

public class reset_password {
    public String newPassword;
    public String otp;

    public reset_password(String newPassword, String otp) {
        this.newPassword = newPassword;
        this.otp = otp;
    }
}
