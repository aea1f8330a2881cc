package com.zenvotec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotec.R;
import com.zenvotec.model.DirectorySearchModel;

import java.util.ArrayList;

/** A page per directory entry: name, designation and mobiles. */
public class DirectoryPageAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<DirectorySearchModel> entries;

    public DirectoryPageAdapter(Context context, ArrayList<DirectorySearchModel> entries) {
        this.context = context;
        this.entries = entries;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DirectorySearchModel entry = entries.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_page, container, false);
        ((TextView) page.findViewById(R.id.page_title)).setText(entry.getName());
        ((TextView) page.findViewById(R.id.page_subtitle)).setText(entry.getDesignation());
        ((TextView) page.findViewById(R.id.page_details)).setText(entry.getMobile1() + "  " + entry.getMobile2());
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
