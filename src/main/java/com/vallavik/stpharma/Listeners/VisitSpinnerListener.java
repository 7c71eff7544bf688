package com.vallavik.stpharma.Listeners;

import com.vallavik.stpharma.Model.AllPeopleModel;

import java.util.ArrayList;

/**
 * Told by MeetingTeamLeadSpinnerAdapter after each tick or untick of a row: the people ticked so
 * far, and those it holds as unticked.
 */
public interface VisitSpinnerListener {
    void onItemClick(ArrayList<AllPeopleModel> selectedPeople, ArrayList<AllPeopleModel> unselectedPeople);
}
