/*
 * Checks small utility rules directly: JsonUtil's type detection, AgeUtil's age around a birthday,
 * DateUtil's and TimeUtil's text formats, and RoundedCornersTransform's equality. It also checks
 * ProcessUtil's process-name lookup with a shadowed ActivityManager whose first answer is null.
 * The plain Application in the config keeps the app's own application class out of these tests.
 */
package com.zalreto.tandou.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.ActivityManager;
import android.app.Application;

import com.zalreto.tandou.app.util.image.RoundedCornersTransform;
import com.zalreto.tandou.app.util.process.ProcessUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Calendar;
import java.util.List;

/** The rules that response parsing, profiles, the editors, the process check and rounded images rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

    @Test
    public void answersAreToldApartBeforeTheyAreParsed() {
        assertEquals(JsonUtil.JsonType.JSON_TYPE_OBJECT, JsonUtil.getJsonType("{\"id\":1}"));
        // Leading whitespace still counts as an array; plain text and the empty string both come
        // back as errors.
        assertEquals(JsonUtil.JsonType.JSON_TYPE_ARRAY, JsonUtil.getJsonType(" [{\"id\":1}]"));
        assertEquals(JsonUtil.JsonType.JSON_TYPE_ERROR, JsonUtil.getJsonType("用户豆花数不足"));
        assertEquals(JsonUtil.JsonType.JSON_TYPE_ERROR, JsonUtil.getJsonType(""));
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyReached() {
        Calendar birthday = Calendar.getInstance();
        // Twenty years back plus one day puts the birthday tomorrow, so the age is 19; two days
        // earlier puts it yesterday, so the age is 20.
        birthday.add(Calendar.YEAR, -20);
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, AgeUtil.getAge(birthday.getTime()));
        birthday.add(Calendar.DAY_OF_MONTH, -2);
        assertEquals(20, AgeUtil.getAge(birthday.getTime()));
    }

    @Test
    public void mediaTimesAreShownInMinutesAndSeconds() {
        // 65 × 1000 × 1000 is 65 seconds in microseconds, shown as 01:05.
        assertEquals("01:05", DateUtil.formatDuration(65 * 1000 * 1000));
        // 7000.0 ms in "mm:ss" gives 00:07.
        assertEquals("00:07", DateUtil.formatDoubleDate(7.0 * 1000, "mm:ss"));
        // The span is 180,000 ms, which is three minutes.
        assertEquals("3分钟前", TimeUtil.getTimeSpan(1_000_000L, 1_000_000L + 3 * 60 * 1000));
    }

    @Test
    public void roundedCornersOfAnotherRadiusOrCornerAreAnotherImage() {
        RoundedCornersTransform all4 = new RoundedCornersTransform(4, RoundedCornersTransform.CornerType.ALL);
        // Equal radius and corner type make equal transforms; changing either one makes them
        // unequal.
        assertEquals(all4, new RoundedCornersTransform(4, RoundedCornersTransform.CornerType.ALL));
        assertNotEquals(all4, new RoundedCornersTransform(8, RoundedCornersTransform.CornerType.ALL));
        assertNotEquals(all4, new RoundedCornersTransform(4, RoundedCornersTransform.CornerType.TOP));
    }

    /** The system may give no running process list; the name is found once it gives one. */
    @Test
    @Config(shadows = ProcessListLater.class)
    public void processNameWaitsOutAMissingProcessList() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), ProcessUtil.getProcessName(app));
    }

    @Implements(ActivityManager.class)
    public static class ProcessListLater extends ShadowActivityManager {
        /**
         * Per shadow instance: false until the first call.
         */
        private boolean asked;

        @Implementation
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            // The first call gets null and later calls get Robolectric's list, whose process name
            // is the package name; so the test passes only if getProcessName asks again after a
            // null.
            boolean first = !asked;
            asked = true;
            return first ? null : super.getRunningAppProcesses();
        }
    }
}
