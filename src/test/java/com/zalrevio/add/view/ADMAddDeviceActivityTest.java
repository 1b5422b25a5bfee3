/*
 * Opens the add-device screen with a JSON list of two SIM cards in the simCardInfos extra and
 * checks how each card row is bound. It then exercises the copy and recharge actions of the first
 * card. Recharge depends on a cloud value under 4G_RECHARGE_TIP, which the test sets and then
 * clears in a finally block.
 */
package com.zalrevio.add.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmedex.AlarmDevices;
import com.mobile.wiget.TDDataBusinessController;
import com.zalrevio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** G6 (the add flow's list): a new 4G device's SIM cards; the card number is copied as shown; recharge shows the published notice first. */
@RunWith(RobolectricTestRunner.class)
public class ADMAddDeviceActivityTest {

    @Test
    public void listsTheCardsCopiesTheCardNumberAndRecharges() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ADMAddDeviceActivity.class)
                .putExtra("simCardInfos", "[{cardType:1, enable:1, CCID:'89860312345678901234', operatorID:'46011'}, {cardType:2, enable:0, CCID:'123'}]");
        ActivityController<ADMAddDeviceActivity> controller = Robolectric.buildActivity(ADMAddDeviceActivity.class, intent).setup();
        ADMAddDeviceActivity activity = controller.get();
        RecyclerView cards = activity.findViewById(R.id.rv_sim_info);
        View inCard = AlarmDevices.row(cards, 0);
        // An enabled card shows its operator as the operator label, " : ", then the operator
        // string resource. Its state view is visible.
        assertEquals(activity.getString(R.string.adm_operator) + " : " + activity.getString(R.string.adm_china_telecom),
                ((TextView) inCard.findViewById(R.id.tv_sim_operator)).getText().toString());
        assertEquals(View.VISIBLE, inCard.findViewById(R.id.tv_sim_state).getVisibility());
        View outCard = AlarmDevices.row(cards, 1);
        // A disabled card shows its CCID exactly as given. Both its recharge and state views are
        // hidden.
        assertEquals("123", ((TextView) outCard.findViewById(R.id.tv_sim_id)).getText().toString());
        assertEquals(View.GONE, outCard.findViewById(R.id.tv_sim_recharge).getVisibility());
        assertEquals(View.GONE, outCard.findViewById(R.id.tv_sim_state).getVisibility());

        inCard.findViewById(R.id.tv_sim_id_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied number is grouped in fours: 89860312345678901234 becomes five groups
        // separated by single spaces. The copy also shows the copied toast.
        assertEquals("8986 0312 3456 7890 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.adm_have_copy), AlarmDevices.toast());

        // The tip value gives a base address and one page per language. Recharge needs this value
        // to show the notice.
        TDDataBusinessController.getInstance().putCloudInfo("4G_RECHARGE_TIP", "{url:'http://127.0.0.1/tips/', en:'sim.html', cn:'sim_cn.html'}");
        try {
            AlarmDevices.tap(inCard.findViewById(R.id.tv_sim_recharge));
            AlarmDevices.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            // Nothing is started while the notice dialog waits for confirmation.
            assertNull(shadowOf(activity).peekNextStartedActivity());
            AlarmDevices.confirm();
            // After confirming, the started activity's data carries the card's full, ungrouped
            // CCID as the iccid query parameter.
            assertEquals("http://127.0.0.1/sim/recharge?iccid=89860312345678901234", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // Clearing the value in finally keeps a failed assertion from leaving the tip set for
            // later tests.
            TDDataBusinessController.getInstance().putCloudInfo("4G_RECHARGE_TIP", null);
        }
        controller.pause().stop().destroy();
    }
}
