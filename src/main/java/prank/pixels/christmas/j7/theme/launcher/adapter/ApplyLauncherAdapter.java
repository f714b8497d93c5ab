/*
 * Turns a list of launcher numbers into text tiles for a grid. Each list value is not shown
 * directly but used as an index into the launcher_names string array, which supplies the tile's
 * label. Item ids are just positions. Views handed back by the grid are reused rather than
 * inflated again.
 */
package prank.pixels.christmas.j7.theme.launcher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import prank.pixels.christmas.j7.theme.launcher.R;

/**
 * One tile per list entry, in list order; the tile for value n names launcher n of
 * ApplyLauncherFragment's switch.
 */
public class ApplyLauncherAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final String[] launcherNames;
    private final List<Integer> launchers;

    public ApplyLauncherAdapter(Context context, List<Integer> launchers) {
        this.inflater = LayoutInflater.from(context);
        // Read once, when the adapter is built. Every value in launchers must be a valid index
        // into this array, or getView throws ArrayIndexOutOfBoundsException.
        this.launcherNames = context.getResources().getStringArray(R.array.launcher_names);
        this.launchers = launchers;
    }

    @Override
    public int getCount() {
        return launchers.size();
    }

    @Override
    public Object getItem(int position) {
        return launchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of apply_launcher_item must be a TextView, or this cast fails for both new and
        // recycled views.
        TextView tile = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.apply_launcher_item, parent, false));
        tile.setText(launcherNames[launchers.get(position)]);
        return tile;
    }
}
