/*
 * Mutable parameter holder of five String fields and two Object fields, each set and read through
 * its own accessor pair. No method validates, combines or depends on another field. Fields can
 * therefore be set in any order, and any field left unset reads back as null.
 */
package com.mobile.tdalisdk;

public class InvokeServiceParam {

    /**
     * Enable
     */

    private String Enable;
    private String identifier;
    private String iotId;
    private String Type;
    private String AlarmPushSwitch;
    /**
     * ParamArray and args are typed Object, so any value can be stored, and callers must cast what
     * the getters return.
     */
    private Object ParamArray;

    /**
     * This getter sits ahead of the args field it returns, which Java allows. It yields null until
     * setArgs is called.
     */
    public Object getArgs() {
        return args;
    }

    /**
     * args
     */

    private Object args;

    public String getEnable() {
        return Enable;
    }

    public void setArgs(Object args) {
        this.args = args;
    }

    public void setEnable(String Enable) {
        this.Enable = Enable;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getAlarmPushSwitch() {
        return AlarmPushSwitch;
    }

    public void setAlarmPushSwitch(String AlarmPushSwitch) {
        this.AlarmPushSwitch = AlarmPushSwitch;
    }

    public Object getParamArray() {
        return ParamArray;
    }

    public void setParamArray(Object ParamArray) {
        this.ParamArray = ParamArray;
    }

}
