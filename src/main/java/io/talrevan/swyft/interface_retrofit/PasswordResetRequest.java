package io.talrevan.swyft.interface_retrofit;

/**
 * Reply of the OTP request and of the password reset; the callers read only its status.
 */
public class PasswordResetRequest {
}
