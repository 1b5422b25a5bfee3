// Stand-in for the maker's pay SDK (see TDPaySDK): the WeChat Pay order the platform signed, read from its JSON
// and handed to the payment app unread.
package com.dranonix.paysdk.bean;

public class UserInfo {
}
