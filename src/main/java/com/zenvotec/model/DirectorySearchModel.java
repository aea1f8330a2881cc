/*
 * Plain holder for one directory entry's strings; DirectoryPageAdapter reads the name, the
 * designation and both mobiles.
 */
package com.zenvotec.model;

/** A directory entry of one type, from a "DirectorySearch1" reply. */
public class DirectorySearchModel {

    /**
     * id and type have setters only; the page never shows them.
     */
    private String id;
    private String name;
    private String type;
    private String designation;
    /**
     * Two mobiles, which the page adapter shows side by side.
     */
    private String mobile1;
    private String mobile2;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getMobile1() {
        return mobile1;
    }

    public void setMobile1(String mobile1) {
        this.mobile1 = mobile1;
    }

    public String getMobile2() {
        return mobile2;
    }

    public void setMobile2(String mobile2) {
        this.mobile2 = mobile2;
    }
}
