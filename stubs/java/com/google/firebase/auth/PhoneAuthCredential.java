// Stand-in for Firebase Auth's PhoneAuthCredential (the sign-in service is not served here): a
// phone number and the SMS code sent to it.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String phoneNumber; // null when the verification id was unknown
    final String smsCode;

    PhoneAuthCredential(String phoneNumber, String smsCode) {
        this.phoneNumber = phoneNumber;
        this.smsCode = smsCode;
    }
}
