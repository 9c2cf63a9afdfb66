/*
 * Checks that each fixed resource number used by the app's code still names the expected type and
 * entry in the built resources, and that some of them load. Each row of the table is checked by
 * turning its number back into "type/entry" through the Resources lookups; then one color and two
 * drawables are loaded, so those numbers are shown to lead to real content and not only to names.
 */
package com.rendadex.agent;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The raw resource numbers the code passes resolve to the resources they stand for. */
@RunWith(RobolectricTestRunner.class)
public class RawResourceIdsTest {

    @Test
    public void rawNumbersNameTheirResources() {
        // Taken from the Robolectric application, so the numbers are looked up in the app's own
        // merged resource table.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Each row pairs the number, written in decimal as text, with the "type/entry" string that
        // the two name lookups give for it.
        String[][] expected = {
                {"2131296521", "id/contentLayout"},
                {"2131492911", "layout/activity_base"},
                {"2131492917", "layout/activity_circle_info"},
                {"2131492920", "layout/activity_edit_circle_name_or_notice"},
                {"2131492922", "layout/activity_friend_location"},
                {"2131492923", "layout/activity_introduce_commit"},
                {"2131492926", "layout/activity_main"},
                {"2131492938", "layout/layout_loading_popup"},
                {"2131492941", "layout/activity_release_client_details"},
                {"2131492944", "layout/activity_select_car"},
                {"2131492945", "layout/activity_select_model"},
                {"2131492961", "layout/activity_wallet_bank_card_detail"},
                {"2131493071", "layout/item_ixlelix_circle"},
                {"2131493072", "layout/item_release_cars"},
                {"2131493074", "layout/item_select_car_brand"},
                {"2131493075", "layout/item_select_car_model"},
                {"2131493248", "layout/upgrade_dialog"},
                {"2131099756", "color/color_999999"},
                {"2131099767", "color/color_FF7400"},
                {"2131099826", "color/text_333333"},
                {"2131231132", "drawable/btn_refund_bright"},
                {"2131231172", "drawable/btn_refund_disable"},
                {"2131231176", "drawable/bg_wallet_bank_card"},
                {"2131623952", "mipmap/ic_add_pic"},
                {"2131623959", "mipmap/ic_location_dot"},
                {"2131623970", "mipmap/ic_circle_default"},
                {"2131623984", "mipmap/ic_location_pin"},
                {"2131886837", "style/picture.default.style"},
        };
        for (String[] e : expected) {
            // Every number here is below Integer.MAX_VALUE (2147483647), so parseInt takes it
            // without overflow.
            int id = Integer.parseInt(e[0]);
            // The number string is the assertion message, so a failing row names itself.
            assertEquals(e[0], e[1], res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
        // This number is the color/color_999999 row above; getColor gives the ARGB int, so the
        // expected value carries opaque alpha. A null theme is passed.
        assertEquals(0xFF999999, res.getColor(2131099756, null));
        // No assertion follows: the test fails here only if the drawable cannot be loaded and
        // getDrawable throws.
        res.getDrawable(2131231176, null);
        res.getDrawable(2131623952, null);
    }
}
