/*
 * Login credentials with a ttl. The constructor sets appType to "delivery".
 */
package io.talrevan.swyft.interface_retrofit;

public class login {
    public String username;
    public String password;
    public int ttl;
    public String appType;

    public login() {
        appType = "delivery";
    }
}
