/*
 * Opens LocationActivity with the device's last GPS fix placed at 三里屯, then checks what its lists
 * hold. It checks the nearby list when location is granted beforehand and when it is granted
 * through the prompt, and the search list after a word is typed. titles flattens an adapter into
 * strings for comparison. fixAtSanlitun is package-visible and static, so PhotoPublishTest sets
 * the same fix. Each test runs the main looper for 2 s, because the picker's permission step is
 * delayed.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;
import com.zalreto.tandou.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The place picker at the device's last known position: the places near it, nearest first, and the places a typed word finds. */
@RunWith(RobolectricTestRunner.class)
public class PlacePickerTest {
    /**
     * Reads items from index from up to the adapter's end. Any item that is not a PoiItem is cast
     * to String, so an item of another type throws ClassCastException.
     */
    private static List<String> titles(ListAdapter list, int from) {
        List<String> titles = new ArrayList<>();
        for (int i = from; i < list.getCount(); i++) {
            Object item = list.getItem(i);
            titles.add(item instanceof PoiItem ? ((PoiItem) item).c() : (String) item);
        }
        return titles;
    }

    /** The device's last GPS fix: 三里屯, Beijing. */
    static void fixAtSanlitun(Application app) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9335);
        here.setLongitude(116.4545);
        // Both the enabled flag and the last location are set on the LocationManager shadow, so
        // code checking either one sees the fix.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @Test
    public void listsNearbyPlacesNearestFirstAndFindsTheTypedWord() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fixAtSanlitun(app);

        // as VideoEditActivity and PhotoEditActivity open it
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, new Intent(app, LocationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // it checks the permission after 1 s
        ListView nearby = picker.findViewById(R.id.listview);
        // 不显示位置, the city, the fix's name (its nearest place), then the places within 500 m
        assertEquals(Arrays.asList("不显示位置", "北京市", "星巴克咖啡(三里屯太古里店)"), titles(nearby.getAdapter(), 0).subList(0, 3));
        // From index 3 on, the list holds only the places, ordered by distance. Its first entry
        // repeats the name at index 2.
        assertEquals(Arrays.asList("星巴克咖啡(三里屯太古里店)", "三里屯太古里南区", "三里屯太古里北区", "漫咖啡(工体北路店)",
                "三里屯SOHO", "瑞幸咖啡(三里屯SOHO店)"), titles(nearby.getAdapter(), 3));

        // The outer search bar is tapped first to bring up the keyword field, which is then
        // filled.
        picker.findViewById(R.id.rl_out_search).performClick();
        ((EditText) picker.findViewById(R.id.keyWord)).setText("咖啡");
        // Runs the search work posted to the main looper, so the tips list is filled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView tips = picker.findViewById(R.id.lv_in_search);
        // the cafés of this city only
        assertEquals(Arrays.asList("星巴克咖啡(三里屯太古里店)", "瑞幸咖啡(三里屯SOHO店)", "漫咖啡(工体北路店)",
                "雕刻时光咖啡馆(三里屯北街店)", "太平洋咖啡(世贸天阶店)", "Costa咖啡(国贸商城店)"), titles(tips.getAdapter(), 0));
        // Position 2 is the third tip. Its text must come back as the "location" extra of the
        // picker's result.
        shadowOf(tips).performItemClick(2);
        assertEquals("漫咖啡(工体北路店)", shadowOf(picker).getResultIntent().getStringExtra("location"));
    }

    @Test
    public void listsNearbyPlacesOnceTheUserGrantsLocationInThePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        // No permission is granted here, so the picker has to ask for it.
        fixAtSanlitun(app);

        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, new Intent(app, LocationActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // it asks for the permission after 1 s
        // The prompt the picker raised, with its request code and the permissions it asked for.
        ShadowActivity.PermissionsRequest prompt = shadowOf(picker).getLastRequestedPermission();
        // The grant is recorded on the application's shadow before the callback, so any permission
        // check made inside the callback passes.
        shadowOf(app).grantPermissions(prompt.requestedPermissions);
        // Calls the callback directly with the prompt's own request code, as the system would
        // after the user accepts.
        picker.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        ListView nearby = picker.findViewById(R.id.listview);
        assertEquals(Arrays.asList("不显示位置", "北京市", "星巴克咖啡(三里屯太古里店)"), titles(nearby.getAdapter(), 0).subList(0, 3));
    }
}
