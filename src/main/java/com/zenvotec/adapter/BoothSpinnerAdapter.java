/*
 * Binds BoothModel items to a spinner using ArrayAdapter's own row views.
 */
package com.zenvotec.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvotec.model.BoothModel;

import java.util.ArrayList;

/** Spinner of booth names: ArrayAdapter shows each model's toString(), its name. */
public class BoothSpinnerAdapter extends ArrayAdapter<BoothModel> {

    /**
     * resource is the row layout id; ArrayAdapter expects it to be a TextView.
     */
    public BoothSpinnerAdapter(Context context, int resource, ArrayList<BoothModel> list) {
        super(context, resource, list);
    }
}
