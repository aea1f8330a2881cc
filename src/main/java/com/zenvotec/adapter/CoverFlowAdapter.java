/*
 * Shows two galleries in step, one pair of images per page, and reuses ListPagerAdapter's paging
 * with galleryImages1 as its items.
 */
package com.zenvotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenvotec.R;

import java.util.ArrayList;

/** The image slider: page i shows image i of each gallery side by side. */
public class CoverFlowAdapter extends ListPagerAdapter {

    /**
     * Read at the same index as the first gallery, whose size sets the page count, so this list
     * must be at least as long and hold drawable ids as Integer.
     */
    private final ArrayList galleryImages2;

    public CoverFlowAdapter(Context context, ArrayList galleryImages1, ArrayList galleryImages2) {
        super(context, R.layout.item_cover_flow, galleryImages1);
        this.galleryImages2 = galleryImages2;
    }

    @Override
    void bind(View page, int position) {
        ((ImageView) page.findViewById(R.id.image1)).setImageResource((Integer) items.get(position));
        ((ImageView) page.findViewById(R.id.image2)).setImageResource((Integer) galleryImages2.get(position));
    }
}
