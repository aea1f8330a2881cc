/*
 * Plain holder for one booth's values, kept as received strings with no parsing.
 */
package com.zenvotec.model;

/** A polling booth of an assembly, with its nodal officer, from a "BoothDetails" reply. */
public class BoothModel {

    /**
     * id and ac_id have setters but no getters here.
     */
    private String id;
    private String ac_id;
    /**
     * Name and mobile of the booth's nodal officer.
     */
    private String nodel_name;
    private String nodel_mobile;
    private String booth_name;
    /**
     * The coordinates stay text, so a blank or non-numeric value passes through unchecked.
     */
    private String booth_lat;
    private String booth_long;

    public void setId(String id) {
        this.id = id;
    }

    public void setAc_id(String ac_id) {
        this.ac_id = ac_id;
    }

    public String getNodel_name() {
        return nodel_name;
    }

    public void setNodel_name(String nodel_name) {
        this.nodel_name = nodel_name;
    }

    public String getNodel_mobile() {
        return nodel_mobile;
    }

    public void setNodel_mobile(String nodel_mobile) {
        this.nodel_mobile = nodel_mobile;
    }

    public String getBooth_name() {
        return booth_name;
    }

    public void setBooth_name(String booth_name) {
        this.booth_name = booth_name;
    }

    public String getBooth_lat() {
        return booth_lat;
    }

    public void setBooth_lat(String booth_lat) {
        this.booth_lat = booth_lat;
    }

    public String getBooth_long() {
        return booth_long;
    }

    public void setBooth_long(String booth_long) {
        this.booth_long = booth_long;
    }

    /** The booth spinners show this. */
    @Override
    public String toString() {
        // Unlike AssemblyModel, this class is not Parcelable, so it cannot be put in an intent
        // extra as it stands.
        return booth_name;
    }
}
