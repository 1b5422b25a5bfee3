/*
 * Feeds the SIM management screen a JSON list of three cards through the simCardInfos extra and
 * checks each row. The first row must show the grouped ICCID and the operator name. The second
 * must show the out-card location with recharge hidden, and the third the lifetime badge and the
 * unknown operator. The test then taps the first card's recharge and checks the view intent that
 * results.
 */
package com.LorsaLix.simmanage.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorsaLix.R;
import com.ixmedex.AlarmDevices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A 4G device's SIM cards: operator, grouped card number, lifetime badge; recharge opens the recharge page for the card. */
@RunWith(RobolectricTestRunner.class)
public class P2PV3DCMDeviceSIMManageActivityTest {

    @Test
    public void listsTheCardsAndRechargesTheBuiltInOne() throws Exception {
        // Card 0 is type 1, enabled, with a 20-digit ICCID and lifetime 0; card 1 is type 2 with a
        // short ICCID; card 2 has no ICCID and an operator ID that the test expects to show the
        // unknown label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), P2PV3DCMDeviceSIMManageActivity.class).putExtra("simCardInfos",
                "[{cardType:1, cardEnable:1, ICCID:'89860012345678901234', operatorID:'46000', lifetime:0},"
                        + " {cardType:2, cardEnable:0, ICCID:'8944', operatorID:'46015', lifetime:1}, {cardType:1, cardEnable:0, operatorID:'99999', lifetime:1}]");
        ActivityController<P2PV3DCMDeviceSIMManageActivity> controller = Robolectric.buildActivity(P2PV3DCMDeviceSIMManageActivity.class, intent).setup();
        P2PV3DCMDeviceSIMManageActivity activity = controller.get();
        RecyclerView cards = activity.findViewById(R.id.rv_sim_info);
        View inCard = AlarmDevices.row(cards, 0);
        // Twenty digits are shown in five groups of four, split by single spaces.
        assertEquals("8986 0012 3456 7890 1234", ((TextView) inCard.findViewById(R.id.tv_sim_id)).getText().toString());
        assertEquals(activity.getString(R.string.p2pv3_dcm_operator) + " : " + activity.getString(R.string.p2pv3_dcm_china_mobile),
                ((TextView) inCard.findViewById(R.id.tv_sim_operator)).getText().toString());
        assertEquals(View.VISIBLE, inCard.findViewById(R.id.tv_sim_recharge).getVisibility());
        View outCard = AlarmDevices.row(cards, 1);
        assertEquals(activity.getString(R.string.p2pv3_dcm_sim_out_card), ((TextView) outCard.findViewById(R.id.tv_sim_location)).getText().toString());
        // Recharge stays hidden on the type-2 card, while the type-1 first card shows it.
        assertEquals(View.GONE, outCard.findViewById(R.id.tv_sim_recharge).getVisibility());
        View lifetime = AlarmDevices.row(cards, 2);
        assertEquals(View.VISIBLE, lifetime.findViewById(R.id.tv_life_time).getVisibility());
        assertEquals(activity.getString(R.string.p2pv3_dcm_operator) + " : " + activity.getString(R.string.p2pv3_dcm_bind_share_unknow),
                ((TextView) lifetime.findViewById(R.id.tv_sim_operator)).getText().toString());

        AlarmDevices.tap(inCard.findViewById(R.id.tv_sim_recharge));
        // peek leaves the start in the queue; the get on the next line then removes it.
        AlarmDevices.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page's data carries the card's full ICCID, without the spaces added for display.
        assertEquals("http://127.0.0.1/sim/recharge?iccid=89860012345678901234", page.getDataString());
        controller.pause().stop().destroy();
    }
}
