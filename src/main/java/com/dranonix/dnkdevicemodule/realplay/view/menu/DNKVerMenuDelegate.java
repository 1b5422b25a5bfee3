/*
 * Callbacks for the vertical menu's taps, each receiving the flag or stream type the menu
 * computed.
 */
package com.dranonix.dnkdevicemodule.realplay.view.menu;

public interface DNKVerMenuDelegate {

    /**
     * 功能简述：点击全屏
     */
    void vm_onClickFullScreenBtn(boolean fullScreen);

    /**
     * 功能简述：点击选择流
     */
    void vm_onClickStreamTypeBtn(int streanType);

    /**
     * 功能简述：点击静音
     */
    void vm_onClickSoundBtn(boolean playSound);
}
