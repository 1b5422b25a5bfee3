/*
 * Carries one service area's settings as plain fields with getters and setters, each field
 * starting at null or 0 until set. PayConstant.getServerRoot reads the selected domain from it and
 * falls back to AreaUtil.SERVER_ADDRESS_PUBLISH when the config or its selected domain is null.
 */
package com.mobile.commonlibrary.common.common;

/**
 * <p>AreaConfig</p>
 * <p>一个服务区域：名称、选择的域名、实际解析到的域名和IP、是否TLS、区域类型（AreaUtil.AREA_*）、
 * 区域包含的国家码列表（code，如 ["86","852"]）、用户所在的国家码（realCode）和国家缩写（domainAbbreviation）。整体以JSON存在SharedPreferences。</p>
 */
public class AreaConfig {
    private String areaName;
    /**
     * realAreaName is written through setRealAreaNmae, but this class gives it no getter.
     */
    private String realAreaName;
    private String selectDomain;
    private String realDomain;
    private String domainIp;
    /**
     * tls is an int, not a boolean, and nothing in this class restricts its value.
     */
    private int tls;
    private int type;
    /**
     * The country-code list is kept as a single String, not a List, so callers parse it
     * themselves.
     */
    private String code;
    private String realCode;
    private String domainAbbreviation;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setRealAreaNmae(String realAreaName) {
        this.realAreaName = realAreaName;
    }

    public String getSelectDomain() {
        return selectDomain;
    }

    public void setSelectDomain(String selectDomain) {
        this.selectDomain = selectDomain;
    }

    public String getRealDomain() {
        return realDomain;
    }

    public void setRealDomain(String realDomain) {
        this.realDomain = realDomain;
    }

    public String getDomainIp() {
        return domainIp;
    }

    public void setDomainIp(String domainIp) {
        this.domainIp = domainIp;
    }

    public int getTls() {
        return tls;
    }

    public void setTls(int tls) {
        this.tls = tls;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRealCode() {
        return realCode;
    }

    public void setRealCode(String realCode) {
        this.realCode = realCode;
    }

    public String getDomainAbbreviation() {
        return domainAbbreviation;
    }

    public void setDomainAbbreviation(String domainAbbreviation) {
        this.domainAbbreviation = domainAbbreviation;
    }
}
