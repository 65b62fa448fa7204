/*
 * Checks that SpUtil reads back each value type it stores, that encrypted strings are stored
 * without the plain text yet read back as the original, and that the user-notice flag is kept per
 * platform number.
 */
package cn.draritro.sdk.util;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.evroren.mlsg.Game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: SpUtil values, encrypted strings, notice flags. */
@RunWith(RobolectricTestRunner.class)
public class SpUtilTest {
    @Test
    public void valuesAreReadBack() {
        Activity a = Game.start().get();
        // An absent key returns the given default.
        assertEquals(5, SpUtil.getIntWithDefault(a, "i", 5));
        SpUtil.setString(a, "s", "text");
        SpUtil.setInt(a, "i", 7);
        SpUtil.setLong(a, "l", 1L << 40);
        SpUtil.setBoolean(a, "b", true);
        assertEquals("text", SpUtil.getString2(a, "s"));
        assertEquals(7, SpUtil.getInt2(a, "i"));
        assertEquals(1L << 40, SpUtil.getLong2(a, "l"));
        assertTrue(SpUtil.getBoolean2(a, "b"));
        // A string that was never stored reads as empty.
        assertEquals("", SpUtil.getString2(a, "none"));
    }

    @Test
    public void encryptedStrings() {
        Activity a = Game.start().get();
        SpUtil.setEncryptedString(a, "pw", "密码 secret");
        String raw = a.getSharedPreferences("", Context.MODE_PRIVATE).getString("pw", "");
        // The stored form is neither empty nor contains the plain text, and the Chinese characters
        // survive the round trip.
        assertFalse(raw.isEmpty() || raw.contains("secret"));
        assertEquals("密码 secret", SpUtil.getEncryptedString(a, "pw"));
        assertEquals("", SpUtil.getEncryptedString(a, "none"));
    }

    @Test
    public void noticeFlagsKeepPerPlatform() {
        Activity a = Game.start().get();
        assertTrue(SpUtil.isUserNoticeShown(a, 1));
        // The notice shows by default; clearing agreement for platform 1 hides it for platform 1
        // only, while platform 2 still shows it.
        SpUtil.setUserNoticeAgreed(a, 1, false);
        assertFalse(SpUtil.isUserNoticeShown(a, 1));
        assertTrue(SpUtil.isUserNoticeShown(a, 2));
    }
}
