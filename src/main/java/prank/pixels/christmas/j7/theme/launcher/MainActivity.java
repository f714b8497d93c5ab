/*
 * Puts ApplyLauncherFragment into the window's content view when the activity first starts, so the
 * whole launcher screen comes from that fragment.
 */
package prank.pixels.christmas.j7.theme.launcher;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import prank.pixels.christmas.j7.theme.launcher.fragment.ApplyLauncherFragment;

/** The launcher activity: hosts the apply screen. */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated, and the fragment manager
        // restores the earlier fragment itself; adding another here would stack a second copy over
        // it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ApplyLauncherFragment())
                    .commit();
        }
    }
}
