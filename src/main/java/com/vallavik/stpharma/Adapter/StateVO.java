package com.vallavik.stpharma.Adapter;

/**
 * One row of MeetingTeamLeadSpinnerAdapter: a person's id and name, and whether the row's box is
 * ticked.
 */
public class StateVO {
    private String id;
    private String title;
    private boolean selected;

    public StateVO(String id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
