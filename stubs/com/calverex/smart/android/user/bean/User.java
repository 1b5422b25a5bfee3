// Stand-in for the vendor smart-home SDK (not served by any registry): the signed-in account (no caller reads it).
package com.calverex.smart.android.user.bean;

public class User {
}
