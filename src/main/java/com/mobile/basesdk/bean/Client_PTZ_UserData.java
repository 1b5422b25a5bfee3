/*
 * An empty class with no fields or methods, so an instance carries only its type.
 */
package com.mobile.basesdk.bean;

public class Client_PTZ_UserData {

}
