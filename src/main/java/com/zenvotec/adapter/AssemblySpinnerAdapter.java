/*
 * Binds AssemblyModel items to a spinner using ArrayAdapter's own row views.
 */
package com.zenvotec.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvotec.model.AssemblyModel;

import java.util.ArrayList;

/** Spinner of assembly names: ArrayAdapter shows each model's toString(), its name. */
public class AssemblySpinnerAdapter extends ArrayAdapter<AssemblyModel> {

    /**
     * resource is the row layout id; ArrayAdapter expects it to be a TextView.
     */
    public AssemblySpinnerAdapter(Context context, int resource, ArrayList<AssemblyModel> list) {
        super(context, resource, list);
    }
}
