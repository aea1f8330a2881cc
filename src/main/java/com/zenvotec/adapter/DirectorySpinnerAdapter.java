package com.zenvotec.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenvotec.model.DirectoryTypeModel;

import java.util.ArrayList;

/** Spinner of directory-type names: ArrayAdapter shows each model's toString(), its name. */
public class DirectorySpinnerAdapter extends ArrayAdapter<DirectoryTypeModel> {

    public DirectorySpinnerAdapter(Context context, int resource, ArrayList<DirectoryTypeModel> list) {
        super(context, resource, list);
    }
}
