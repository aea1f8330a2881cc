/*
 * Plain holder for one flying-squad record: the officer, the assembly, two officer mobiles and
 * four numbered assistant slots, each pairing an assistant with one mobile. FlyinSquadPageAdapter
 * reads every slot, so a slot left unset shows there as "null" text.
 */
package com.zenvotec.model;

/** A flying-squad officer of an assembly with up to four assistants, from an "OfficerList1" reply. */
public class OfficersModel {

    /**
     * id and ac_id can only be set; only the assembly name reaches the pages.
     */
    private String id;
    private String ac_id;
    private String ac_name;
    /**
     * The officer's name and post form the page title and the start of the subtitle.
     */
    private String officer_name;
    private String officer_post;
    /**
     * The officer's own two numbers, both on the first details line.
     */
    private String mobile_o1;
    private String mobile_o2;
    /**
     * Slot n pairs asst_officerN with mobile_aoN. There are always exactly four slots and no list,
     * so a fifth assistant has no place.
     */
    private String asst_officer1;
    private String mobile_ao1;
    private String asst_officer2;
    private String mobile_ao2;
    private String asst_officer3;
    private String mobile_ao3;
    private String asst_officer4;
    private String mobile_ao4;

    public void setId(String id) {
        this.id = id;
    }

    public void setAc_id(String ac_id) {
        this.ac_id = ac_id;
    }

    public String getAc_name() {
        return ac_name;
    }

    public void setAc_name(String ac_name) {
        this.ac_name = ac_name;
    }

    public String getOfficer_name() {
        return officer_name;
    }

    public void setOfficer_name(String officer_name) {
        this.officer_name = officer_name;
    }

    public String getOfficer_post() {
        return officer_post;
    }

    public void setOfficer_post(String officer_post) {
        this.officer_post = officer_post;
    }

    public String getMobile_o1() {
        return mobile_o1;
    }

    public void setMobile_o1(String mobile_o1) {
        this.mobile_o1 = mobile_o1;
    }

    public String getMobile_o2() {
        return mobile_o2;
    }

    public void setMobile_o2(String mobile_o2) {
        this.mobile_o2 = mobile_o2;
    }

    public String getAsst_officer1() {
        return asst_officer1;
    }

    public void setAsst_officer1(String asst_officer1) {
        this.asst_officer1 = asst_officer1;
    }

    public String getMobile_ao1() {
        return mobile_ao1;
    }

    public void setMobile_ao1(String mobile_ao1) {
        this.mobile_ao1 = mobile_ao1;
    }

    public String getAsst_officer2() {
        return asst_officer2;
    }

    public void setAsst_officer2(String asst_officer2) {
        this.asst_officer2 = asst_officer2;
    }

    public String getMobile_ao2() {
        return mobile_ao2;
    }

    public void setMobile_ao2(String mobile_ao2) {
        this.mobile_ao2 = mobile_ao2;
    }

    public String getAsst_officer3() {
        return asst_officer3;
    }

    public void setAsst_officer3(String asst_officer3) {
        this.asst_officer3 = asst_officer3;
    }

    public String getMobile_ao3() {
        return mobile_ao3;
    }

    public void setMobile_ao3(String mobile_ao3) {
        this.mobile_ao3 = mobile_ao3;
    }

    public String getAsst_officer4() {
        return asst_officer4;
    }

    public void setAsst_officer4(String asst_officer4) {
        this.asst_officer4 = asst_officer4;
    }

    public String getMobile_ao4() {
        return mobile_ao4;
    }

    public void setMobile_ao4(String mobile_ao4) {
        this.mobile_ao4 = mobile_ao4;
    }
}
