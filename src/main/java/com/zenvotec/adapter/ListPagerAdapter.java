/*
 * Base for the pagers: it inflates one page per item from a single layout and lets the subclass
 * fill it through bind. It uses the page view itself as ViewPager's key, so instantiateItem,
 * destroyItem and isViewFromObject must agree on that identity.
 */
package com.zenvotec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** A pager with a page per list item, each inflated from one layout and filled by bind. */
abstract class ListPagerAdapter<T> extends PagerAdapter {

    private final Context context;
    private final int layout;
    /**
     * Package-visible so subclasses can read item data in bind. Its size is the page count, so
     * ViewPager must be told through notifyDataSetChanged when it changes.
     */
    final ArrayList<T> items;

    ListPagerAdapter(Context context, int layout, ArrayList<T> items) {
        this.context = context;
        this.layout = layout;
        this.items = items;
    }

    abstract void bind(View page, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so bind can fill the page before addView attaches it.
        View page = LayoutInflater.from(context).inflate(layout, container, false);
        bind(page, position);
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
