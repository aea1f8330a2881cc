package com.zenvotec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenvotec.R;

import java.util.ArrayList;

/** The image slider: page i shows image i of each gallery side by side. */
public class CoverFlowAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList galleryImages1;
    private final ArrayList galleryImages2;

    public CoverFlowAdapter(Context context, ArrayList galleryImages1, ArrayList galleryImages2) {
        this.context = context;
        this.galleryImages1 = galleryImages1;
        this.galleryImages2 = galleryImages2;
    }

    @Override
    public int getCount() {
        return galleryImages1.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_cover_flow, container, false);
        ((ImageView) page.findViewById(R.id.image1)).setImageResource((Integer) galleryImages1.get(position));
        ((ImageView) page.findViewById(R.id.image2)).setImageResource((Integer) galleryImages2.get(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
