package com.calverex.smart.android.common.cdmbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.calverex.smart.camera.utils.chaos.JsonUtil;
import com.calverex.smart.camera.utils.chaos.MD5Utils;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** I7: the vendor SDK pieces that build on their own (MAC, JSON and MD5 helpers). */
@RunWith(RobolectricTestRunner.class)
public class VendorHelpersTest {

    @Test
    public void macAddressesAreNormalisedOrRefused() {
        assertEquals("AA:BB:CC:DD:EE:0F", MacAddressUtil.normalize(" aa-bb-cc-dd-ee-0f "));
        assertEquals("AA:BB:CC:DD:EE:FF", MacAddressUtil.normalize("AABB.CCDD.EEFF"));
        assertNull(MacAddressUtil.normalize("AA:BB:CC:DD:EE"));
        assertFalse(MacAddressUtil.isValid("GG:BB:CC:DD:EE:FF"));
    }

    @Test
    public void nestedJsonBecomesMapsAndLists() {
        Map<String, Object> map = JsonUtil.toMap("{\"a\":[1,{\"b\":\"c\"}]}");
        assertEquals(Arrays.asList(1, java.util.Collections.singletonMap("b", "c")), map.get("a"));
    }

    @Test
    public void md5IsHexAndTheShortFormIsItsMiddle() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.md5AsBase64("abc"));
        assertEquals("3cd24fb0d6963f7d", MD5Utils.md5AsBase64For16("abc"));
    }
}
