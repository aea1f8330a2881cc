/*
 * Fills the home grid with one tile per image and routes taps to screens by tile position.
 * onBindViewHolder pairs images and names by index. Each TileHolder registers itself as its view's
 * click listener. On a tap it looks up SCREENS and reads the home activity's current lists to
 * build the intent.
 */
package com.zenvotec.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvotec.R;
import com.zenvotec.activities.DirectoryActivity;
import com.zenvotec.activities.FlyingSquadActivity;
import com.zenvotec.activities.HomeActivity;
import com.zenvotec.activities.NodalOfficerActivity;
import com.zenvotec.activities.PollingMapActivity;

import java.util.ArrayList;

/**
 * The home tiles, one per image. The first four open their screens with the home screen's list;
 * the other tiles have no screen and do nothing.
 */
public class CategoryRecyclerViewDataAdapter extends RecyclerView.Adapter<CategoryRecyclerViewDataAdapter.TileHolder> {

    /**
     * The index is the tile position: tile 0 opens PollingMapActivity and tile 3 opens
     * DirectoryActivity, so reordering this array changes which tile opens what.
     */
    private static final Class[] SCREENS = {PollingMapActivity.class, NodalOfficerActivity.class,
            FlyingSquadActivity.class, DirectoryActivity.class};

    private final HomeActivity home;
    /**
     * Raw lists read by position: images must hold drawable ids as Integer and names must hold
     * Strings, or the casts in onBindViewHolder throw ClassCastException.
     */
    private final ArrayList images;
    private final ArrayList names;

    public CategoryRecyclerViewDataAdapter(HomeActivity home, ArrayList images, ArrayList names) {
        this.home = home;
        this.images = images;
        this.names = names;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(home).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        holder.image.setImageResource((Integer) images.get(position));
        holder.name.setText((String) names.get(position));
    }

    @Override
    public int getItemCount() {
        // Counted from images alone, so names needs at least as many entries.
        return images.size();
    }

    class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final ImageView image;
        final TextView name;

        TileHolder(View view) {
            super(view);
            image = view.findViewById(R.id.category_image);
            name = view.findViewById(R.id.category_name);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition is -1 (NO_POSITION) while the holder is not bound. Tiles 4 and up
            // have no screen, so a tap on tile 4 returns here.
            if (position < 0 || position >= SCREENS.length) {
                return;
            }
            Intent intent = new Intent(home, SCREENS[position]);
            if (SCREENS[position] == DirectoryActivity.class) {
                // Only the directory screen takes the directory-type list; the other three screens
                // take the assembly list under "LIST".
                intent.putParcelableArrayListExtra("DIRECTORY_LIST", home.directoryTypeModelArrayList);
            } else {
                intent.putParcelableArrayListExtra("LIST", home.assemblyModelArrayList);
            }
            home.startActivity(intent);
        }
    }
}
