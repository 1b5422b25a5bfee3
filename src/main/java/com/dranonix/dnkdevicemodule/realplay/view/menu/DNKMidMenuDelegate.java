/*
 * Callbacks DNKMidMenu fires when its talk, record, capture or message control is tapped.
 */
package com.dranonix.dnkdevicemodule.realplay.view.menu;

public interface DNKMidMenuDelegate {

    public void mm_onClickTalkBtn();

    public void mm_onClickRecordBtn();

    public void mm_onClickCatchPicBtn();

    public void mm_onClickMessageBtn();
}
