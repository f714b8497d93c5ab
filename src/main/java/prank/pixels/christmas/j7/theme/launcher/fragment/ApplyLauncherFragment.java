/*
 * Shows a grid of sixteen launcher entries and, when one is tapped, tries to hand this app's
 * package name to that home-screen launcher so it can apply the theme or icon pack. onCreateView
 * inflates the layout and keeps the GridView. onActivityCreated then fills the position list, sets
 * the adapter and wires the click handler and the cancel button, so it relies on onCreateView
 * having run first. Each grid position maps to one switch case, which starts an apply intent, a
 * launch intent or a broadcast, and falls back to a store URI read from string resources when the
 * launcher is absent.
 */
package prank.pixels.christmas.j7.theme.launcher.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import prank.pixels.christmas.j7.theme.launcher.R;
import prank.pixels.christmas.j7.theme.launcher.adapter.ApplyLauncherAdapter;

/**
 * Support-library fragment whose every action goes through its host activity, via getActivity()
 * for the package manager, broadcasts and finish(), so it only works while attached to one.
 */
public class ApplyLauncherFragment extends Fragment {

    /**
     * Assigned in onCreateView and read in onActivityCreated; it is null before the view exists.
     */
    GridView gridView;
    /**
     * Holds the values 0 to 15, which are passed to the adapter. Because each value equals its own
     * index, a tap at grid position n lands in switch case n.
     */
    final List<Integer> applyLauncher = new ArrayList<>();
    /**
     * Looked up in onActivityCreated rather than onCreateView; it only closes the host activity.
     */
    Button btnCancel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container_launcher, Bundle savedInstanceState) {

        // The view is inflated without a parent. The fragment system attaches the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.apply_launcher_behind, null);

        // The generic findViewById infers GridView from the field type, so no cast is needed. A
        // missing id would leave gridView null and fail later at setAdapter.
        gridView = view.findViewById(R.id.grid);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The super call comes first so that fragment state is restored before the list and
        // listeners are set up.
        super.onActivityCreated(savedInstanceState);

        // These sixteen adds must match cases 0 to 15 below. An extra entry with no matching case
        // would reach the default branch and do nothing when tapped.
        applyLauncher.add(0);
        applyLauncher.add(1);
        applyLauncher.add(2);
        applyLauncher.add(3);
        applyLauncher.add(4);
        applyLauncher.add(5);
        applyLauncher.add(6);
        applyLauncher.add(7);
        applyLauncher.add(8);
        applyLauncher.add(9);
        applyLauncher.add(10);
        applyLauncher.add(11);
        applyLauncher.add(12);
        applyLauncher.add(13);
        applyLauncher.add(14);
        applyLauncher.add(15);

        // The adapter gets the activity as its context and the shared list, so the number of grid
        // cells equals the list size, sixteen here.
        ApplyLauncherAdapter adapter = new ApplyLauncherAdapter(getActivity(), applyLauncher);

        // The adapter is set before the click listener, although a tap cannot arrive until this
        // method returns in any case.
        gridView.setAdapter(adapter);

        // Every case follows one pattern. It tries the launcher's own apply mechanism first, then
        // falls back to an ACTION_VIEW on a store URI from resources, when an app handles it, and
        // shows a short toast naming that launcher.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position is the tapped cell's index in the adapter, which equals the value
                // stored at that index in applyLauncher.
                switch (position){
                    case 0:
                        // Case 0 sends an implicit action intent carrying the theme package. If no
                        // installed app declares this action, startActivity throws
                        // ActivityNotFoundException, and control moves to the store fallback.
                        Intent aviate = new Intent("com.tul.aviate.SET_THEME");
                        aviate.putExtra("THEME_PACKAGE", getResources().getString(R.string.package_name));
                        // NEW_TASK starts the receiving activity in its own task rather than on
                        // top of this one.
                        aviate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(aviate);
                        }
                        catch (ActivityNotFoundException e) {
                            Intent aviate_market = new Intent(Intent.ACTION_VIEW);
                            aviate_market.setData(Uri.parse(getResources().getString(R.string.launcher_aviate_market)));
                            // If nothing can handle the store URI, the tap only shows the toast.
                            try {
                                startActivity(aviate_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            // The toast runs after the store attempt whether or not that attempt
                            // succeeded. No toast appears when the apply intent itself starts.
                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.aviate_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        // Case 1 checks for the launcher by asking the package manager for its
                        // launch intent, which is null when the package is absent or has no
                        // launchable activity. That null test replaces the try/catch used by the
                        // action-intent cases.
                        Intent al = getActivity().getPackageManager().getLaunchIntentForPackage("com.actionlauncher.playstore");
                        if (al != null) {
                            // The extra rides on the launcher's own start intent. Whether anything
                            // reads it is up to the receiving app.
                            al.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(al);
                        } else {
                            Intent al_market = new Intent(Intent.ACTION_VIEW);
                            al_market.setData(Uri.parse(getResources().getString(R.string.launcher_al_market)));
                            try {
                                startActivity(al_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.al_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        // Case 2 is unlike the other cases. It sends the runtime package name from
                        // getPackageName() instead of the R.string.package_name resource, so the
                        // two sources must agree if both are meant to name this app.
                        Intent apex = new Intent("com.anddoes.launcher.SET_THEME");
                        apex.putExtra("com.anddoes.launcher.THEME_PACKAGE_NAME", getActivity().getPackageName());
                        apex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(apex);
                            // The long "finish_apply" toast appears only after startActivity
                            // returns without throwing, so it marks that the request was handed
                            // off.
                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.finish_apply), Toast.LENGTH_LONG).show();
                        }
                        catch (ActivityNotFoundException e) {
                            Intent apex_market = new Intent(Intent.ACTION_VIEW);
                            apex_market.setData(Uri.parse(getResources().getString(R.string.launcher_apex_market)));
                            try {
                                startActivity(apex_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.apex_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:

                        // Case 3 is the only apply intent without a NEW_TASK flag.
                        Intent adw = new Intent("org.adw.launcher.SET_THEME");
                        adw.putExtra("org.adw.launcher.theme.NAME", getResources().getString(R.string.package_name));
                        try {
                            startActivity(adw);
                        }
                        catch (ActivityNotFoundException e) {
                            Intent adw_market = new Intent(Intent.ACTION_VIEW);
                            adw_market.setData(Uri.parse(getResources().getString(R.string.launcher_adw_market)));
                            try {
                                startActivity(adw_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.adw_market), Toast.LENGTH_SHORT).show();
                        }
                        // This runs after either branch, so tapping position 3 always closes the
                        // host activity. Cancel is the only other place where that happens.
                        getActivity().finish();
                        break;
                    case 4:
                        // Case 4 follows the launch-intent pattern of case 1 with its own package
                        // and store strings.
                        Intent lul = getActivity().getPackageManager().getLaunchIntentForPackage("com.powerpoint45.launcher");
                        if (lul != null) {
                            lul.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(lul);
                        } else {
                            Intent lul_market = new Intent(Intent.ACTION_VIEW);
                            lul_market.setData(Uri.parse(getResources().getString(R.string.launcher_lucid_market)));
                            try {
                                startActivity(lul_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.lucid_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        // Case 5 uses the same launch-intent check as case 1.
                        Intent ll = getActivity().getPackageManager().getLaunchIntentForPackage("com.campmobile.launcher");
                        if (ll != null) {
                            ll.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(ll);
                        } else {
                            Intent ll_market = new Intent(Intent.ACTION_VIEW);
                            ll_market.setData(Uri.parse(getResources().getString(R.string.launcher_line_market)));
                            try {
                                startActivity(ll_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.line_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        // Case 6 targets one explicit component, a settings activity inside the
                        // given package. If that class or package is absent, startActivity throws
                        // and the store fallback runs.
                        Intent holo = new Intent(Intent.ACTION_MAIN);
                        holo.setComponent(new ComponentName("com.mobint.hololauncher","com.mobint.hololauncher.SettingsActivity"));
                        try {
                            startActivity(holo);
                            // A separate "finish_holo_apply" string is shown on success instead of
                            // the shared "finish_apply" one.
                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.finish_holo_apply), Toast.LENGTH_LONG).show();
                        }
                        catch (ActivityNotFoundException e){
                            Intent holo_market = new Intent(Intent.ACTION_VIEW);
                            holo_market.setData(Uri.parse(getResources().getString(R.string.launcher_holo_market)));
                            try {
                                startActivity(holo_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.holo_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 7:
                        // Case 7 uses the same launch-intent pattern as case 1.
                        Intent ml = getActivity().getPackageManager().getLaunchIntentForPackage("com.jiubang.go.mini.launcher");
                        if (ml != null) {
                            ml.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(ml);
                        } else {
                            Intent ml_market = new Intent(Intent.ACTION_VIEW);
                            ml_market.setData(Uri.parse(getResources().getString(R.string.launcher_mini_market)));
                            try {
                                startActivity(ml_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.mini_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 8:
                        // Case 8 uses setPackage, which limits resolution to that single package.
                        // Without that package installed the call throws, even if another app
                        // declares the same action.
                        Intent nova = new Intent("com.teslacoilsw.launcher.APPLY_ICON_THEME");
                        nova.setPackage("com.teslacoilsw.launcher");
                        // Two extras name the theme type and the package to apply, under keys
                        // namespaced by the target package.
                        nova.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_TYPE", "GO");
                        nova.putExtra("com.teslacoilsw.launcher.extra.ICON_THEME_PACKAGE", getResources().getString(R.string.package_name));
                        try{
                            startActivity(nova);
                        }
                        catch (ActivityNotFoundException e) {
                            Intent nova_market = new Intent(Intent.ACTION_VIEW);
                            nova_market.setData(Uri.parse(getResources().getString(R.string.launcher_nova_market)));
                            try {
                                startActivity(nova_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.nova_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 9:
                        // Case 9 uses the launch intent only to test whether the package is
                        // installed, and starts it last. The apply request itself goes out as a
                        // broadcast.
                        Intent nextApply = getActivity().getPackageManager().getLaunchIntentForPackage("com.gtp.nextlauncher.trial");
                        if (nextApply != null) {
                            Intent go = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
                            // The broadcast carries type 1 and the package name. sendBroadcast
                            // raises no error when nothing receives it, so the success toast shows
                            // regardless.
                            go.putExtra("type", 1);
                            go.putExtra("pkgname", getResources().getString(R.string.package_name));
                            getActivity().sendBroadcast(go);
                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.finish_apply), Toast.LENGTH_LONG).show();
                            // The broadcast is sent before the launcher starts, so a receiver in
                            // that package can handle it before its activity comes up.
                            startActivity(nextApply);
                        } else {
                            Intent next_market = new Intent(Intent.ACTION_VIEW);
                            next_market.setData(Uri.parse(getResources().getString(R.string.launcher_next_market)));
                            try {
                                startActivity(next_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.next_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 10:
                        // Case 10 uses the same launch-intent pattern as case 1.
                        Intent zl = getActivity().getPackageManager().getLaunchIntentForPackage("com.zeroteam.zerolauncher");
                        if (zl != null) {
                            zl.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(zl);
                        }
                        else {
                            Intent zl_market = new Intent(Intent.ACTION_VIEW);
                            zl_market.setData(Uri.parse(getResources().getString(R.string.launcher_zero_market)));
                            try {
                                startActivity(zl_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.zero_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 11:
                        // Case 11 follows the case 1 pattern under a different package name.
                        Intent tl = getActivity().getPackageManager().getLaunchIntentForPackage("com.tsf.shell");
                        if (tl != null) {
                            tl.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(tl);
                        } else {
                            Intent tl_market = new Intent(Intent.ACTION_VIEW);
                            tl_market.setData(Uri.parse(getResources().getString(R.string.launcher_tsf_market)));
                            try {
                                startActivity(tl_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.tsf_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 12:
                        // Case 12 sends the same broadcast action and extras as case 9 but checks
                        // a different installed package. Both cases show the long "finish_apply"
                        // toast before starting the launcher.
                        Intent goApply = getActivity().getPackageManager().getLaunchIntentForPackage("com.gau.go.launcherex");
                        if (goApply != null) {
                            Intent go = new Intent("com.gau.go.launcherex.MyThemes.mythemeaction");
                            go.putExtra("type", 1);
                            go.putExtra("pkgname", getResources().getString(R.string.package_name));
                            getActivity().sendBroadcast(go);
                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.finish_apply), Toast.LENGTH_LONG).show();
                            startActivity(goApply);
                        }
                        else {
                            Intent go_market = new Intent(Intent.ACTION_VIEW);
                            go_market.setData(Uri.parse(getResources().getString(R.string.launcher_go_market)));
                            try {
                                startActivity(go_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(), getResources().getString(R.string.go_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 13:
                        // Case 13 sends an action intent with the resource package name under both
                        // the package key and the name key, plus NEW_TASK, and falls back to the
                        // store on ActivityNotFoundException.
                        Intent kk = new Intent("com.kk.launcher.APPLY_ICON_THEME");
                        kk.putExtra("com.kk.launcher.theme.EXTRA_PKG", getResources().getString(R.string.package_name));
                        kk.putExtra("com.kk.launcher.theme.EXTRA_NAME", getResources().getString(R.string.package_name));
                        kk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try{
                            startActivity(kk);
                        }
                        catch (ActivityNotFoundException e) {
                            Intent kk_market = new Intent(Intent.ACTION_VIEW);
                            kk_market.setData(Uri.parse(getResources().getString(R.string.launcher_kk_market)));
                            try {
                                startActivity(kk_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.kk_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 14:
                        // Case 14 follows the launch-intent pattern of case 1.
                        Intent sll = getActivity().getPackageManager().getLaunchIntentForPackage("com.s.launcher");
                        if (sll != null) {
                            sll.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(sll);
                        } else {
                            Intent sll_market = new Intent(Intent.ACTION_VIEW);
                            sll_market.setData(Uri.parse(getResources().getString(R.string.launcher_sl_market)));
                            try {
                                startActivity(sll_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.sl_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 15:
                        // Case 15 is the last mapped position. It follows the same launch-intent
                        // pattern, with its own package, store URI and toast strings.
                        Intent lll = getActivity().getPackageManager().getLaunchIntentForPackage("com.l.launcher");
                        if (lll != null) {
                            lll.putExtra("apply_icon_pack", getResources().getString(R.string.package_name));
                            startActivity(lll);
                        } else {
                            Intent lll_market = new Intent(Intent.ACTION_VIEW);
                            lll_market.setData(Uri.parse(getResources().getString(R.string.launcher_ll_market)));
                            try {
                                startActivity(lll_market);
                            }
                            catch (ActivityNotFoundException noStore) {
                            }

                            Toast.makeText(getActivity().getBaseContext(),getResources().getString(R.string.ll_market), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Any position beyond 15 does nothing, which matters only if the adapter ever
                    // holds more than sixteen items.
                    default:
                        break;
                }
            }
        });

        // getView() returns the view built in onCreateView, which is why this lookup must stay in
        // onActivityCreated or later. Called before onCreateView, it would return null.
        btnCancel = getView().findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // Finishing the activity also removes this fragment, and no result is set
                        // for the caller.
                        getActivity().finish();
                    }
                });
    }
}
