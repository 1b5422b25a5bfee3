/*
 * Read-only record of one target entry. It holds text fields for address, card number, company,
 * birth date, name, native id and file name. It holds int codes for card type, country, sex,
 * nation and the face library id. No member sets any field, so strings read null and ints read 0
 * until outside code fills them directly.
 */
package com.mobile.basesdk.bean;

public class DeploymentInfo {
    private String address;
    private String cardNum;
    private int cardType;
    private String company;
    private int countryId;
    private int faceLibId;
    private String fileName;
    private int sex;
    private String targetBirthDate;
    private String targetName;
    private int targetNation;
    private String targetNativeId;

    public String getAddress() {
        return address;
    }

    public String getCardNum() {
        return cardNum;
    }

    public int getCardType() {
        return cardType;
    }

    public String getCompany() {
        return company;
    }

    public int getCountryId() {
        return countryId;
    }

    public int getFaceLibId() {
        return faceLibId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getSex() {
        return sex;
    }

    public String getTargetBirthDate() {
        return targetBirthDate;
    }

    public String getTargetName() {
        return targetName;
    }

    public int getTargetNation() {
        return targetNation;
    }

    public String getTargetNativeId() {
        return targetNativeId;
    }
}
