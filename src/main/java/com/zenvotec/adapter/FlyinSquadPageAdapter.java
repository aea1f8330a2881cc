/*
 * Turns each flying-squad record into one pager page using the shared item_page layout.
 */
package com.zenvotec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvotec.R;
import com.zenvotec.model.OfficersModel;

import java.util.ArrayList;

/** A page per flying-squad officer: name, post and assembly, mobiles, and the assistants. */
public class FlyinSquadPageAdapter extends ListPagerAdapter<OfficersModel> {

    public FlyinSquadPageAdapter(Context context, ArrayList<OfficersModel> officers) {
        super(context, R.layout.item_page, officers);
    }

    @Override
    void bind(View page, int position) {
        // The subtitle joins post and assembly, e.g. "SDM" and "Kunkuri" give "SDM, Kunkuri". The
        // details always have five lines: the officer's two mobiles, then one "name  mobile" line
        // for each assistant slot. Empty slots still take a line, and null fields print as "null".
        OfficersModel officer = items.get(position);
        ((TextView) page.findViewById(R.id.page_title)).setText(officer.getOfficer_name());
        ((TextView) page.findViewById(R.id.page_subtitle)).setText(officer.getOfficer_post() + ", " + officer.getAc_name());
        ((TextView) page.findViewById(R.id.page_details)).setText(officer.getMobile_o1() + "  " + officer.getMobile_o2()
                + "\n" + officer.getAsst_officer1() + "  " + officer.getMobile_ao1()
                + "\n" + officer.getAsst_officer2() + "  " + officer.getMobile_ao2()
                + "\n" + officer.getAsst_officer3() + "  " + officer.getMobile_ao3()
                + "\n" + officer.getAsst_officer4() + "  " + officer.getMobile_ao4());
    }
}
