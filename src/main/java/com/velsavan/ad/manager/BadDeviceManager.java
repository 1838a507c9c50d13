/*
 * Decides whether an ad network should be skipped on the current device. The admob network is
 * blocked when Build.DEVICE appears in one of several codename lists, each tied to specific
 * Android API levels, and the vungle network is blocked below Lollipop. A single shared instance
 * holds an enabled flag that init loads from SharedPreferences and setEnabled writes back.
 * isNetworkBlocked consults that flag unless AdManager reports production, in which case the
 * checks run regardless. init has to run before setEnabled, because init is the only place prefs
 * is assigned.
 */
package com.velsavan.ad.manager;

import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.velsavan.ad.AdManager;
import com.velsavan.core.LogTool;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BadDeviceManager {
    /**
     * Eagerly built instance returned by getInstance; the constructor is still public, so other
     * instances with their own state can be created.
     */
    private static final BadDeviceManager instance = new BadDeviceManager();
    /**
     * Preference key under which the enabled flag is stored; init falls back to true when the key
     * is absent.
     */
    private final String enabledKey = "baddevice.manager.enabled";
    SharedPreferences prefs;
    private Map<String ,Boolean> deviceFlags = new HashMap<String, Boolean>();
    /**
     * Starts as true, so the checks apply before init runs.
     */
    private boolean enabled = true;

    public BadDeviceManager() {
    }

    public static BadDeviceManager getInstance() {
        return instance;
    }


    /**
     * Tests the device codename against four lists, each guarded by the API levels it applies to.
     * The ranges overlap, so a device on N or N_MR1 is tested against three lists and returns true
     * on the first hit. For example, API 26 (O) checks only the first two lists, while API 19
     * (KITKAT) checks only the third. Matching is exact and case-sensitive, because
     * HashSet.contains uses String.equals. Every call rebuilds the arrays and sets.
     */
    private boolean isDeviceBlacklisted() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            String[] blackList = new String[] {
                    "j3y17lte",
                    "j3popeltemtr",
                    "on5xelte",
                    "j5y17lte",
                    "j7velte",
                    "j7xelte",
                    "j7y17lte",
                    "on7xelte",
                    "j7topeltevzw",
                    "j7topeltespr",
                    "jackpotlte",
                    "jackpotltecan",
                    "a10",
                    "gtaxlwifi",
                    "gta2xlwifi",
                    "gta3xlwifi",
                    "gt58wifi",
                    "gt510wifi",
                    "dreamlte",
                    "dreamqltechn",
                    "dreamqltecan",
                    "dreamqltesq",
                    "dream2lte",
                    "dream2qltesq",
                    "SCV36",
                    "starqltesq",
                    "starlte",
                    "star2qltesq",
                    "SC-02K",
                    "SCV40",
                    "crosshatch",
                    "SH-01L",
                    "MZW",
                    "cedric",
                    "j4lte",
                    "j5xnlte",
                    "HWMRD-M1",
                    "gtelwifiue",
                    "j6primelte",
                    "j4primelte",
                    "lavender",
                    "j6lte",
                    "SO-01H"
            };
            // The set gives a membership test; a device that does not match falls through to the
            // next API-level group rather than returning false here.
            Set<String> set = new HashSet<String>(Arrays.asList(blackList));
            if (set.contains(Build.DEVICE)) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            String[] blackList = new String[] {
                    "gts210vewifi",
                    "gts28vewifi",
                    "F5121",
                    "HS8937QC",
                    "E6653",
                    "h1",
                    "heroqlteatt",
                    "E5823",
                    "HWFIG-H",
                    "HS8937QCs",
                    "hero2lte",
                    "herolte",
                    "P00C_2",
                    "kinzie",
                    "F8331",
                    "gts210veltecan",
                    "hero2qltetmo",
                    "F5122",
                    "zeroflte"
            };
            Set<String> set = new HashSet<String>(Arrays.asList(blackList));
            if (set.contains(Build.DEVICE)) {
                return true;
            }
        }
        // KITKAT is covered only by this group. API levels outside these groups, such as LOLLIPOP,
        // match nothing and reach the final false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            String[] blackList = new String[] {
                    "gtelwifi",
                    "goyavewifi",
                    "grandneove3g",
                    "grandprimelte",
                    "xcover3lte",
                    "heatqlte",
                    "gtel3g",
                    "j1pop3g",
                    "hwG620S-L01",
                    "OrangeFova",
                    "T1881R",
                    "htc_a11ul",
                    "j13g",
                    "draconis",
                    "goyave3g",
                    "a3ulte",
                    "hwY635",
                    "kccat6",
                    "D2303",
                    "serranovelte",
                    "matissevewifi",
                    "m3",
                    "hwt1821l",
                    "SGP611",
                    "coreprimelte",
                    "l5320"
            };
            Set<String> set = new HashSet<String>(Arrays.asList(blackList));
            if (set.contains(Build.DEVICE)) {
                return true;
            }
        }
        // M, N and N_MR1 share this group; N and N_MR1 reach it only after missing the two earlier
        // lists.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            String[] blackList = new String[] {
                    "Blackview",
                    "BV6000S",
                    "magc6737m_65_n",
                    "t10_e3c6_g",
                    "p10_m3f4_g",
                    "BV7000_Pro",
                    "TERRA_PAD_1004_6.0",
                    "S60",
                    "U16_Max",
                    "t8_e8c1_g",
                    "k06td_a",
                    "M1",
                    "C_NOTE",
                    "A9_Pro",
                    "g15v97_kw_u8_4m",
                    "t10_e3c5_g",
                    "OUKITEL",
                    "F04J",
                    "k06ntd_a",
                    "kxd6753_65_n560",
                    "U7_Plus"
            };
            Set<String> set = new HashSet<String>(Arrays.asList(blackList));
            if (set.contains(Build.DEVICE)) {
                return true;
            }
        }

        // Logged only on the not-blacklisted path, because a match returns earlier.
        Log.i("ZAD:BadDeviceManager ->", "Current device: " + Build.DEVICE);
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }


    /**
     * Keeps prefs for later writes and loads the saved flag, so a value stored by setEnabled is
     * restored on the next init.
     */
    public void init(SharedPreferences prefs) {
        this.prefs = prefs;
        enabled = prefs.getBoolean(enabledKey, true);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // commit writes synchronously on the calling thread; prefs is null until init has run.
        this.prefs.edit().putBoolean(enabledKey, enabled).commit();
        LogTool.e("ZAD:BadDeviceManager ->", "setEnabled: " + enabled);

    }

    /**
     * Returns true in only two cases: admob on a blacklisted device, or vungle below LOLLIPOP (API
     * 21). When AdManager reports production, the enabled flag is ignored and the checks always
     * run. Otherwise setEnabled(false) turns every answer into false. Any other name, including
     * null, returns false, since the literal-first equals calls accept null.
     */
    public boolean isNetworkBlocked(String networkName) {
        if (AdManager.isProduction() || enabled) {
            if ("admob".equals(networkName)) {
                return isDeviceBlacklisted();
            } else if ("vungle".equals(networkName) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return true;
            }

            return false;
        }

        return false;
    }
}
