/*
 * Holds an assembly's number and name as strings. SplashActivity fills it from JSON, and it is
 * carried between activities in parcels.
 */
package com.zenvotec.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An assembly constituency from the launcher's list. It travels to the screens in intents, so it
 * is Parcelable.
 */
public class AssemblyModel implements Parcelable {

    private String ac_number;
    private String ac_name;

    public AssemblyModel() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, number then name; changing
     * one order without the other swaps the values.
     */
    protected AssemblyModel(Parcel in) {
        ac_number = in.readString();
        ac_name = in.readString();
    }

    /**
     * Parcelable requires this static field, and getParcelableArrayListExtra uses it to rebuild
     * the models from the "LIST" extra.
     */
    public static final Creator<AssemblyModel> CREATOR = new Creator<AssemblyModel>() {
        @Override
        public AssemblyModel createFromParcel(Parcel in) {
            return new AssemblyModel(in);
        }

        @Override
        public AssemblyModel[] newArray(int size) {
            return new AssemblyModel[size];
        }
    };

    public String getAc_number() {
        return ac_number;
    }

    public void setAc_number(String ac_number) {
        this.ac_number = ac_number;
    }

    public String getAc_name() {
        return ac_name;
    }

    public void setAc_name(String ac_name) {
        this.ac_name = ac_name;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ac_number);
        dest.writeString(ac_name);
    }

    /** The assembly spinners show this. */
    @Override
    public String toString() {
        // Returns null until setAc_name has been called.
        return ac_name;
    }
}
