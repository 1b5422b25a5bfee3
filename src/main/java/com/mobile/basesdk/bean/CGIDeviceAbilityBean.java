/*
 * An empty class with no fields or methods of its own.
 */
package com.mobile.basesdk.bean;

public class CGIDeviceAbilityBean {

}
