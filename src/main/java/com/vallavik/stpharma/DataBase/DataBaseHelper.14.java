package com.vallavik.stpharma.DataBase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;
import com.vallavik.stpharma.Model.VisitScheduleModel;

/**
 * Helper class for the app's local SQLite database.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{

    /**
     * Any version change drops every listed table and rebuilds it through onCreate, so all locally
     * stored rows are lost. A table missing from this list keeps its old rows and layout across
     * the upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Messages_table");
        db.execSQL("DROP TABLE IF EXISTS Messages_table_show");
        db.execSQL("DROP TABLE IF EXISTS Offline_Messages_table");
        db.execSQL("DROP TABLE IF EXISTS Group_Messages_table");
        db.execSQL("DROP TABLE IF EXISTS Group_Offline_Messages_table");
        db.execSQL("DROP TABLE IF EXISTS Contact_Table");
        db.execSQL("DROP TABLE IF EXISTS Location_Table");
        db.execSQL("DROP TABLE IF EXISTS Sitrep_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Detail_Table");
        db.execSQL("DROP TABLE IF EXISTS Org_Table");
        db.execSQL("DROP TABLE IF EXISTS Break_Table");
        db.execSQL("DROP TABLE IF EXISTS Notification_Table");

        db.execSQL("DROP TABLE IF EXISTS Doctor_Table");
        db.execSQL("DROP TABLE IF EXISTS Doctor_Delete_Table");
        db.execSQL("DROP TABLE IF EXISTS Doctor_Timing_Table");
        db.execSQL("DROP TABLE IF EXISTS Doctor_Qualification_Table");
        db.execSQL("DROP TABLE IF EXISTS Doctor_Contact_Table");
        db.execSQL("DROP TABLE IF EXISTS Qualification_Table");
        db.execSQL("DROP TABLE IF EXISTS Grading_Table");
        db.execSQL("DROP TABLE IF EXISTS Speciality_Table");
        db.execSQL("DROP TABLE IF EXISTS Edit_Doctor_Table");
        db.execSQL("DROP TABLE IF EXISTS Deleted_Qualification_Table");
        db.execSQL("DROP TABLE IF EXISTS Location_Table_By_Org_Id");
        db.execSQL("DROP TABLE IF EXISTS City_Table");
        db.execSQL("DROP TABLE IF EXISTS Doctor_Location_Table");
        db.execSQL("DROP TABLE IF EXISTS Deleted_Doctor_Locations_Table");
        db.execSQL("DROP TABLE IF EXISTS Update_Doctor_Location_Table");
        db.execSQL("DROP TABLE IF EXISTS Add_Doctor_Location_Table");
        db.execSQL("DROP TABLE IF EXISTS Doctor_Deleted_Timing_Table");
        db.execSQL("DROP TABLE IF EXISTS Add_Doctor_Timing_Table");
        db.execSQL("DROP TABLE IF EXISTS Edit_Doctor_Timing_Table");
        db.execSQL("DROP TABLE IF EXISTS Doctor_Timing_Table_to_be_shown");

        db.execSQL("DROP TABLE IF EXISTS Sitrep_Listing_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Schedule_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Attendees_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Agenda_Table");
        db.execSQL("DROP TABLE IF EXISTS Org_Members_Table");
        db.execSQL("DROP TABLE IF EXISTS Update_Visit_Table");
        db.execSQL("DROP TABLE IF EXISTS New_Agenda_Table");
        db.execSQL("DROP TABLE IF EXISTS Edit_Agenda_Table");
        db.execSQL("DROP TABLE IF EXISTS Delete_Agenda_Table");
        db.execSQL("DROP TABLE IF EXISTS Edit_Client_Table");
        db.execSQL("DROP TABLE IF EXISTS Edit_Attendee_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Meeting_Start_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Meeting_Accept_Table");
        db.execSQL("DROP TABLE IF EXISTS Visit_Meeting_Complete_Table");
        db.execSQL("DROP TABLE IF EXISTS Team_List_First_Table");
        db.execSQL("DROP TABLE IF EXISTS Team_List_Second_Table");
        db.execSQL("DROP TABLE IF EXISTS Team_People_Table");


        db.execSQL("DROP TABLE IF EXISTS Dealer_List_Table");
        db.execSQL("DROP TABLE IF EXISTS Dealer_Location_List_Table");
        db.execSQL("DROP TABLE IF EXISTS Distributor_Lookup_Table");
        db.execSQL("DROP TABLE IF EXISTS Dealer_Add_Table");
        db.execSQL("DROP TABLE IF EXISTS Dealer_Edit_Table");
        db.execSQL("DROP TABLE IF EXISTS Dealer_Add_Location_Table");
        db.execSQL("DROP TABLE IF EXISTS Dealer_Edit_Location_Table");
        db.execSQL("DROP TABLE IF EXISTS Dealer_Delete_Location_Table");
        db.execSQL("DROP TABLE IF EXISTS Dealer_Delete_Table");
        db.execSQL("DROP TABLE IF EXISTS Attendance_Table");


        db.execSQL("DROP TABLE IF EXISTS Distributor_List_Table");
        db.execSQL("DROP TABLE IF EXISTS Distributor_Location_List_Table");
        db.execSQL("DROP TABLE IF EXISTS Distributor_Add_Table");
        db.execSQL("DROP TABLE IF EXISTS Order_List_Table");
        db.execSQL("DROP TABLE IF EXISTS Order_Detail_Table");
        db.execSQL("DROP TABLE IF EXISTS Product_List_Table");
        db.execSQL("DROP TABLE IF EXISTS Order_Push_Add_Table");
        db.execSQL("DROP TABLE IF EXISTS Meeting_Table");
        db.execSQL("DROP TABLE IF EXISTS Meeting_Detail_Table");
        db.execSQL("DROP TABLE IF EXISTS Meeting_Agenda_Table");

        // Runs only after every DROP above, so onCreate starts from a database without these
        // tables.
        onCreate(db);
    }

    /**
     * Only the member id and title change. The row is found by agenda_id alone.
     */
    public boolean updateAgenda(PlanDetailModel plandetailmodel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateVisitAgendaData = new ContentValues();
        updateVisitAgendaData.put("visit_agenda_mem_id", String.valueOf(plandetailmodel.mem_id));
        updateVisitAgendaData.put("visit_agenda_agenda_title", String.valueOf(plandetailmodel.agenda_title));
        // update returns the number of rows changed, so false means no row had this agenda id, not
        // that the write failed silently.
        return db.update("Visit_Agenda_Table", updateVisitAgendaData, "visit_agenda_id=?", new String[]{String.valueOf(plandetailmodel.agenda_id)}) != 0;
    }

    /**
     * visit id and attendee id are written back with the values used to find the row, so in effect
     * only visit_attendees_mem_type changes.
     */
    public boolean updateAttendeeWhenEdited(PlanDetailModel plandetailmodel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateVisitAttendeesData = new ContentValues();
        updateVisitAttendeesData.put("visit_attendees_visit_id", String.valueOf(plandetailmodel.visit_id));
        updateVisitAttendeesData.put("visit_attendees_id", String.valueOf(plandetailmodel.attendees_id));
        updateVisitAttendeesData.put("visit_attendees_mem_type", String.valueOf(plandetailmodel.attendees_mem_type));
        return db.update("Visit_Attendees_Table", updateVisitAttendeesData, "visit_attendees_id=? and visit_attendees_visit_id=?", new String[]{String.valueOf(plandetailmodel.attendees_id), String.valueOf(plandetailmodel.visit_id)}) != 0;


    }

    /**
     * Plain String arguments go into ContentValues as they are, so a null field is written as SQL
     * NULL. dealer_id is bound directly, and Android rejects a null bind argument with
     * IllegalArgumentException.
     */
    public boolean updateDealer(String dealer_id, String distributor_id, String dealer_name, String dealer_email, String dealer_fax, String dealer_contact, String poc_name, String poc_contact, String poc_email){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("Dealer_List_distributor_id",distributor_id);//fkid for distributor
        cv.put("Dealer_List_dealer_name",dealer_name);
        cv.put("Dealer_List_dealer_email",dealer_email);
        cv.put("Dealer_List_dealer_fax",dealer_fax);
        cv.put("Dealer_List_dealer_contact",dealer_contact);
        cv.put("Dealer_List_poc_name",poc_name);
        cv.put("Dealer_List_poc_contact",poc_contact);
        cv.put("Dealer_List_poc_email",poc_email);
        return db.update("Dealer_List_Table",cv,"Dealer_List_dealer_id=?",new String[]{dealer_id})!=0;
    }

    public boolean updateDealerLocation(String loclat,String loclon,String locdesc,String loctext,String loc_area,String loc_city,String loc_id,String dealer_id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("Dealer_Location_List_loclat",loclat);
        cv.put("Dealer_Location_List_loclon",loclon);
        cv.put("Dealer_Location_List_locdesc",locdesc);
        cv.put("Dealer_Location_List_loctext",loctext);
        cv.put("Dealer_Location_List_loc_area",loc_area);
        cv.put("Dealer_Location_List_loc_city",loc_city);
        // The selection args follow the placeholder order, dealer first and then location, which
        // is the reverse of the parameter order.
        return db.update("Dealer_Location_List_Table",cv,"Dealer_Location_List_dealer_id=? and Dealer_Location_List_loc_id=?",new String[]{dealer_id,loc_id})!=0;
    }

    public boolean updateDoctorLocation(LocationModel location_model){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("doctor_location_loclat",String.valueOf(location_model.loclat));
        cv.put("doctor_location_loclon",String.valueOf(location_model.loclon));
        cv.put("doctor_location_loctext",String.valueOf(location_model.loctext));
        cv.put("doctor_location_locdesc",String.valueOf(location_model.locdesc));
        // Only a loctype of "2" is stored as "PRIVATE". Every other value, including a null one,
        // is stored as "Shared".
        cv.put("doctor_location_loctype",String.valueOf(location_model.loctype).equals("2")?"PRIVATE":"Shared");
        cv.put("doctor_location_loc_city",String.valueOf(location_model.loc_city));
        cv.put("doctor_location_loc_area ",String.valueOf(location_model.loc_area));
        // f_key is matched against the doctor id. Both ids must match, so a location is never
        // moved to another doctor here.
        return db.update("Doctor_Location_Table",cv,"doctor_location_loc_id=? AND doctor_location_doctor_id =?",new String[]{String.valueOf(location_model.loc_id),String.valueOf(location_model.f_key)})!=0;

    }

    /**
     * Matching is by timestamp alone, so every row sharing that timestamp gets the new text. The
     * row itself stays and only its message text is replaced.
     */
    public boolean updateGroupMessagesWhenDeleted(String message, String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateGroupMessagesTableData = new ContentValues();
        updateGroupMessagesTableData.put("group_message", message);
        return db.update("Group_Messages_table", updateGroupMessagesTableData, "group_timestamp=?", new String[]{String.valueOf(timestamp)}) != 0;


    }

    /**
     * Same as the group table: every row whose offline timestamp matches has its text replaced,
     * and the row is kept.
     */
    public boolean updateGroupOfflineMessagesWhenDeleted(String message, String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateGroupOfflineMessagesTableData = new ContentValues();
        updateGroupOfflineMessagesTableData.put("group_offline_message", message);
        return db.update("Group_Offline_Messages_table", updateGroupOfflineMessagesTableData, "group_offline_timestamp=?", new String[]{String.valueOf(timestamp)}) != 0;


    }


    /**
     * Every row with this timestamp gets the new text. A null timestamp becomes the text "null"
     * through String.valueOf, so it only matches rows stored with that literal text.
     */
    public boolean updateMessagesWhenDeleted(String message, String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateMessagesTableData = new ContentValues();
        updateMessagesTableData.put("Message", message);
        return db.update("Messages_table", updateMessagesTableData, "timestamp=?", new String[]{String.valueOf(timestamp)}) != 0;


    }

    /**
     * Same timestamp rule as Messages_table, applied to the displayed copy in Messages_table_show.
     */
    public boolean updateMessages_showWhenDeleted(String message, String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateMessages_showTableData = new ContentValues();
        updateMessages_showTableData.put("Message_show", message);
        return db.update("Messages_table_show", updateMessages_showTableData, "timestamp_show=?", new String[]{String.valueOf(timestamp)}) != 0;
    }

    /**
     * Same timestamp rule, applied to the offline queue table.
     */
    public boolean updateOfflineMessagesWhenDeleted(String message, String timestamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateOfflineMessagesTableData = new ContentValues();
        updateOfflineMessagesTableData.put("offline_message", message);
        return db.update("Offline_Messages_table", updateOfflineMessagesTableData, "offline_timestamp=?", new String[]{String.valueOf(timestamp)}) != 0;


    }

    /**
     * Every row with this visit id gets the same schedule values. A null object field is stored as
     * the text "null" rather than SQL NULL.
     */
    public boolean updateSchedule(VisitScheduleModel visitschedulemodel)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateVisitScheduleData = new ContentValues();
        updateVisitScheduleData.put("visit_schedule_sched_type", String.valueOf(visitschedulemodel.sched_type));
        updateVisitScheduleData.put("visit_schedule_sched_dt", String.valueOf(visitschedulemodel.sched_dt));
        updateVisitScheduleData.put("visit_schedule_visit_title", String.valueOf(visitschedulemodel.visit_title));
        updateVisitScheduleData.put("visit_schedule_from_dtm", String.valueOf(visitschedulemodel.from_dtm));
        updateVisitScheduleData.put("visit_schedule_to_dtm", String.valueOf(visitschedulemodel.to_dtm));
        updateVisitScheduleData.put("visit_schedule_sched_value", String.valueOf(visitschedulemodel.sched_value));
        updateVisitScheduleData.put("visit_schedule_Mon", String.valueOf(visitschedulemodel.Mon));
        updateVisitScheduleData.put("visit_schedule_Tue", String.valueOf(visitschedulemodel.Tue));
        updateVisitScheduleData.put("visit_schedule_Wed", String.valueOf(visitschedulemodel.Wed));
        updateVisitScheduleData.put("visit_schedule_Thu", String.valueOf(visitschedulemodel.Thu));
        updateVisitScheduleData.put("visit_schedule_Fri", String.valueOf(visitschedulemodel.Fri));
        updateVisitScheduleData.put("visit_schedule_Sat", String.valueOf(visitschedulemodel.Sat));
        updateVisitScheduleData.put("visit_schedule_Sun", String.valueOf(visitschedulemodel.Sun));
        return db.update("Visit_Schedule_Table", updateVisitScheduleData, "visit_schedule_visit_id=?", new String[]{String.valueOf(visitschedulemodel.visit_id)}) != 0;
    }

    /**
     * The row is found by timing_id, and the same value is written back, so the key never changes.
     * clinic_id fills Timing_loc_id. from_time/to_time are the morning slot and
     * from_time_1/to_time_1 the evening slot.
     */
    public boolean updateTiming(PracticeTimingModel practice_timing){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv=new ContentValues();
        cv.put("Timing_timing_id",String.valueOf(practice_timing.timing_id));
        cv.put("Timing_doctor_id",String.valueOf(practice_timing.doctor_id));
        cv.put("Timing_loc_id",String.valueOf(practice_timing.clinic_id));
        cv.put("Timing_timing_loc_details",String.valueOf(practice_timing.timing_loc_details));
        cv.put("Timing_timing_mon",String.valueOf(practice_timing.timing_mon));
        cv.put("Timing_timing_tue",String.valueOf(practice_timing.timing_tue));
        cv.put("Timing_timing_wed",String.valueOf(practice_timing.timing_wed));
        cv.put("Timing_timing_thu",String.valueOf(practice_timing.timing_thu));
        cv.put("Timing_timing_fri",String.valueOf(practice_timing.timing_fri));
        cv.put("Timing_timing_sat",String.valueOf(practice_timing.timing_sat));
        cv.put("Timing_timing_sun",String.valueOf(practice_timing.timing_sun));
        cv.put("Timing_morning_from_time",String.valueOf(practice_timing.from_time));
        cv.put("Timing_morning_to_time",String.valueOf(practice_timing.to_time));
        cv.put("Timing_evening_from_time",String.valueOf(practice_timing.from_time_1));
        cv.put("Timing_evening_to_time",String.valueOf(practice_timing.to_time_1));
        return db.update("Doctor_Timing_Table",cv,"Timing_timing_id=?",new String[]{String.valueOf(practice_timing.timing_id)})!=0;
    }


    /**
     * The visit id is matched against Visit_Detail_Sub_id, and every matching row takes the new
     * status. A null visit_id is rejected as a bind argument.
     */
    public boolean updateVisitDetailByVisitId(String visit_id, String status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues updateVisitDeteailTableData = new ContentValues();
        updateVisitDeteailTableData.put("Visit_Detail_Status", status);
        return db.update("Visit_Detail_Table", updateVisitDeteailTableData, "Visit_Detail_Sub_id=?", new String[]{visit_id}) != 0;


    }
}
