package com.vallavik.stpharma.DataBase;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.DoctorLocationAddModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.PlanDetailModel;

import java.util.ArrayList;

/**
 * Each method opens the writable database, runs one statement and closes it again before
 * returning, so no connection is held between calls. Every delete reports true when at least one
 * row was removed and false when nothing matched; a false result is not an error.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    public boolean deleteAllVisitDetails() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The where clause "1" matches every row, and delete() then returns how many rows it
        // removed, so the result tells whether the table held anything.
        int del =  db.delete("Visit_Detail_Table", "1", null);
        db.close();
        return (del != 0);
    }
    public boolean deleteAllVisitSchedules() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every visit schedule row. Use deleteVisitScheduleByID to remove a single visit
        // instead.
        int del =  db.delete("Visit_Schedule_Table", "1", null);
        db.close();
        return (del != 0);
    }

    public boolean deleteAttendance(String attendance_entrytime){
        SQLiteDatabase db = this.getWritableDatabase();
        // Each String.valueOf turns a null argument into the text "null". The query then matches
        // only rows that store that text, instead of failing on a null binding. The same holds for
        // every keyed delete and for getAgendas.
        int del =  db.delete("Attendance_Table", "Attendance_entrytime =? ", new String[]{String.valueOf(attendance_entrytime)});
        db.close();
        return (del != 0);
    }
    public boolean deleteAttendeeByID(String attend_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Visit_Attendees_Table", "visit_attendees_id =?", new String[]{String.valueOf(attend_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteContact(String contact_sub_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Contact_Table", "contact_sub_id =?", new String[]{String.valueOf(contact_sub_id)});
        db.close();
        return (del != 0);
    }
    public void deleteDatabase(Context cx) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Removes the database file by this literal name through the Context. The boolean that
            // deleteDatabase returns is not checked, so the method gives no sign of whether a file
            // was removed.
            cx.deleteDatabase(".stpharma.db");
        } catch (SQLException e) {

        }
        finally {
            // Runs even when deleteDatabase throws, so the connection opened above is always
            // closed.
            db.close();
        }
    }
    public boolean deleteDealerByTime(String dealer_add_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Dealer_Add_Table", "Dealer_Add_time =? ", new String[]{String.valueOf(dealer_add_time)});
        db.close();
        return (del != 0);
    }public boolean deleteDealerDeleteByDealerId(String dealer_delete_dealerId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Dealer_Delete_Table", "Dealer_Delete_DealerId =? ", new String[]{String.valueOf(dealer_delete_dealerId)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDealerDeleteLocationByLocId(String dealer_delete_loc_locId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Dealer_Delete_Location_Table", "Dealer_Delete_Location_locId =? ", new String[]{String.valueOf(dealer_delete_loc_locId)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDealerEditLocationByTime(String dealer_edit_location_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Dealer_Edit_Location_Table", "Dealer_Edit_Location_time =? ", new String[]{String.valueOf(dealer_edit_location_time)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDealerLocationByTime(String dealer_add_location_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Dealer_Add_Location_Table", "Dealer_Add_Location_time =? ", new String[]{String.valueOf(dealer_add_location_time)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDeleteDoctor(String d_doctor_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Doctor_Delete_Table", "Doctor_Delete_doctor_id =?", new String[]{String.valueOf(d_doctor_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDeletedAgendas(String deletedAgenda, String agenda_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The bindings are positional: the second argument, agenda_id, goes to edit_agenda_id, and
        // the first, deletedAgenda, goes to edit_agenda_visit_id. Callers must pass the visit id
        // first.
        int del =  db.delete("Delete_Agenda_Table", "edit_agenda_id =? and edit_agenda_visit_id =?", new String[]{String.valueOf(agenda_id), String.valueOf(deletedAgenda)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDeletedQualification(String doctor_id, String quationID) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Deleted_Qualification_Table", "deleted_qualification_doctor_id =? AND deleted_qualification_id =? ", new String[]{String.valueOf(doctor_id), String.valueOf(quationID)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctor(String doctor_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Doctor_Table", "Doctor_doctor_id =?", new String[]{String.valueOf(doctor_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorDeletedLocations(String doctor_id, String loc_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Deleted_Doctor_Locations_Table", "deleted_location_doctor_id =? AND deleted_doctor_location_id =? ", new String[]{String.valueOf(doctor_id), String.valueOf(loc_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorDeletedTiming(String timing_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Doctor_Deleted_Timing_Table", "deleted_timing_id =?", new String[]{String.valueOf(timing_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorLocations(String doctor_id, String doctorLoc_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Doctor_Location_Table", "doctor_location_doctor_id  =? AND doctor_location_loc_id =? ", new String[]{String.valueOf(doctor_id), String.valueOf(doctorLoc_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorLocationsOffline(String doctor_id, String doctorLoc_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Add_Doctor_Location_Table", "add_doctor_location_doctor_id =? AND add_doctor_location_loc_id  =? ", new String[]{String.valueOf(doctor_id), String.valueOf(doctorLoc_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorLocationsOfflineTime(String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Keyed by the stored time text rather than by doctor and location ids. Every row in
        // Add_Doctor_Location_Table sharing that time goes.
        int del =  db.delete("Add_Doctor_Location_Table", "add_doctor_location_time =?", new String[]{String.valueOf(time)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorQualification(String doctor_qualification_id, String qualification_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The first argument is matched against Qualification_Doctor_id and the second against
        // Doctor_qualification_id. The row must match both.
        int del =  db.delete("Doctor_Qualification_Table", "Qualification_Doctor_id =? AND Doctor_qualification_id =? ", new String[]{String.valueOf(doctor_qualification_id), String.valueOf(qualification_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorTiming(String timing_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Doctor_Timing_Table", "Timing_timing_id =?", new String[]{String.valueOf(timing_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteDoctorTimingTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Doctor_Timing_Table_to_be_shown", "1",null);
        db.close();
        return (del != 0);
    }
    public boolean deleteEditDealerByTime(String dealer_edit_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Dealer_Edit_Table", "Dealer_Edit_time =? ", new String[]{String.valueOf(dealer_edit_time)});
        db.close();
        return (del != 0);
    }
    public boolean deleteEditedAgenda(String edit_agenda_id,String edit_visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Edit_Agenda_Table", "edit_agenda_id =? AND edit_agenda_visit_id =?", new String[]{String.valueOf(edit_agenda_id), String.valueOf(edit_visit_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteEditedAttendee(String deletedAttendee, String attendee_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The first argument is matched against the visit id column and the second against the
        // attendee id column.
        int del =  db.delete("Edit_Attendee_Table", "edit_attendee_visit_id =? and edit_attendee_attend_id =?", new String[]{String.valueOf(deletedAttendee), String.valueOf(attendee_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteEditedClient(String client_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is compared with edit_client_visit_id, so every edited-client row for that
        // visit is removed.
        int del =  db.delete("Edit_Client_Table", "edit_client_visit_id =?", new String[]{String.valueOf(client_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteEditedDoctor(String doctor_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Edit_Doctor_Table", "edit_doctor_doctor_id =?", new String[]{String.valueOf(doctor_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteGroupMessages(String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Group_Messages_table", "group_timestamp =?", new String[]{String.valueOf(timestamp)});
        db.close();
        return (del != 0);
    }
    public boolean deleteGroupOfflineMessages(String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Group_Offline_Messages_table", "group_offline_timestamp =?", new String[]{String.valueOf(timestamp)});
        db.close();
        return (del != 0);
    }
    public boolean deleteLocation(String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Location_Table", "location_time =?", new String[]{String.valueOf(time)});
        db.close();
        return (del != 0);
    }
    public boolean deleteLocationByLocId(String location_ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Unlike deleteDoctorLocations, this ignores the doctor id. Every doctor's row for the
        // location is removed.
        int del =  db.delete("Doctor_Location_Table", "doctor_location_loc_id =?", new String[]{String.valueOf(location_ID)});
        db.close();
        return (del != 0);
    }
    public boolean deleteMessage(String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The timestamp need not be unique. All rows holding the same timestamp are removed
        // together. Messages_table_show is a separate table, cleared through deleteMessage_show.
        int del =  db.delete("Messages_table", "timestamp =?", new String[]{String.valueOf(timestamp)});
        db.close();
        return (del != 0);
    }
    public boolean deleteMessage_show(String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Messages_table_show", "timestamp_show =?", new String[]{String.valueOf(timestamp)});
        db.close();
        return (del != 0);
    }
    public boolean deleteOfflineAddedTimings(String timing_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is compared with add_timing_clinic_id, so all offline-added timings for
        // that value are removed at once.
        int del =  db.delete("Add_Doctor_Timing_Table", "add_timing_clinic_id =?", new String[]{String.valueOf(timing_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteOfflineEditedTimings(String timing_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Edit_Doctor_Timing_Table", "edit_timing_id =?", new String[]{String.valueOf(timing_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteOfflineMessages(String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Offline_Messages_table", "offline_timestamp =?", new String[]{String.valueOf(timestamp)});
        db.close();
        return (del != 0);
    }
    public boolean deleteOrderPushByTime(String order_push_add_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Order_Push_Add_Table", "Order_Push_Add_Table_Time =? ", new String[]{String.valueOf(order_push_add_time)});
        db.close();
        return (del != 0);
    }
    public boolean deleteOrgMembersByIDS(String org_member_id, String org_mem_sub_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Org_Members_Table", "org_member_id =? AND org_mem_sub_id =? ", new String[]{String.valueOf(org_member_id), String.valueOf(org_mem_sub_id)});
        db.close();
        return (del != 0);
    }
    // The argument serves both as the column name and as the compared value
    public boolean deleteQualification(String ID) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Qualification_Table", ID+ " =?", new String[]{String.valueOf(ID)});
        db.close();
        return (del != 0);
    }
    public boolean deleteSitreps(String sitrep_time) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Sitrep_Table", "report_time =?", new String[]{String.valueOf(sitrep_time)});
        db.close();
        return (del != 0);
    }
    public boolean deleteUpdatedDoctorLocations(String doctor_id, String location_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Update_Doctor_Location_Table", "update_doctor_location_f_key =? AND update_doctor_location_loc_id  =? ", new String[]{String.valueOf(doctor_id), String.valueOf(location_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteUpdatedVisit(String visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Update_Visit_Table", "update_visit_visit_id =?", new String[]{String.valueOf(visit_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteVisitDetailByID(String visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Visit_Detail_Table", "Visit_Detail_visit_id =?", new String[]{String.valueOf(visit_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteVisitMeetingAccept(String visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Visit_Meeting_Accept_Table", "Visit_Meeting_Accept_visit_id =? ", new String[]{String.valueOf(visit_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteVisitMeetingComplete(String visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Visit_Meeting_Complete_Table", "Visit_Meeting_Complete_visit_id =? ", new String[]{String.valueOf(visit_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteVisitMeetingStart(String visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Visit_Meeting_Start_Table", "Visit_Meeting_Start_visit_id =? ", new String[]{String.valueOf(visit_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteVisitScheduleByID(String visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int del =  db.delete("Visit_Schedule_Table", "visit_schedule_visit_id =?", new String[]{String.valueOf(visit_id)});
        db.close();
        return (del != 0);
    }

    /**
     * Reads every agenda row for one visit. It returns an empty list when the visit has none.
     */
    public ArrayList <PlanDetailModel> getAgendas(String visit_id){
        ArrayList<PlanDetailModel> list = new ArrayList<PlanDetailModel>();
        String query = "SELECT * FROM Visit_Agenda_Table Where visit_agenda_visit_id =?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query,new String[]{String.valueOf(visit_id)});
            String cursorCount= String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanDetailModel model = new PlanDetailModel();
                        // Columns are read by position from SELECT *, so adding or reordering
                        // table columns shifts every field. getAllAgendas reads the same table but
                        // stores column 0 as agenda_id and column 2 as agenda_mem_id. Here the
                        // same columns go to agenda_visit_id and mem_id.
                        model.agenda_visit_id = cursor.getString(0);
                        model.visit_id = cursor.getString(1);
                        model.mem_id = cursor.getString(2);
                        model.mem_name = cursor.getString(3);
                        model.creater_id = cursor.getString(4);
                        model.agenda_title = cursor.getString(5);
                        model.agenda_desc = cursor.getString(6);
                        model.agenda_type = cursor.getString(7);
                        // getString returns null for a NULL column, so model fields may be null.
                        model.sdt = cursor.getString(8);
                        model.udt = cursor.getString(9);
                        model.sub_image = cursor.getString(10);
                        list.add(model);
                    }
                    while (cursor.moveToNext());

                }
                else {
                    // Reached only if moveToFirst fails after moveToNext succeeded. Callers should
                    // still allow for null as well as an empty list.
                    return null;
                }}
            else {
                return list;
            }

        }
        catch (SQLException e) {
            throw e;
        }
        db.close();
        return list;
    }
    /**
     * Returns every row of Doctor_Location_Table, the table that deleteDoctorLocations and
     * deleteLocationByLocId remove from. An empty table gives an empty list.
     */
    public ArrayList <LocationModel> getAllAddedDoctorsLocations(){
        ArrayList<LocationModel> list = new ArrayList<LocationModel>();
        String query = "SELECT * FROM Doctor_Location_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query,null);
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        LocationModel model = new LocationModel();
                        // Columns 0 to 13 are mapped by position. The table must have at least 14
                        // columns, and the field order here must follow the table's column order.
                        model.loctype = cursor.getString(0);
                        model.loclat = cursor.getString(1);
                        model.loclon = cursor.getString(2);
                        model.loc_id = cursor.getString(3);
                        model.locdesc = cursor.getString(4);
                        model.loctext = cursor.getString(5);
                        model.f_type = cursor.getString(6);
                        model.f_key = cursor.getString(7);
                        model.loc_area = cursor.getString(8);
                        model.loc_city = cursor.getString(9);
                        model.org_id = cursor.getString(10);
                        model.doc_id = cursor.getString(11);
                        model.existing_loc = cursor.getString(12);
                        model.mem_id = cursor.getString(13);
                        list.add(model);

                    }
                    while (cursor.moveToNext());

                }
                else {
                    return null;
                }}
            else {
                return list;
            }

        }
        catch (SQLException e) {
            throw e;
        }
        db.close();
        return list;
    }

    /**
     * Lists the pending offline location rows from Add_Doctor_Location_Table. The rows are removed
     * by deleteDoctorLocationsOffline or deleteDoctorLocationsOfflineTime.
     */
    public ArrayList <DoctorLocationAddModel> getAllAddedOfflineDoctorsLocations(){
        ArrayList<DoctorLocationAddModel> list = new ArrayList<DoctorLocationAddModel>();
        String query = "SELECT * FROM Add_Doctor_Location_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query,null);
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        DoctorLocationAddModel model = new DoctorLocationAddModel();
                        model.loctype = cursor.getString(0);
                        model.loclat = cursor.getString(1);
                        model.loclon = cursor.getString(2);
                        model.loc_id = cursor.getString(3);
                        model.locdesc = cursor.getString(4);
                        model.loctext = cursor.getString(5);
                        model.f_type = cursor.getString(6);
                        model.f_key = cursor.getString(7);
                        model.loc_area = cursor.getString(8);
                        model.loc_city = cursor.getString(9);
                        model.org_id = cursor.getString(10);
                        model.doc_id = cursor.getString(11);
                        model.existing_loc = cursor.getString(12);
                        model.mem_id = cursor.getString(13);
                        // Column 14 is the extra time column. This table must have at least 15
                        // columns, one more than Doctor_Location_Table.
                        model.loc_time = cursor.getString(14);
                        list.add(model);

                    }
                    while (cursor.moveToNext());

                }
                else {
                    return null;
                }}
            else {
                return list;
            }

        }
        catch (SQLException e) {
            throw e;
        }
        db.close();
        return list;
    }

    /**
     * Returns agendas for all visits in Visit_Agenda_Table, mapped into the agenda_* fields of
     * PlanDetailModel.
     */
    public ArrayList <PlanDetailModel> getAllAgendas(){
        ArrayList<PlanDetailModel> list = new ArrayList<PlanDetailModel>();
        String query = "SELECT * FROM Visit_Agenda_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query,null);
            String cursorCount= String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanDetailModel model = new PlanDetailModel();
                        model.agenda_id = cursor.getString(0);
                        model.visit_id = cursor.getString(1);
                        model.agenda_mem_id = cursor.getString(2);
                        model.agenda_mem_name = cursor.getString(3);
                        model.agenda_creater_id = cursor.getString(4);
                        model.agenda_title = cursor.getString(5);
                        model.agenda_desc = cursor.getString(6);
                        model.agenda_type = cursor.getString(7);
                        model.agenda_sdt = cursor.getString(8);
                        model.agenda_udt = cursor.getString(9);
                        model.agenda_sub_image = cursor.getString(10);
                        list.add(model);
                    }
                    while (cursor.moveToNext());

                }
                else {
                    return null;
                }}
            else {
                return list;
            }

        }
        catch (SQLException e) {
            throw e;
        }
        db.close();
        return list;
    }



    /**
     * Returns attendee rows for all visits. Column 0 is the visit id and column 1 the attendee id,
     * the value deleteAttendeeByID expects.
     */
    public ArrayList <PlanDetailModel> getAllAttendees(){
        ArrayList<PlanDetailModel> list = new ArrayList<PlanDetailModel>();
        String query = "SELECT * FROM Visit_Attendees_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query,null);
            String cursorCount= String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanDetailModel model = new PlanDetailModel();
                        // Reads 13 columns, 0 to 12, by position from SELECT *. The table's column
                        // order must match this mapping.
                        model.visit_id = cursor.getString(0);
                        model.attendees_id = cursor.getString(1);
                        model.attendees_sub_id = cursor.getString(2);
                        model.attendees_org_id = cursor.getString(3);
                        model.attendees_team_id = cursor.getString(4);
                        model.attendees_mem_id = cursor.getString(5);
                        model.attendees_mem_type = cursor.getString(6);
                        model.attendees_status = cursor.getString(7);
                        model.attendees_sdt = cursor.getString(8);
                        model.attendees_udt = cursor.getString(9);
                        model.attendees_sub_fullname = cursor.getString(10);
                        model.attendees_sub_msisdn = cursor.getString(11);
                        model.attendees_sub_image = cursor.getString(12);
                        list.add(model);
                    }
                    while (cursor.moveToNext());

                }
                else {
                    return null;
                }}
            else {
                return list;
            }

        }
        catch (SQLException e) {
            throw e;
        }
        db.close();
        return list;
    }



}
