/*
 * Uses Robolectric to check that the app's generated R constants, layouts, strings, arrays and a
 * drawable resolve as expected at runtime. Each layout test inflates one layout and walks its
 * expected view ids through the view helper, which fails when an id is missing or has the wrong
 * widget class. The helper returns the typed view, so calls can be nested to check that a child
 * sits inside a given container. The Context and Resources fields are shared by every test.
 */
package com.jalnezo.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * JUnit builds a new instance for each test, so these fields are read from the application
     * Robolectric sets up for that test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyConstantIsItsOwnResource() throws Exception {
        int count = 0;
        // Walks every nested class of R, such as layout, id and string, and reads each public
        // static int through reflection.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // The nested class's simple name must equal the resource type name, so a field of
                // R.layout must resolve to a "layout" resource.
                assertEquals(field.getName(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.getName(), res.getResourceEntryName(id));
                count++;
            }
        }
        // Guards the total: adding or removing any resource changes the count, and this number
        // must then be updated.
        assertEquals(355, count);
    }

    @Test
    public void noticeDialog() {
        View root = inflate(R.layout.juhe_shownotice);
        view(root, R.id.juhe_notice_title, TextView.class);
        view(root, R.id.juhe_notice_close, ImageView.class);
        view(root, R.id.notice_tv1, TextView.class);
        view(root, R.id.notice_tv2, TextView.class);
        // The content text is looked up under the ScrollView, which proves it is nested there and
        // not merely elsewhere in the dialog.
        view(view(root, R.id.scroll, ScrollView.class), R.id.juhe_notice_content, TextView.class);
    }

    @Test
    public void splash() {
        view(inflate(R.layout.juhe_splash), R.id.juhe_splash_imageview, ImageView.class);
    }

    @Test
    public void updateDialog() {
        View root = inflate(R.layout.juhe_update);
        view(root, R.id.juhe_update_title, TextView.class);
        view(root, R.id.update_tv1, TextView.class);
        view(root, R.id.update_tv2, TextView.class);
        view(root, R.id.juhe_update_content, TextView.class);
        view(root, R.id.juhe_update_submit_bt, Button.class);
    }

    @Test
    public void webPage() {
        View root = inflate(R.layout.juhe_webview);
        view(root, R.id.juhe_webview_title, TextView.class);
        view(root, R.id.juhe_webview_bt_close, ImageView.class);
        view(root, R.id.juhe_webview, WebView.class);
    }

    @Test
    public void payList() {
        View root = inflate(R.layout.mio_activity_paylist);
        view(root, R.id.ll_container, LinearLayout.class);
        view(root, R.id.tv_purchase_name, TextView.class);
        view(root, R.id.tv_price, TextView.class);
        view(root, R.id.lv_pay, ListView.class);
    }

    @Test
    public void payRow() {
        View root = inflate(R.layout.mio_item_pay);
        view(root, R.id.iv_logo, ImageView.class);
        view(root, R.id.tv_name, TextView.class);
        view(root, R.id.act_item_arrow, ImageView.class);
    }

    @Test
    public void loginMethodTile() {
        View root = inflate(R.layout.mio_login_item_method_square);
        View tile = view(root, R.id.mipay_method_square, LinearLayout.class);
        view(tile, R.id.mio_method_square_item_icon, ImageView.class);
        view(tile, R.id.mio_method_square_item_title, TextView.class);
    }

    @Test
    public void textsCountriesAndImages() {
        assertEquals("China Mobile", res.getString(R.string.juhe_china_yidong));
        for (char letter = 'a'; letter <= 'z'; letter++) {
            // Array names are built from the letter. getIdentifier returns 0 for a missing name,
            // and getStringArray then throws, so all 26 arrays must exist.
            int id = res.getIdentifier("smssdk_country_group_" + letter, "array", context.getPackageName());
            for (String country : res.getStringArray(id)) {
                // Each entry is "name,code" and must start with the group letter in either case;
                // for example "China,86" in group c matches.
                assertTrue(country, country.matches("(?i)" + letter + "[^,]*,\\d+"));
            }
        }
        assertTrue(Arrays.asList(res.getStringArray(R.array.smssdk_country_group_c)).contains("China,86"));
        // Group x exists but is empty, so the loop above runs no checks for it.
        assertEquals(0, res.getStringArray(R.array.smssdk_country_group_x).length);
        assertNotNull(res.getDrawable(R.drawable.juhe_bg, null));
    }

    private View inflate(int layout) {
        // Inflates with no parent, so the layout's root view is returned unattached.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static <T extends View> T view(View root, int id, Class<T> kind) {
        View found = root.findViewById(id);
        // isInstance is false for null, so a missing id fails here, with the expected class name
        // as the message.
        assertTrue(kind.getSimpleName(), kind.isInstance(found));
        return kind.cast(found);
    }
}
