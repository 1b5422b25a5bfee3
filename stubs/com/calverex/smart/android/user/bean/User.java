// Stand-in for the vendor smart-home SDK (not served by any registry): the signed-in account.
package com.calverex.smart.android.user.bean;

public class User {
    private final String uid;

    public User(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
