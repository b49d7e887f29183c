/*
 * Wraps one username string in an object with a single public field.
 */
package io.talrevan.swyft.interface_retrofit;

public class username {
    public String username;

    public username(String username) {
        this.username = username;
    }
}
