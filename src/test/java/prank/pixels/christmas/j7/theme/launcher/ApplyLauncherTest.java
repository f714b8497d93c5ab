/*
 * Runs the app end to end under Robolectric. Each test installs the fake activities it needs,
 * starts the manifest's launcher activity and taps one grid tile through the adapter. It then
 * checks the started intents, broadcasts, toasts and finishing state that the tap left behind. The
 * @Before step installs a store that answers market: links, so a tile whose launcher is absent
 * resolves to its store page. A tile index picks the matching NAMES and PACKAGES entries, and
 * tests install their launcher activities before tapping.
 */
package prank.pixels.christmas.j7.theme.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a phone does, through the manifest's launcher activity, and taps its tiles.
 * Launchers and the store are installed through Robolectric's package manager; an intent that no
 * activity answers throws ActivityNotFoundException, as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyLauncherTest {

    /**
     * The package name that the apply intents and broadcasts are expected to carry in their
     * extras.
     */
    private static final String THEME = "prank.pixels.christmas.j7.theme.launcher";

    /** Tile names and store packages, in the order of ApplyLauncherFragment's switch. */
    private static final String[] NAMES = {"Aviate", "Action Launcher", "Apex Launcher",
            "ADW Launcher", "Lucid Launcher", "LINE Launcher", "Holo Launcher", "Mini Launcher",
            "Nova Launcher", "Next Launcher", "Zero Launcher", "TSF Shell", "GO Launcher",
            "KK Launcher", "S Launcher", "L Launcher"};
    private static final String[] PACKAGES = {"com.tul.aviate", "com.actionlauncher.playstore",
            "com.anddoes.launcher", "org.adw.launcher", "com.powerpoint45.launcher",
            "com.campmobile.launcher", "com.mobint.hololauncher", "com.jiubang.go.mini.launcher",
            "com.teslacoilsw.launcher", "com.gtp.nextlauncher.trial", "com.zeroteam.zerolauncher",
            "com.tsf.shell", "com.gau.go.launcherex", "com.kk.launcher", "com.s.launcher",
            "com.l.launcher"};

    /**
     * Shared within one test. activity is replaced on every launch, so grid and tap always act on
     * the latest screen.
     */
    private Application app;
    private ShadowPackageManager packages;
    private Activity activity;

    @Before
    public void installStore() {
        app = RuntimeEnvironment.getApplication();
        // Without this, Robolectric would record every start whether or not an activity matches
        // it, so the store fallback would never be exercised.
        shadowOf(app).checkActivities(true);
        packages = shadowOf(app.getPackageManager());
        // ACTION_VIEW plus CATEGORY_DEFAULT and the market scheme is what the store intents
        // checked in absentLauncherOpensItsStorePageWithItsToast must match.
        IntentFilter store = filter(Intent.ACTION_VIEW);
        store.addDataScheme("market");
        install(new ComponentName("com.android.vending", "com.android.vending.Store"), store);
    }

    @Test
    public void opensGridOfSixteenLaunchersAndCancel() {
        launch();
        ListAdapter tiles = grid().getAdapter();
        assertEquals(NAMES.length, tiles.getCount());
        for (int position = 0; position < NAMES.length; position++) {
            // A null convertView forces a fresh inflation, so each position's label is checked on
            // its own view.
            TextView tile = (TextView) tiles.getView(position, null, grid());
            assertEquals(NAMES[position], tile.getText().toString());
        }
        Button cancel = activity.findViewById(R.id.btnCancel);
        assertEquals("Cancel", cancel.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());
    }

    @Test
    public void absentLauncherOpensItsStorePageWithItsToast() {
        for (int position = 0; position < PACKAGES.length; position++) {
            // A fresh activity per position means the finishing flag reflects only this tap. The
            // two getNextStartedActivity calls drain the queue of started intents, so no intent
            // carries over into the next round.
            launch();
            tap(position);
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + PACKAGES[position], store.getDataString());
            // Only the prefix is checked: the toast must begin with the tile's name followed by a
            // space, whatever text comes after.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(NAMES[position] + " "));
            // Null here proves that the tap started exactly one activity.
            assertNull(shadowOf(app).getNextStartedActivity());
            // Only ADW's tile closes the screen.
            assertEquals(position == 3, activity.isFinishing());
        }
    }

    @Test
    public void novaGetsItsOwnApplyAction() {
        String action = "com.teslacoilsw.launcher.APPLY_ICON_THEME";
        // Gives the package at index 8 a handler for its custom action, so the tap resolves to
        // that handler instead of falling back to the store.
        install(new ComponentName(PACKAGES[8], PACKAGES[8] + ".Apply"), filter(action));
        launch();
        tap(8);
        Intent apply = shadowOf(app).getNextStartedActivity();
        assertEquals(action, apply.getAction());
        assertEquals(PACKAGES[8], apply.getPackage());
        assertEquals("GO", apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE"));
        assertEquals(THEME, apply.getStringExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE"));
        // Unlike tile 3, this tile leaves the screen open after applying.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adwAppliesAndClosesTheScreen() {
        install(new ComponentName(PACKAGES[3], PACKAGES[3] + ".Apply"), filter("org.adw.launcher.SET_THEME"));
        launch();
        tap(3);
        Intent apply = shadowOf(app).getNextStartedActivity();
        assertEquals(THEME, apply.getStringExtra("org.adw.launcher.theme.NAME"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installedLauncherIsLaunchedWithApplyIconPack() {
        // Only a MAIN/LAUNCHER entry is installed for index 4. The tap must start that exact
        // component, with apply_icon_pack set to THEME.
        ComponentName lucid = installLaunchable(PACKAGES[4]);
        launch();
        tap(4);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(lucid, launched.getComponent());
        assertEquals(THEME, launched.getStringExtra("apply_icon_pack"));
    }

    @Test
    public void nextGetsGoThemeBroadcastThenItsLaunch() {
        ComponentName next = installLaunchable(PACKAGES[9]);
        launch();
        tap(9);
        // The first recorded broadcast is used. getIntExtra defaults to 0, so a missing type extra
        // fails the check for 1.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.gau.go.launcherex.MyThemes.mythemeaction", broadcast.getAction());
        assertEquals(1, broadcast.getIntExtra("type", 0));
        assertEquals(THEME, broadcast.getStringExtra("pkgname"));
        assertEquals(next, shadowOf(app).getNextStartedActivity().getComponent());
        // After the broadcast, the tile must also start the launcher's main component and show the
        // finish_apply toast.
        assertEquals(app.getString(R.string.finish_apply), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void holoOpensItsSettingsWithItsToast() {
        // For index 6, the settings component is installed under ACTION_MAIN with
        // CATEGORY_DEFAULT, and the tap must start exactly that component.
        ComponentName settings = new ComponentName(PACKAGES[6], PACKAGES[6] + ".SettingsActivity");
        install(settings, filter(Intent.ACTION_MAIN));
        launch();
        tap(6);
        assertEquals(settings, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(app.getString(R.string.finish_holo_apply), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void apexGetsThisPackageNameWithToast() {
        String action = "com.anddoes.launcher.SET_THEME";
        // Installing the SET_THEME handler for index 2 makes the apply intent resolve, so no store
        // intent is expected.
        install(new ComponentName(PACKAGES[2], PACKAGES[2] + ".Apply"), filter(action));
        launch();
        tap(2);
        Intent apply = shadowOf(app).getNextStartedActivity();
        assertEquals(action, apply.getAction());
        assertEquals(THEME, apply.getStringExtra("com.anddoes.launcher.THEME_PACKAGE_NAME"));
        assertEquals(app.getString(R.string.finish_apply), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesTheScreen() {
        launch();
        // performClick calls the button's click listener directly, without any touch event.
        activity.findViewById(R.id.btnCancel).performClick();
        assertTrue(activity.isFinishing());
        // Cancel must only finish the screen and start no other activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the activity that the manifest names as this app's launcher entry. */
    private void launch() {
        // Resolves the start through the manifest rather than naming MainActivity. If the manifest
        // had no launcher entry, start would be null and the next line would throw
        // NullPointerException.
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> main =
                    Class.forName(start.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start, postCreate, resume and visible, so the fragment's grid
            // and button exist before any test reads them.
            activity = Robolectric.buildActivity(main, start).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private GridView grid() {
        return activity.findViewById(R.id.grid);
    }

    private void tap(int position) {
        GridView grid = grid();
        ListAdapter tiles = grid.getAdapter();
        // Builds a fresh tile and fires the grid's item-click listener with that position and id,
        // as a touch would, without needing layout or touch events.
        grid.performItemClick(tiles.getView(position, null, grid), position, tiles.getItemId(position));
    }

    private static IntentFilter filter(String action) {
        IntentFilter filter = new IntentFilter(action);
        // Implicit startActivity intents carry CATEGORY_DEFAULT, so a filter without it would
        // never match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        return filter;
    }

    private ComponentName installLaunchable(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install(main, launcher);
        return main;
    }

    private void install(ComponentName component, IntentFilter filter) {
        // Registers the component first so that the filter has an activity to attach to.
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }
}
