/*
 * Turns each directory search result into one pager page using the shared item_page layout.
 */
package com.zenvotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.R;
import com.zenvotec.model.DirectorySearchModel;

import java.util.ArrayList;

/** A page per directory entry: name, designation and mobiles. */
public class DirectoryPageAdapter extends ListPagerAdapter<DirectorySearchModel> {

    public DirectoryPageAdapter(Context context, ArrayList<DirectorySearchModel> entries) {
        super(context, R.layout.item_page, entries);
    }

    @Override
    void bind(View page, int position) {
        // The two mobiles are joined by two spaces. A null field prints as "null" because of
        // string concatenation, and a null entry throws NullPointerException on the first getter.
        DirectorySearchModel entry = items.get(position);
        ((TextView) page.findViewById(R.id.page_title)).setText(entry.getName());
        ((TextView) page.findViewById(R.id.page_subtitle)).setText(entry.getDesignation());
        ((TextView) page.findViewById(R.id.page_details)).setText(entry.getMobile1() + "  " + entry.getMobile2());
    }
}
