package com.vallavik.stpharma.DataBase;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the local SQLite schema: cached server lists plus queue tables that hold pending adds,
 * edits and deletes.
 */
public class DataBaseHelper extends SQLiteOpenHelper {


    /**
     * Builds every table in one pass. SQLiteOpenHelper calls this only when the database file does
     * not exist yet, so editing a statement here changes fresh installs only. The helper wraps the
     * call in a transaction and records the version only if it returns normally. If any one
     * statement throws, all the tables roll back together and the next open runs this method again
     * from the start.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //Tables for Messages
        db.execSQL("CREATE TABLE Messages_table (Messages_serial_ID UNIQUE PRIMARY KEY ,Message VARCHAR,type VARCHAR,group_ID VARCHAR,message_from VARCHAR,sender_name VARCHAR,sender_ID VARCHAR,profileimageurl VARCHAR,timestamp VARCHAR,receiver_ID VARCHAR,seen VARCHAR,messageImage VARCHAR,timeForWeb VARCHAR)");
        // Has the same columns as Messages_table, in the same order, each with the suffix _show.
        // Keep both lists in step if rows are ever copied between them by position. As in
        // Messages_table, the key column has no declared type, so SQLite converts nothing: an id
        // stored as the integer 5 does not match the text "5" bound as a query argument.
        db.execSQL("CREATE TABLE Messages_table_show (Messages_serial_ID_show UNIQUE PRIMARY KEY ,Message_show VARCHAR,type_show VARCHAR,group_ID_show VARCHAR,message_from_show VARCHAR,sender_name_show VARCHAR,sender_ID_show VARCHAR,profileimageurl_show VARCHAR,timestamp_show VARCHAR,receiver_ID_show VARCHAR,seen_show VARCHAR,messageImage_show VARCHAR, timeForWeb_show VARCHAR)");
        // INTEGER PRIMARY KEY AUTOINCREMENT makes the id an alias of the rowid. An insert without
        // an id gets one more than the largest id ever used in this table, so ids of deleted rows
        // are never handed out again. The counter lives in sqlite_sequence, which SQLite creates
        // with the first such table.
        db.execSQL("CREATE TABLE Offline_Messages_table (offline_messages_serial_id INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT,offline_message VARCHAR,offline_type VARCHAR,offline_groupId VARCHAR,offline_from VARCHAR,offline_sender_name VARCHAR,offline_sender_id VARCHAR,offline_profileimageurl VARCHAR,offline_timestamp VARCHAR,offline_receiver_Id VARCHAR,offline_seen VARCHAR,offline_messageImage VARCHAR,offline_timeForWeb VARCHAR)");
        // Same id scheme as Offline_Messages_table. It has no receiver or seen columns, so code
        // that copies rows between these tables and the direct message tables must leave those two
        // out.
        db.execSQL("CREATE TABLE Group_Messages_table (group_messages_serial_id INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT,group_message VARCHAR,group_type VARCHAR,group_groupId VARCHAR,group_from VARCHAR,group_sender_name VARCHAR,group_sender_id VARCHAR,group_profileimageurl VARCHAR,group_timestamp VARCHAR,group_messageImage VARCHAR,group_timeForWeb VARCHAR)");
        // Ids here come from this table's own counter, independent of Group_Messages_table, so
        // equal ids in the two tables do not mean the same message.
        db.execSQL("CREATE TABLE Group_Offline_Messages_table (group_offline_messages_serial_id INTEGER UNIQUE PRIMARY KEY AUTOINCREMENT,group_offline_message VARCHAR,group_offline_type VARCHAR,group_offline_groupId VARCHAR,group_offline_from VARCHAR,group_offline_sender_name VARCHAR,group_offline_sender_id VARCHAR,group_offline_profileimageurl VARCHAR,group_offline_timestamp VARCHAR,group_offline_messageImage VARCHAR,group_offline_timeForWeb VARCHAR)");


        //Table for Contacts
        db.execSQL("CREATE TABLE Contact_Table (contact_table_id VARCHAR,contact_id VARCHAR ,sub_id VARCHAR,contact_sub_id VARCHAR,contact_prov_id VARCHAR,contact_name VARCHAR,contact_party VARCHAR,contact_status VARCHAR,contact_sdt VARCHAR,contact_udt VARCHAR,contact_edt VARCHAR,sub_provider_ident VARCHAR,contact_team_id VARCHAR,contact_team_name VARCHAR,contact_team_desc VARCHAR,contact_team_creater_id VARCHAR,contact_isGroup VARCHAR,sub_image VARCHAR)");

        //Table For Location
        db.execSQL("CREATE TABLE Location_Table (location_table_id UNIQUE PRIMARY KEY ,userid VARCHAR,loctype VARCHAR,team_id VARCHAR,member_id VARCHAR,org_id VARCHAR,lat VARCHAR,lon VARCHAR,loctext VARCHAR,location_sub_id VARCHAR,plattype VARCHAR,whichapp VARCHAR,inRadius VARCHAR,org_lat VARCHAR,org_lng VARCHAR,org_radius VARCHAR,location_time VARCHAR)");

        //Tables for Sitreps
        db.execSQL("CREATE TABLE Sitrep_Table (sitrep_userid VARCHAR,sitrep_plattype VARCHAR,sitrep_whichapp VARCHAR,sitrep_orgid VARCHAR,situation_desc VARCHAR,situation_address VARCHAR,situation_lat VARCHAR,situation_lng VARCHAR,file VARCHAR,report_time UNIQUE PRIMARY KEY)");

        //Tables for Visits
        db.execSQL("CREATE TABLE Visit_Table (Visit_table_id VARCHAR,Visit_visit_id UNIQUE PRIMARY KEY ,Visit_title VARCHAR,Visit_sdt VARCHAR,Visit_loc_id VARCHAR,Visit_doc_name VARCHAR,Visit_visit_desc VARCHAR,Visit_loc_Latitude VARCHAR,Visit_loc_Longitude VARCHAR,Visit_loc_desc VARCHAR,Visit_loc_text VARCHAR)");
        // One row per org id. Org_table_id is a plain column and may repeat.
        db.execSQL("CREATE TABLE Org_Table (Org_table_id VARCHAR,Org_org_id UNIQUE PRIMARY KEY ,Org_org_name VARCHAR,Org_org_desc VARCHAR,Org_org_logo VARCHAR)");
        // Break start, end and duration are text, so any arithmetic on them happens in code after
        // reading.
        db.execSQL("CREATE TABLE Break_Table (Break_table_id VARCHAR,Break_break_id UNIQUE PRIMARY KEY ,Break_org_id VARCHAR,Break_break_name VARCHAR,Break_break_desc VARCHAR,Break_is_paid VARCHAR,Break_start_time VARCHAR,Break_end_time VARCHAR,Break_break_duration VARCHAR)");

        //Table for Notifications
        db.execSQL("CREATE TABLE Notification_Table (Notification_table_id VARCHAR,Notification_notification_id UNIQUE PRIMARY KEY ,Notification_notification_title VARCHAR,Notification_notification_text VARCHAR,Notification_notification_status VARCHAR,Notification_notification_type VARCHAR,Notification_notification_udt VARCHAR,Notification_sub_image VARCHAR)");

        //Table for Doctors
        db.execSQL("CREATE TABLE Doctor_Table (Doctor_table_id VARCHAR,Doctor_doctor_id UNIQUE PRIMARY KEY ,Doctor_doctor_name VARCHAR,Doctor_grade_title VARCHAR,Doctor_speciality_title VARCHAR,Doctor_speciality_id VARCHAR,Doctor_grade_id VARCHAR,Doctor_employee_id VARCHAR)");
        // Holds only ids. Marking the same doctor twice violates the key.
        db.execSQL("CREATE TABLE Doctor_Delete_Table (Doctor_Delete_table_id VARCHAR,Doctor_Delete_doctor_id UNIQUE PRIMARY KEY )");
        // Every VARCHAR column gets TEXT affinity, and SQLite ignores any length. Times, days and
        // coordinates are stored and compared as strings. For example, ORDER BY on a from-time
        // puts "10:00" before "9:00", because '1' sorts before '9'.
        db.execSQL("CREATE TABLE Doctor_Timing_Table (Timing_table_id VARCHAR,Timing_timing_id UNIQUE PRIMARY KEY,Timing_doctor_id VARCHAR,Timing_loc_id VARCHAR,Timing_timing_loc_details VARCHAR,Timing_timing_mon VARCHAR,Timing_timing_tue VARCHAR,Timing_timing_wed VARCHAR,Timing_timing_thu VARCHAR,Timing_timing_fri VARCHAR,Timing_timing_sat VARCHAR,Timing_timing_sun VARCHAR,Timing_morning_from_time VARCHAR,Timing_morning_to_time VARCHAR,Timing_evening_from_time VARCHAR,Timing_evening_to_time VARCHAR,Timing_timing_status VARCHAR,Timing_timing_sdt VARCHAR,Timing_timing_udt VARCHAR,Timing_timing_edt VARCHAR,Timing_loc_text VARCHAR,Timing_loc_desc VARCHAR,Timing_loc_area VARCHAR,Timing_loc_city VARCHAR,Timing_loc_type VARCHAR,Timing_loc_lat VARCHAR,Timing_loc_lon VARCHAR,Timing_poc_name VARCHAR,Timing_poc_contact VARCHAR,Timing_poc_email VARCHAR)");
        // Each qualification can be stored once per doctor. A row with NULL in either column
        // escapes the check, because NULLs never compare equal under UNIQUE.
        db.execSQL("CREATE TABLE Doctor_Qualification_Table (Qualification_Doctor_id VARCHAR,Doctor_q_title VARCHAR,Doctor_qualification_id VARCHAR, UNIQUE (Qualification_Doctor_id,Doctor_qualification_id))");
        // Has no key or UNIQUE constraint. Inserting the same contact again adds a second copy, so
        // callers must delete before re-inserting.
        db.execSQL("CREATE TABLE Doctor_Contact_Table (Contact_Doctor_id VARCHAR,Doctor_contact_detail_id VARCHAR,Doctor_contact_landline VARCHAR,Doctor_contact_email VARCHAR,Doctor_contact_mobile_1 VARCHAR,Doctor_contact_mobile_2 VARCHAR)");
        // The key is not an INTEGER primary key, so SQLite still accepts NULL in it. UNIQUE treats
        // each NULL as distinct, so several rows with a null id can coexist without a conflict.
        db.execSQL("CREATE TABLE Qualification_Table (qualification_id UNIQUE PRIMARY KEY,qualification_title VARCHAR,qualification_status VARCHAR,qualification_sdt VARCHAR,qualification_udt VARCHAR,qualification_edt VARCHAR)");
        db.execSQL("CREATE TABLE Grading_Table (grade_id UNIQUE PRIMARY KEY,grade_title VARCHAR,grade_status VARCHAR,grade_sdt VARCHAR,grade_udt VARCHAR,grade_edt VARCHAR)");
        db.execSQL("CREATE TABLE Speciality_Table (speciality_id UNIQUE PRIMARY KEY,speciality_title VARCHAR,speciality_status VARCHAR,speciality_sdt VARCHAR,speciality_udt VARCHAR,speciality_edt VARCHAR)");
        // One pending edit per doctor id. A second plain insert for the same doctor fails unless
        // it is made with a replace conflict rule.
        db.execSQL("CREATE TABLE Edit_Doctor_Table (edit_doctor_doctor_id UNIQUE PRIMARY KEY ,edit_doctor_userid VARCHAR,edit_doctor_doctor_name VARCHAR,edit_doctor_doctor_employee_id VARCHAR,edit_doctor_doctor_email VARCHAR,edit_doctor_grade_id VARCHAR,edit_doctor_speciality_id VARCHAR,edit_doctor_qualification_ids VARCHAR,edit_doctor_doctor_landline VARCHAR,edit_doctor_mobile_1 VARCHAR,edit_doctor_mobile_2 VARCHAR,edit_doctor_contact_detail_id VARCHAR)");
        // Same pair rule as Doctor_Qualification_Table: one pending removal per doctor and
        // qualification.
        db.execSQL("CREATE TABLE Deleted_Qualification_Table (deleted_qualification_doctor_id VARCHAR,deleted_qualification_id VARCHAR, UNIQUE (deleted_qualification_doctor_id,deleted_qualification_id))");

        //Table for Location_By_Org
        db.execSQL("CREATE TABLE Location_Table_By_Org_Id (location_by_org_loc_id UNIQUE PRIMARY KEY ,location_by_org_sub_id VARCHAR,location_by_org_org_id VARCHAR,location_by_org_mem_id  VARCHAR,location_by_org_team_id VARCHAR,location_by_org_loclat VARCHAR,location_by_org_loclon VARCHAR,location_by_org_loctext VARCHAR,location_by_org_locdesc VARCHAR,location_by_org_loctype VARCHAR,location_by_org_locsdt VARCHAR,location_by_org_locudt VARCHAR,location_by_org_loc_city VARCHAR,location_by_org_loc_area  VARCHAR,location_by_org_city_id  VARCHAR)");

        //Tables for Doctor_Location
        db.execSQL("CREATE TABLE Doctor_Location_Table (doctor_location_loc_id VARCHAR ,doctor_location_sub_id VARCHAR,doctor_location_org_id VARCHAR,doctor_location_mem_id  VARCHAR,doctor_location_team_id VARCHAR,doctor_location_loclat VARCHAR,doctor_location_loclon VARCHAR,doctor_location_loctext VARCHAR,doctor_location_locdesc VARCHAR,doctor_location_loctype VARCHAR,doctor_location_locsdt VARCHAR,doctor_location_locudt VARCHAR,doctor_location_loc_city VARCHAR,doctor_location_loc_area  VARCHAR,doctor_location_loc_city_name VARCHAR,doctor_location_doctor_id  VARCHAR)");
        // Has no constraint either. The same doctor and location pair can be queued more than
        // once, and each copy stays until it is deleted.
        db.execSQL("CREATE TABLE Deleted_Doctor_Locations_Table (deleted_location_doctor_id VARCHAR,deleted_doctor_location_id VARCHAR)");
        // At most one pending update per f_key and loc_id pair. A row whose pair repeats one
        // already present fails a plain insert.
        db.execSQL("CREATE TABLE Update_Doctor_Location_Table (update_doctor_location_loctype VARCHAR,update_doctor_location_lat VARCHAR,update_doctor_location_lon VARCHAR,update_doctor_location_loc_id  VARCHAR,update_doctor_location_locdesc VARCHAR,update_doctor_location_loctext VARCHAR,update_doctor_location_f_type VARCHAR,update_doctor_location_f_key VARCHAR,update_doctor_location_loc_area VARCHAR,update_doctor_location_loc_city VARCHAR, VARCHAR, UNIQUE (update_doctor_location_f_key,update_doctor_location_loc_id ))");
        // Has no key. Every insert adds a row even when the same location is added again.
        db.execSQL("CREATE TABLE Add_Doctor_Location_Table (add_doctor_location_loctype VARCHAR,add_doctor_location_lat VARCHAR,add_doctor_location_lon VARCHAR,add_doctor_location_loc_id  VARCHAR,add_doctor_location_locdesc VARCHAR,add_doctor_location_loctext VARCHAR,add_doctor_location_f_type VARCHAR,add_doctor_location_f_key VARCHAR,add_doctor_location_loc_area VARCHAR,add_doctor_location_loc_city VARCHAR,add_doctor_location_org_id VARCHAR,add_doctor_location_doctor_id VARCHAR,add_doctor_location_existing_loc VARCHAR,add_doctor_location_member_id VARCHAR,add_doctor_location_time VARCHAR)");


        //table for doctor timing
        db.execSQL("CREATE TABLE Doctor_Deleted_Timing_Table (deleted_timing_id UNIQUE PRIMARY KEY)");
        // One pending timing per clinic id, so a second add for the same clinic conflicts with the
        // first.
        db.execSQL("CREATE TABLE Add_Doctor_Timing_Table (add_timing_clinic_id UNIQUE PRIMARY KEY ,add_timing_morning_from_time VARCHAR,add_timing_morning_to_time VARCHAR,add_timing_evening_from_time  VARCHAR,add_timing_evening_to_time VARCHAR,add_timing_mon VARCHAR,add_timing_tue VARCHAR,add_timing_wed VARCHAR,add_timing_thu VARCHAR,add_timing_fri VARCHAR,add_timing_sat VARCHAR,add_timing_sun VARCHAR,add_timing_doctor_id VARCHAR,add_timing_loc_details VARCHAR,add_timing_poc_name VARCHAR,add_timing_poc_contact VARCHAR,add_timing_poc_email VARCHAR)");
        // The key is the timing id, declared last. Its position among the columns does not matter
        // to SQLite.
        db.execSQL("CREATE TABLE Edit_Doctor_Timing_Table (edit_timing_clinic_id VARCHAR,edit_timing_morning_from_time VARCHAR,edit_timing_morning_to_time VARCHAR,edit_timing_evening_from_time  VARCHAR,edit_timing_evening_to_time VARCHAR,edit_timing_mon VARCHAR,edit_timing_tue VARCHAR,edit_timing_wed VARCHAR,edit_timing_thu VARCHAR,edit_timing_fri VARCHAR,edit_timing_sat VARCHAR,edit_timing_sun VARCHAR,edit_timing_doctor_id VARCHAR,edit_timing_loc_details VARCHAR,edit_timing_poc_name VARCHAR,edit_timing_poc_contact VARCHAR,edit_timing_poc_email VARCHAR,edit_timing_id UNIQUE PRIMARY KEY)");
        // Same columns as Doctor_Timing_Table with the suffix _to_be_shown, but with no key.
        // Refilling it without clearing it first duplicates every row.
        db.execSQL("CREATE TABLE Doctor_Timing_Table_to_be_shown (Timing_table_id_to_be_shown  VARCHAR,Timing_timing_id_to_be_shown  VARCHAR,Timing_doctor_id_to_be_shown  VARCHAR,Timing_loc_id_to_be_shown  VARCHAR,Timing_timing_loc_details_to_be_shown  VARCHAR,Timing_timing_mon_to_be_shown  VARCHAR,Timing_timing_tue_to_be_shown  VARCHAR,Timing_timing_wed_to_be_shown  VARCHAR,Timing_timing_thu_to_be_shown  VARCHAR,Timing_timing_fri_to_be_shown  VARCHAR,Timing_timing_sat_to_be_shown  VARCHAR,Timing_timing_sun_to_be_shown  VARCHAR,Timing_morning_from_time_to_be_shown  VARCHAR,Timing_morning_to_time_to_be_shown  VARCHAR,Timing_evening_from_time_to_be_shown  VARCHAR,Timing_evening_to_time_to_be_shown  VARCHAR,Timing_timing_status_to_be_shown  VARCHAR,Timing_timing_sdt_to_be_shown  VARCHAR,Timing_timing_udt_to_be_shown  VARCHAR,Timing_timing_edt_to_be_shown  VARCHAR,Timing_loc_text_to_be_shown  VARCHAR,Timing_loc_desc_to_be_shown  VARCHAR,Timing_loc_area_to_be_shown  VARCHAR,Timing_loc_city_to_be_shown  VARCHAR,Timing_loc_type_to_be_shown  VARCHAR,Timing_loc_lat_to_be_shown  VARCHAR,Timing_loc_lon_to_be_shown  VARCHAR,Timing_poc_name_to_be_shown  VARCHAR,Timing_poc_contact_to_be_shown  VARCHAR,Timing_poc_email_to_be_shown  VARCHAR)");

        //Table for Sitrep_Listing
        db.execSQL("CREATE TABLE Sitrep_Listing_Table (sit_id UNIQUE PRIMARY KEY,sit_sub_id VARCHAR,sit_org_id VARCHAR,sit_mem_id VARCHAR,sit_description VARCHAR,sit_udt VARCHAR,user_loc_lat VARCHAR,user_loc_lng VARCHAR,user_loc_text VARCHAR,sit_status VARCHAR,mem_name VARCHAR,mem_image VARCHAR,sit_attachement VARCHAR)");

        //Table for Visit_Schedule
        db.execSQL("CREATE TABLE Visit_Schedule_Table (visit_schedule_visit_id UNIQUE PRIMARY KEY ,visit_schedule_sched_type VARCHAR,visit_schedule_sched_dt VARCHAR,visit_schedule_visit_title VARCHAR,visit_schedule_from_dtm VARCHAR,visit_schedule_to_dtm VARCHAR,visit_schedule_sched_dtm VARCHAR,visit_schedule_sched_value VARCHAR,visit_schedule_sched_details VARCHAR,visit_schedule_Mon VARCHAR,visit_schedule_Tue VARCHAR,visit_schedule_Wed VARCHAR,visit_schedule_Thu VARCHAR,visit_schedule_Fri VARCHAR,visit_schedule_Sat VARCHAR,visit_schedule_Sun VARCHAR,visit_schedule_status VARCHAR,visit_schedule_sdt VARCHAR,visit_schedule_udt VARCHAR)");

        //Table for Visit_Attendees
        db.execSQL("CREATE TABLE Visit_Attendees_Table (visit_attendees_visit_id VARCHAR,visit_attendees_id UNIQUE PRIMARY KEY,visit_attendees_sub_id VARCHAR,visit_attendees_org_id VARCHAR,visit_attendees_team_id VARCHAR,visit_attendees_mem_id VARCHAR,visit_attendees_mem_type VARCHAR,visit_attendees_attendees_status VARCHAR,visit_attendees_sdt VARCHAR,visit_attendees_udt VARCHAR,visit_attendees_sub_fullname VARCHAR,visit_attendees_sub_msisdn VARCHAR,visit_attendees_sub_image VARCHAR)");

        //Table For Visit_Agenda
        db.execSQL("CREATE TABLE Visit_Agenda_Table (visit_agenda_id UNIQUE PRIMARY KEY,visit_agenda_visit_id VARCHAR,visit_agenda_mem_id VARCHAR,visit_agenda_mem_name VARCHAR,visit_agenda_creater_id VARCHAR,visit_agenda_agenda_title VARCHAR,visit_agenda_desc VARCHAR,visit_agenda_type VARCHAR,visit_agenda_sdt VARCHAR,visit_agenda_udt VARCHAR,visit_agenda_sub_image VARCHAR)");

        //Table for Org_Members
        db.execSQL("CREATE TABLE Org_Members_Table (org_member_id VARCHAR,org_mem_sub_id VARCHAR,org_mem_image VARCHAR,org_member_msidn VARCHAR,org_mem_name VARCHAR,org_org_id VARCHAR,org_mem_designation VARCHAR,org_member_role_id VARCHAR,org_member_role_name VARCHAR,org_member_email VARCHAR,org_member_status VARCHAR,org_reporting_to VARCHAR,org_reporting_to_name VARCHAR,org_loc_lat VARCHAR,org_loc_lng VARCHAR,org_loc_text VARCHAR,org_member_sdt VARCHAR,  UNIQUE (org_member_id,org_mem_sub_id))");

        //Updating Visit Tables
        db.execSQL("CREATE TABLE Update_Visit_Table (update_visit_visit_id UNIQUE PRIMARY KEY,update_visit_visit_title VARCHAR,update_visit_visit_desc VARCHAR,update_visit_sched_type VARCHAR,update_visit_sched_value VARCHAR,update_visit_sched_dt VARCHAR,update_visit_todate_time VARCHAR,update_visit_fromdate_time VARCHAR)");
        // Has no key, so the same agenda entry can be queued more than once.
        db.execSQL("CREATE TABLE New_Agenda_Table (new_agenda_visit_id VARCHAR,new_agenda_title VARCHAR,new_agenda_desc VARCHAR,new_agenda_mem_id VARCHAR)");
        // One pending edit per agenda id and visit id pair.
        db.execSQL("CREATE TABLE Edit_Agenda_Table (edit_agenda_id VARCHAR,edit_agenda_visit_id VARCHAR,edit_agenda_title VARCHAR,edit_agenda_mem_id VARCHAR, UNIQUE (edit_agenda_id,edit_agenda_visit_id))");
        // Uses the same column names as Edit_Agenda_Table. A query that joins the two must prefix
        // each column with its table name.
        db.execSQL("CREATE TABLE Delete_Agenda_Table (edit_agenda_id VARCHAR,edit_agenda_visit_id VARCHAR, UNIQUE(edit_agenda_id,edit_agenda_visit_id))");
        // One pending client change per visit.
        db.execSQL("CREATE TABLE Edit_Client_Table (edit_client_visit_id UNIQUE PRIMARY KEY,edit_client_foreign_id VARCHAR,edit_client_foreign_type VARCHAR,edit_client_loc_id VARCHAR)");
        // One pending attendee change per visit id and attend id pair.
        db.execSQL("CREATE TABLE Edit_Attendee_Table (edit_attendee_visit_id VARCHAR,edit_attendee_attend_id VARCHAR,edit_attendee_mem_typeVARCHAR, UNIQUE(edit_attendee_visit_id,edit_attendee_attend_id))");

        // Table For City
        db.execSQL("CREATE TABLE City_Table (city_id UNIQUE PRIMARY KEY,city_name VARCHAR)");

        //Tables for Visit_Detail
        db.execSQL("CREATE TABLE Visit_Detail_Table (Visit_Detail_Sub_id UNIQUE PRIMARY KEY ,Visit_Detail_visit_id VARCHAR,Visit_Detail_sdt VARCHAR,Visit_Detail_Status VARCHAR,Visit_Detail_loc_id VARCHAR,Visit_Detail_doc_name VARCHAR,Visit_Detail_loc_Latitude VARCHAR,Visit_Detail_loc_Longitude VARCHAR,Visit_Detail_loc_desc VARCHAR,Visit_Detail_loc_text VARCHAR,Visit_Detail_city_name VARCHAR,Visit_Detail_city_id VARCHAR)");

        //Tables for Meeting Start, Accept and Complete
        db.execSQL("CREATE TABLE Visit_Meeting_Start_Table (Visit_Meeting_Start_visit_id VARCHAR,Visit_Meeting_Start_mem_id VARCHAR,Visit_Meeting_Start_rep_lat VARCHAR,Visit_Meeting_Start_rep_lng VARCHAR,Visit_Meeting_Start_date VARCHAR,Visit_Meeting_Start_time UNIQUE PRIMARY KEY)");
        // Keyed by the time value, like Visit_Meeting_Start_Table. Two accepts recorded with the
        // identical time string collide, so the time must be distinct for every row.
        db.execSQL("CREATE TABLE Visit_Meeting_Accept_Table (Visit_Meeting_Accept_visit_id VARCHAR,Visit_Meeting_Accept_mem_id VARCHAR,Visit_Meeting_Accept_rep_lat VARCHAR,Visit_Meeting_Accept_rep_lng VARCHAR,Visit_Meeting_Accept_date VARCHAR,Visit_Meeting_Accept_time UNIQUE PRIMARY KEY)");
        // Also keyed by time. Only this table of the three carries a comment column.
        db.execSQL("CREATE TABLE Visit_Meeting_Complete_Table (Visit_Meeting_Complete_visit_id VARCHAR,Visit_Meeting_Complete_mem_id VARCHAR,Visit_Meeting_Complete_rep_lat VARCHAR,Visit_Meeting_Complete_rep_lng VARCHAR,Visit_Meeting_Complete_date VARCHAR,Visit_Meeting_Complete_time UNIQUE PRIMARY KEY,Visit_Meeting_Complete_comment VARCHAR)");

        //Table For Team List & Team Members
        db.execSQL("CREATE TABLE Team_List_First_Table (Team_List_team_id UNIQUE PRIMARY KEY,Team_List_team_timezone_type VARCHAR,Team_List_team_name VARCHAR,Team_List_team_desc VARCHAR,Team_List_mem_count VARCHAR,Team_List_team_creater_id VARCHAR)");
        // One row per id_by_member_id_api. The team id is an ordinary column, so nothing here
        // stops the same member id from holding rows for several teams under different keys.
        db.execSQL("CREATE TABLE Team_List_Second_Table (Team_List_added_by_id VARCHAR,Team_List_cv_id VARCHAR,Team_List_id_by_member_id_api UNIQUE PRIMARY KEY,Team_List_is_supervisor_by_member_id_api VARCHAR,Team_List_mem_designation_by_member_id_api VARCHAR,Team_List_mem_employee_id VARCHAR,Team_List_mem_name_by_member_id_api VARCHAR,Team_List_member_edt VARCHAR,Team_List_member_role_id VARCHAR,Team_List_member_sdt VARCHAR,Team_List_member_status VARCHAR,Team_List_member_udt VARCHAR,Team_List_org_id_by_member_id_api VARCHAR,Team_List_org_member_id VARCHAR,Team_List_prov_id VARCHAR,Team_List_reporting_to VARCHAR,Team_List_sub_gender VARCHAR,Team_List_sub_id_by_member_id_api VARCHAR,Team_List_sub_image VARCHAR,Team_List_team_id_by_member_id_api VARCHAR,Team_List_team_mem_edt VARCHAR,Team_List_team_mem_sdt VARCHAR,Team_List_team_mem_status VARCHAR,Team_List_team_mem_udt VARCHAR)");
        // Keyed by team_mem_id. Inserting an existing id with a different team_id fails rather
        // than adding a second membership.
        db.execSQL("CREATE TABLE Team_People_Table (Team_People_team_id VARCHAR,Team_People_team_mem_id UNIQUE PRIMARY KEY,Team_People_is_supervisor VARCHAR,Team_People_mem_image VARCHAR,Team_People_sub_id VARCHAR,Team_People_mem_designation VARCHAR,Team_People_mem_name VARCHAR,Team_People_mem_status VARCHAR,Team_People_sub_email VARCHAR,Team_People_loc_lat VARCHAR,Team_People_loc_lng VARCHAR,Team_People_loc_text VARCHAR,Team_People_member_added_dtm VARCHAR)");

        //Table for Dealers List
        db.execSQL("CREATE TABLE Dealer_Location_List_Table (Dealer_Location_List_loc_id UNIQUE PRIMARY KEY,Dealer_Location_List_loc_city VARCHAR,Dealer_Location_List_loc_area VARCHAR,Dealer_Location_List_loclat VARCHAR,Dealer_Location_List_loclon VARCHAR,Dealer_Location_List_loctext VARCHAR,Dealer_Location_List_locdesc VARCHAR,Dealer_Location_List_loctype VARCHAR,Dealer_Location_List_locsdt VARCHAR,Dealer_Location_List_locudt VARCHAR,Dealer_Location_List_loc_city_name VARCHAR,Dealer_Location_List_dealer_name VARCHAR,Dealer_Location_List_dealer_id VARCHAR)");
        // Dealer id is unique but distributor id is not, so one distributor can own many dealer
        // rows.
        db.execSQL("CREATE TABLE Dealer_List_Table (Dealer_List_distributor_id VARCHAR,Dealer_List_dealer_id UNIQUE PRIMARY KEY,Dealer_List_distributor_name VARCHAR,Dealer_List_dealer_name VARCHAR,Dealer_List_dealer_email VARCHAR,Dealer_List_dealer_contact VARCHAR,Dealer_List_dealer_fax VARCHAR,Dealer_List_org_id VARCHAR,Dealer_List_dealer_status VARCHAR,Dealer_List_dealer_sdt VARCHAR,Dealer_List_dealer_udt VARCHAR,Dealer_List_dealer_edt VARCHAR,Dealer_List_poc_name VARCHAR,Dealer_List_poc_email VARCHAR,Dealer_List_poc_contact VARCHAR)");
        // One name per distributor id. Reloading the list with plain inserts fails on ids that are
        // already present.
        db.execSQL("CREATE TABLE Distributor_Lookup_Table (Distributor_Lookup_distributor_id UNIQUE PRIMARY KEY,Distributor_Lookup_distributor_name VARCHAR)");

        //Tables for Add Dealer
        db.execSQL("CREATE TABLE Dealer_Add_Table (Dealer_Add_distributor_id VARCHAR,Dealer_Add_dealer_name VARCHAR,Dealer_Add_dealer_email VARCHAR,Dealer_Add_dealer_fax VARCHAR,Dealer_Add_dealer_contact VARCHAR,Dealer_Add_deal_poc_name VARCHAR,Dealer_Add_deal_poc_contact VARCHAR,Dealer_Add_deal_poc_email VARCHAR,Dealer_Add_dealer_id VARCHAR,Dealer_Add_time UNIQUE PRIMARY KEY)");

        //Tables for Edit Dealer
        db.execSQL("CREATE TABLE Dealer_Edit_Table (Dealer_Edit_dealer_id VARCHAR,Dealer_Edit_distributor_id VARCHAR,Dealer_Edit_dealer_name VARCHAR,Dealer_Add_dealer_email VARCHAR,Dealer_Edit_dealer_fax VARCHAR,Dealer_Edit_dealer_contact VARCHAR,Dealer_Edit_deal_poc_name VARCHAR,Dealer_Edit_deal_poc_contact VARCHAR,Dealer_Edit_deal_poc_email VARCHAR,Dealer_Edit_time UNIQUE PRIMARY KEY)");

        //Tables for Add New Dealer Location
        db.execSQL("CREATE TABLE Dealer_Add_Location_Table (Dealer_Add_Location_lat VARCHAR,Dealer_Add_Location_lon VARCHAR,Dealer_Add_Location_locdesc VARCHAR,Dealer_Add_Location_loctext VARCHAR,Dealer_Add_Location_loc_area VARCHAR,Dealer_Add_Location_f_type VARCHAR,Dealer_Add_Location_loctype VARCHAR,Dealer_Add_Location_loc_city VARCHAR,Dealer_Add_Location_dealer_id VARCHAR,Dealer_Add_location_loc_id VARCHAR,Dealer_Add_Location_time UNIQUE PRIMARY KEY)");

        //Tables for Edit Dealer Location
        db.execSQL("CREATE TABLE Dealer_Edit_Location_Table (Dealer_Edit_Location_lat VARCHAR,Dealer_Edit_Location_lon VARCHAR,Dealer_Edit_Location_locdesc VARCHAR,Dealer_Edit_Location_loctext VARCHAR,Dealer_Edit_Location_loc_area VARCHAR,Dealer_Edit_Location_f_type VARCHAR,Dealer_Edit_Location_loctype VARCHAR,Dealer_Edit_Location_loc_city VARCHAR,Dealer_Edit_Location_dealer_id VARCHAR,Dealer_Edit_Location_loc_id VARCHAR,Dealer_Edit_Location_time UNIQUE PRIMARY KEY)");

        //Tables for Delete Dealer Location
        db.execSQL("CREATE TABLE Dealer_Delete_Location_Table (Dealer_Delete_Location_locId UNIQUE PRIMARY KEY)");

        //Tables for Delete Dealer
        db.execSQL("CREATE TABLE Dealer_Delete_Table (Dealer_Delete_DealerId UNIQUE PRIMARY KEY)");

        //Tables for Attendance
        db.execSQL("CREATE TABLE Attendance_Table (Attendance_entrytime UNIQUE PRIMARY KEY,Attendance_entrydate VARCHAR,Attendance_entrytype VARCHAR,Attendance_entrylat VARCHAR,Attendance_entrylng VARCHAR,Attendance_entryloctext VARCHAR,Attendance_breakid VARCHAR,Attendance_shiftid VARCHAR,Attendance_transaction_id VARCHAR,Attendance_inRadius VARCHAR)");

        //Tables for Distributors
        db.execSQL("CREATE TABLE Distributor_List_Table (Distributor_List_distributor_id UNIQUE PRIMARY KEY,Distributor_List_distributor_name VARCHAR,Distributor_List_distributor_email VARCHAR,Distributor_List_distributor_contact VARCHAR,Distributor_List_distributor_fax VARCHAR,Distributor_List_org_id VARCHAR,Distributor_List_distributor_status VARCHAR,Distributor_List_distributor_sdt VARCHAR,Distributor_List_distributor_udt VARCHAR,Distributor_List_distributor_edt VARCHAR,Distributor_List_poc_name VARCHAR,Distributor_List_poc_email VARCHAR,Distributor_List_poc_contact VARCHAR)");
        // The distributor id is a plain column, so one distributor can own many locations, each
        // keyed by its own loc_id.
        db.execSQL("CREATE TABLE Distributor_Location_List_Table (Distributor_Location_List_loc_id UNIQUE PRIMARY KEY,Distributor_Location_List_loc_city VARCHAR,Distributor_Location_List_loc_area VARCHAR,Distributor_Location_List_loclat VARCHAR,Distributor_Location_List_loclon VARCHAR,Distributor_Location_List_loctext VARCHAR,Distributor_Location_List_locdesc VARCHAR,Distributor_Location_List_loctype VARCHAR,Distributor_Location_List_locsdt VARCHAR,Distributor_Location_List_locudt VARCHAR,Distributor_Location_List_loc_city_name VARCHAR,Distributor_Location_List_distributor_name VARCHAR,Distributor_Location_List_distributor_id VARCHAR)");

        //Tables for Add New Distributor
        db.execSQL("CREATE TABLE Distributor_Add_Table (Distributor_Add_distributor_name VARCHAR,Distributor_Add_distributor_email VARCHAR,Distributor_Add_distributor_fax VARCHAR,Distributor_Add_distributor_contact VARCHAR,Distributor_Add_dist_poc_name VARCHAR,Distributor_Add_dist_poc_contact VARCHAR,Distributor_Add_dist_poc_email VARCHAR,Distributor_Add_Distributor_ID VARCHAR,Distributor_Add_time UNIQUE PRIMARY KEY)");

        //Tables for Orders and Products
        db.execSQL("CREATE TABLE Order_List_Table (Order_List_order_id UNIQUE PRIMARY KEY,Order_List_foreign_type VARCHAR,Order_List_order_sdt VARCHAR,Order_List_order_status VARCHAR,Order_List_distributor_id VARCHAR,Order_List_distributor_name VARCHAR,Order_List_dealer_id VARCHAR,Order_List_dealer_name VARCHAR)");
        // Keyed by product id alone, not by order id. Only one row per product can exist across
        // every order stored here, and a plain insert of the same product for a second order fails
        // on the key.
        db.execSQL("CREATE TABLE Order_Detail_Table (Order_Detail_inv_product_id UNIQUE PRIMARY KEY,Order_Detail_inv_product_sku VARCHAR,Order_Detail_inv_product_name VARCHAR,Order_Detail_order_qty VARCHAR,Order_Detail_order_details_id VARCHAR,Order_Detail_order_details_sdt VARCHAR,Order_Detail_order_details_udt VARCHAR,Order_Detail_inv_media_img_path VARCHAR,Order_Detail_order_id VARCHAR)");
        // One row per product id.
        db.execSQL("CREATE TABLE Product_List_Table (Product_List_inv_prod_id UNIQUE PRIMARY KEY,Product_List_inv_prod_sku VARCHAR,Product_List_inv_prod_name VARCHAR,Product_List_inv_prod_barcode VARCHAR,Product_List_inv_prod_ftype VARCHAR,Product_List_inv_prod_fid VARCHAR,Product_List_inv_stock_move_fname VARCHAR,Product_List_inv_prod_cat_id VARCHAR,Product_List_inv_prod_cat_name VARCHAR,Product_List_inv_prod_uom VARCHAR,Product_List_inv_prod_desc VARCHAR,Product_List_inv_prod_status VARCHAR,Product_List_inv_prod_sdt VARCHAR,Product_List_inv_prod_udt VARCHAR,Product_List_inv_prod_edt VARCHAR,Product_List_inv_media_id VARCHAR,Product_List_inv_media_name VARCHAR,Product_List_inv_media_notes VARCHAR,Product_List_org_id VARCHAR,Product_List_member_id VARCHAR)");
        // Keyed by the time value. Product ids and quantities for the whole order each sit in a
        // single text column, so both must be written and read in the same order.
        db.execSQL("CREATE TABLE Order_Push_Add_Table (Order_Push_Add_Table_Time UNIQUE PRIMARY KEY,Order_Push_Add_distributor_id VARCHAR,Order_Push_Add_prod_ids VARCHAR,Order_Push_Add_order_qty VARCHAR,Order_Push_Add_user_loc_lat VARCHAR,Order_Push_Add_user_loc_lng VARCHAR,Order_Push_Add_Order_id VARCHAR,Order_Push_Add_dealer_id VARCHAR)");

        //Table For Meeting List
        db.execSQL("CREATE TABLE Meeting_Table (Meeting_table_id VARCHAR,Meeting_visit_id UNIQUE PRIMARY KEY ,Meeting_foreign_type VARCHAR,Meeting_visit_title VARCHAR,Meeting_visit_sdt VARCHAR,Meeting_loc_id VARCHAR,Meeting_attendees_status VARCHAR,Meeting_Visit_creater_name VARCHAR,Meeting_doctor_name VARCHAR,Meeting_visit_desc VARCHAR,Meeting_loc_Latitude VARCHAR,Meeting_loc_Longitude VARCHAR,Meeting_loc_desc VARCHAR,Meeting_loctext VARCHAR,Meeting_rep_status VARCHAR,Meeting_foreign_id VARCHAR,schedule_from_dtm VARCHAR)");

        //Table For Meeting Details
        db.execSQL("CREATE TABLE Meeting_Detail_Table (meeting_detail_visit_id UNIQUE PRIMARY KEY ,meeting_detail_visit_title VARCHAR,meeting_detail_visit_sdt VARCHAR,meeting_detail_loc_id VARCHAR,meeting_detail_Visit_creater_name VARCHAR,meeting_detail_doctor_name VARCHAR,meeting_detail_visit_desc VARCHAR,meeting_detail_visit_loctext VARCHAR,meeting_detail_foreign_id VARCHAR,meeting_detail_Creator_designation VARCHAR,meeting_detail_sub_msisdn VARCHAR,meeting_detail_creator_image VARCHAR)");

        //Table For Meeting Agenda
        db.execSQL("CREATE TABLE Meeting_Agenda_Table (meeting_agenda_id UNIQUE PRIMARY KEY,meeting_agenda_visit_id VARCHAR,meeting_agenda_mem_id VARCHAR,meeting_agenda_mem_name VARCHAR,meeting_agenda_creater_id VARCHAR,meeting_agenda_agenda_title VARCHAR,meeting_agenda_desc VARCHAR,meeting_agenda_type VARCHAR,meeting_agenda_sdt VARCHAR,meeting_agenda_udt VARCHAR,meeting_agenda_sub_image VARCHAR)");

    }
}
