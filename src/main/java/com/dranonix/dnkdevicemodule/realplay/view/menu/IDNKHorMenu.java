/*
 * Operations a horizontal menu exposes to enable its stream, talk and other buttons and to update
 * the displayed state of its stream, sound, talk and record buttons; several names match methods
 * on the vertical menu.
 */
package com.dranonix.dnkdevicemodule.realplay.view.menu;

public interface IDNKHorMenu {

    /**
     * 设置码流按钮是否使能
     */
    void setStreamTypeBtnEnable(boolean isEnable);
    /**
     * 更新码流切换按钮状态
     */
    void setStreamTypeBtnState(int streamType);
    void setSoundBtnState(boolean enableMuteBtn);
    /**
     * 设置按钮是否使能
     */
    void setBtnEnable(boolean isEnable);
    /**
     * 更新对讲按钮状态
     */
    void setTalkBtnState(boolean state);

    /**
     * 设置对讲按钮是否使能
     */
    void setTalkBtnEnable(boolean isEnable);


    /**
     * 更新录像按钮状态
     */
    void setRecordBtnState(boolean recordBtnState);

}
