package com.zenvotec.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvotec.R;
import com.zenvotec.model.OfficersModel;

import java.util.ArrayList;

/** A page per flying-squad officer: name, post and assembly, mobiles, and the assistants. */
public class FlyinSquadPageAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<OfficersModel> officers;

    public FlyinSquadPageAdapter(Context context, ArrayList<OfficersModel> officers) {
        this.context = context;
        this.officers = officers;
    }

    @Override
    public int getCount() {
        return officers.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OfficersModel officer = officers.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_page, container, false);
        ((TextView) page.findViewById(R.id.page_title)).setText(officer.getOfficer_name());
        ((TextView) page.findViewById(R.id.page_subtitle)).setText(officer.getOfficer_post() + ", " + officer.getAc_name());
        ((TextView) page.findViewById(R.id.page_details)).setText(officer.getMobile_o1() + "  " + officer.getMobile_o2()
                + "\n" + officer.getAsst_officer1() + "  " + officer.getMobile_ao1()
                + "\n" + officer.getAsst_officer2() + "  " + officer.getMobile_ao2()
                + "\n" + officer.getAsst_officer3() + "  " + officer.getMobile_ao3()
                + "\n" + officer.getAsst_officer4() + "  " + officer.getMobile_ao4());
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
