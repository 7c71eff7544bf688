/*
 * Non-serializable name and description pair with package-private fields reached through getters
 * and setters; both start null.
 */
package com.vallavik.stpharma.Model;

public class HorizontalModel {

    String name;
    String description;

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }



    public void setName(String name) {
        this.name = name;
    }

}
