/*
 * Checks GameBridge's file, config, download and install helpers and GameUtils.getRealDelayTime
 * against a started game under Robolectric. getAllFileNames answers one string of "flag@name;"
 * entries, which all() turns into a set so that listing order does not matter. Config keys are
 * compared with values from the manifest and from a shadowed Wi-Fi connection. The install test
 * reads back the Intent started on the application context.
 */
package com.fenlaria.mgr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.wifi.*;
import com.evroren.mlsg.Game;
import java.io.File;
import java.util.*;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowWifiInfo;

/** Job 12: file names, config strings, download path, APK install. */
@RunWith(RobolectricTestRunner.class)
public class GameBridgeTest {
    private static Set<String> all(int assets, String dir) {
        return new HashSet<>(Arrays.asList(GameBridge.getAllFileNames(assets, dir, "__all").split("(?<=;)")));
    }

    @Test
    public void listsFileNames() throws Exception {
        Context c = Game.start().get();
        // assets: 1 = a name with a dot; folders: 1 = a directory
        assertEquals(Set.of("1@game.zip;", "0@readme;"), all(1, "res"));
        // A filter other than "__all" is expected to keep only the names containing it, here just
        // game.zip.
        assertEquals("0@game.zip;", GameBridge.getAllFileNames(1, "res", "zip"));
        var dir = new File(c.getFilesDir(), "d");
        new File(dir, "sub").mkdirs();
        new File(dir, "x.txt").createNewFile();
        assertEquals(Set.of("1@sub;", "0@x.txt;"), all(0, dir.getPath()));
        assertEquals("0@x.txt;", GameBridge.getAllFileNames(0, dir.getPath(), "x"));
        assertEquals(Set.of(""), all(0, dir + "/no"));
    }

    @Test
    public void answersConfigStrings() {
        Context c = Game.start().get();
        var wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("11:22:33:44:55:66");
        shadowOf((WifiManager) c.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // "no" stands for any unknown key, which is expected to answer "0" rather than null or an
        // empty string.
        String[] keys = {"3KWAN_Channel", "3KWAN_GameId", "KKKPlatformId", "bundleVersion", "bundleVersionName", "mac", "no"};
        String[] want = {"kkk", "2001", "1", "1", "1.0", "11:22:33:44:55:66", "0"};
        for (int i = 0; i < keys.length; i++) {
            // The key is the assertion message, so a failure names the key that answered wrong.
            assertEquals(keys[i], want[i], GameBridge.getCfgString(keys[i]));
        }
    }

    @Test
    public void waitsLongerUntilGameResIsCopied() throws Exception {
        Context c = Game.start().get();
        // The delay is 5000 ms until game.zip exists in the writable path, then 2000 ms. The test
        // appends the name directly, so it assumes the path ends with a separator.
        assertEquals(5000, GameUtils.getRealDelayTime(c));
        new File(Cocos2dxHelper.getCocos2dxWritablePath() + "game.zip").createNewFile();
        assertEquals(2000, GameUtils.getRealDelayTime(c));
    }

    @Test
    public void makesDownloadFolderAndInstallsApk() {
        Game.start();
        String dir = GameBridge.getAPKDownloadPath();
        assertTrue(new File(dir).isDirectory());
        GameBridge.installApk(dir + "g.apk");
        var i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        // As with the writable path, the download path is expected to end with a separator, since
        // the file name is appended directly.
        assertEquals("file://" + dir + "g.apk", i.getDataString());
    }
}
