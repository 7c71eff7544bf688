/*
 * Pairs a title with a list of HorizontalModel items. Both fields are package-private and are
 * reached through getters and setters.
 */
package com.vallavik.stpharma.Model;

import java.util.ArrayList;

public class VerticalModel {
    ArrayList<HorizontalModel> arrayList;
    String title;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this model. It
     * returns null until setArrayList is called.
     */
    public ArrayList<HorizontalModel> getArrayList() {
        return this.arrayList;
    }

    public String getTitle() {
        return this.title;
    }

    public void setArrayList(ArrayList<HorizontalModel> arrayList) {
        this.arrayList = arrayList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
