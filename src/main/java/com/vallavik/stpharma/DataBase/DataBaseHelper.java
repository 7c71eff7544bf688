package com.vallavik.stpharma.DataBase;

import android.database.sqlite.SQLiteOpenHelper;

/*
 * Static string constants that name database tables and columns used by the helper.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Each value equals its field name unless a comment beside it says otherwise, so a name seen
     * in SQL can usually be found by searching for the field itself. All of these are private, so
     * only code inside this class can reference them.
     */
    private static final String User_Profile_Table = "User_Profile_Table";
    private static final String User_table_id = "User_table_id";
    private static final String Team_List_member_role_id = "Team_List_member_role_id";
    private static final String Team_List_member_sdt = "Team_List_member_sdt";
    private static final String Team_List_member_status = "Team_List_member_status";
    private static final String Team_List_member_udt = "Team_List_member_udt";
    private static final String Team_List_org_id_by_member_id_api = "Team_List_org_id_by_member_id_api";
    private static final String Team_List_org_member_id = "Team_List_org_member_id";
    private static final String Team_List_prov_id = "Team_List_prov_id";
    private static final String Team_List_reporting_to = "Team_List_reporting_to";
    private static final String Team_List_sub_gender = "Team_List_sub_gender";
    private static final String Team_List_sub_id_by_member_id_api = "Team_List_sub_id_by_member_id_api";
    private static final String Team_List_sub_image = "Team_List_sub_image";
    private static final String Team_List_team_creater_id = "Team_List_team_creater_id";
    private static final String Team_List_team_desc = "Team_List_team_desc";
    private static final String Team_List_team_id = "Team_List_team_id";
    private static final String Team_List_team_id_by_member_id_api = "Team_List_team_id_by_member_id_api";
    private static final String Team_List_team_mem_edt = "Team_List_team_mem_edt";
    private static final String Team_List_team_mem_sdt = "Team_List_team_mem_sdt";
    private static final String Team_List_team_mem_status = "Team_List_team_mem_status";
    private static final String Team_List_team_mem_udt = "Team_List_team_mem_udt";
    private static final String Team_List_team_name = "Team_List_team_name";
    private static final String Team_List_team_timezone_type = "Team_List_team_timezone_type";
    private static final String Team_People_Table = "Team_People_Table";
    private static final String Team_People_is_supervisor = "Team_People_is_supervisor";
    private static final String Team_People_loc_lat = "Team_People_loc_lat";
    private static final String Team_People_loc_lng = "Team_People_loc_lng";
    private static final String Team_People_loc_text = "Team_People_loc_text";
    private static final String Team_People_mem_designation = "Team_People_mem_designation";
    private static final String Team_People_mem_image = "Team_People_mem_image";
    private static final String Team_People_mem_name = "Team_People_mem_name";
    private static final String Team_People_mem_status = "Team_People_mem_status";
    private static final String Team_People_member_added_dtm = "Team_People_member_added_dtm";
    private static final String Team_People_sub_email = "Team_People_sub_email";
    private static final String Team_People_sub_id = "Team_People_sub_id";
    private static final String Team_People_team_id = "Team_People_team_id";
    private static final String Team_People_team_mem_id = "Team_People_team_mem_id";
    /**
     * Visit_Detail_ and Visit_ share the doc_name, visit_id, sdt, loc_Latitude, loc_Longitude,
     * loc_desc, loc_id and loc_text suffixes under separate prefixes. The mixed case in
     * loc_Latitude and loc_Longitude is part of both values.
     */
    private static final String Visit_Detail_Sub_id = "Visit_Detail_Sub_id";
    private static final String Visit_Detail_Status = "Visit_Detail_Status";
    private static final String Visit_Detail_Table = "Visit_Detail_Table";
    private static final String Visit_Detail_city_id = "Visit_Detail_city_id";
    private static final String Visit_Detail_city_name = "Visit_Detail_city_name";
    private static final String Visit_Detail_doc_name = "Visit_Detail_doc_name";
    private static final String Visit_Detail_loc_Latitude = "Visit_Detail_loc_Latitude";
    private static final String Visit_Detail_loc_Longitude = "Visit_Detail_loc_Longitude";
    private static final String Visit_Detail_loc_desc = "Visit_Detail_loc_desc";
    private static final String Visit_Detail_loc_id = "Visit_Detail_loc_id";
    private static final String Visit_Detail_loc_text = "Visit_Detail_loc_text";
    private static final String Visit_Detail_sdt = "Visit_Detail_sdt";
    private static final String Visit_Detail_visit_id = "Visit_Detail_visit_id";
    private static final String Visit_Agenda_Table = "Visit_Agenda_Table";
    private static final String Visit_Table = "Visit_Table";
    private static final String Visit_doc_name = "Visit_doc_name";
    private static final String Visit_title = "Visit_title";
    private static final String Visit_visit_id = "Visit_visit_id";
    private static final String Visit_visit_desc = "Visit_visit_desc";
    private static final String Visit_sdt = "Visit_sdt";
    private static final String Visit_loc_Latitude = "Visit_loc_Latitude";
    private static final String Visit_loc_Longitude = "Visit_loc_Longitude";
    private static final String Visit_loc_desc = "Visit_loc_desc";
    private static final String Visit_loc_id = "Visit_loc_id";
    private static final String Visit_loc_text = "Visit_loc_text";
    private static final String Visit_table_id = "Visit_table_id";
    private static final String Visit_Attendees_Table = "Visit_Attendees_Table";
    private static final String Update_Visit_Table = "Update_Visit_Table";
    private static final String edit_agenda_visit_id = "edit_agenda_visit_id";
    private static final String edit_agenda_title = "edit_agenda_title";
    private static final String edit_agenda_mem_id = "edit_agenda_mem_id";
    private static final String edit_agenda_id = "edit_agenda_id";
    private static final String edit_attendee_attend_id = "edit_attendee_attend_id";
    private static final String edit_attendee_visit_id = "edit_attendee_visit_id";
    private static final String edit_attendee_mem_type = "edit_attendee_mem_type";
    private static final String edit_client_foreign_id = "edit_client_foreign_id";
    private static final String edit_client_foreign_type = "edit_client_foreign_type";
    private static final String edit_client_visit_id = "edit_client_visit_id";
    private static final String edit_client_loc_id = "edit_client_loc_id";
    /**
     * This holds the same text as edit_agenda_visit_id, so both constants name one and the same
     * column. Changing either literal on its own would split them into two different columns.
     */
    private static final String delete_agenda_visit_id = "edit_agenda_visit_id";
    /**
     * This has the same text as edit_agenda_id. The two constants resolve to a single column only
     * while both literals stay equal.
     */
    private static final String delete_agenda_id = "edit_agenda_id";
    private static final String edit_timing_id = "edit_timing_id";
    private static final String edit_timing_doctor_id = "edit_timing_doctor_id";
    private static final String edit_timing_clinic_id = "edit_timing_clinic_id";
    private static final String edit_timing_loc_details = "edit_timing_loc_details";
    /**
     * The seven weekday constants here have matching add_timing_ counterparts further down, which
     * list the same days in alphabetical order.
     */
    private static final String edit_timing_mon = "edit_timing_mon";
    private static final String edit_timing_tue = "edit_timing_tue";
    private static final String edit_timing_wed = "edit_timing_wed";
    private static final String edit_timing_thu = "edit_timing_thu";
    private static final String edit_timing_fri = "edit_timing_fri";
    private static final String edit_timing_sat = "edit_timing_sat";
    private static final String edit_timing_sun = "edit_timing_sun";
    private static final String edit_timing_morning_from_time = "edit_timing_morning_from_time";
    private static final String edit_timing_morning_to_time = "edit_timing_morning_to_time";
    /**
     * This value ends with a space, unlike its morning and evening-to neighbours. Any exact string
     * match against this constant must include that space, because the trimmed text is a different
     * string.
     */
    private static final String edit_timing_evening_from_time = "edit_timing_evening_from_time ";
    private static final String edit_timing_evening_to_time = "edit_timing_evening_to_time";
    private static final String edit_timing_poc_name = "edit_timing_poc_name";
    private static final String edit_timing_poc_contact = "edit_timing_poc_contact";
    private static final String edit_timing_poc_email = "edit_timing_poc_email";
    private static final String deleted_timing_id = "deleted_timing_id";
    /**
     * The Java name and the stored text differ here. Code refers to edit_doctor_id, but SQL and
     * any lookup by name see "edit_doctor_doctor_id", so search by the value when tracing this
     * column.
     */
    private static final String edit_doctor_id = "edit_doctor_doctor_id";
    private static final String edit_doctor_userid = "edit_doctor_userid";
    private static final String add_timing_doctor_id = "add_timing_doctor_id";
    private static final String add_timing_clinic_id = "add_timing_clinic_id";
    /**
     * This ends with a space, as edit_timing_evening_from_time does. A lookup built from the
     * trimmed text would not equal this value.
     */
    private static final String add_timing_evening_from_time = "add_timing_evening_from_time ";
    private static final String add_timing_evening_to_time = "add_timing_evening_to_time";
    private static final String add_timing_fri = "add_timing_fri";
    private static final String add_timing_loc_details = "add_timing_loc_details";
    private static final String add_timing_mon = "add_timing_mon";
    private static final String add_timing_morning_from_time = "add_timing_morning_from_time";
    private static final String add_timing_morning_to_time = "add_timing_morning_to_time";
    private static final String add_timing_poc_contact = "add_timing_poc_contact";
    private static final String add_timing_poc_email = "add_timing_poc_email";
    private static final String add_timing_poc_name = "add_timing_poc_name";
    private static final String add_timing_sat = "add_timing_sat";
    private static final String add_timing_sun = "add_timing_sun";
    private static final String add_timing_thu = "add_timing_thu";
    private static final String add_timing_tue = "add_timing_tue";
    private static final String add_timing_wed = "add_timing_wed";
    private static final String contact_table_id = "contact_table_id";
    private static final String contact_name = "contact_name";
    private static final String contact_party = "contact_party";
    private static final String contact_id = "contact_id";
    private static final String contact_prov_id = "contact_prov_id";
    private static final String contact_sdt = "contact_sdt";
    private static final String contact_edt = "contact_edt";
    private static final String contact_udt = "contact_udt";
    private static final String contact_status = "contact_status";
    private static final String contact_sub_id = "contact_sub_id";
    private static final String contact_isGroup = "contact_isGroup";
    private static final String contact_team_desc = "contact_team_desc";
    private static final String contact_team_creater_id = "contact_team_creater_id";
    private static final String contact_team_id = "contact_team_id";
    private static final String contact_team_name = "contact_team_name";
    private static final String Update_Doctor_Location_Table = "Update_Doctor_Location_Table";
    private static final String city_id = "city_id";
    private static final String city_name = "city_name";
    private static final String grade_id = "grade_id";
    private static final String grade_title = "grade_title";
    private static final String grade_sdt = "grade_sdt";
    private static final String grade_edt = "grade_edt";
    private static final String grade_udt = "grade_udt";
    private static final String grade_status = "grade_status";
    private static final String file = "file";
    /**
     * The field name and the value differ here. from holds "message_from", and from_show holds
     * "message_from_show".
     */
    private static final String from = "message_from";
    private static final String from_show = "message_from_show";
    /**
     * groupId holds the mixed-case text "group_ID". SQLite matches column names without regard to
     * case, but plain Java string comparisons do not.
     */
    private static final String groupId = "group_ID";
    private static final String groupId_show = "group_ID_show";
    private static final String group_from = "group_from";
    private static final String group_groupId = "group_groupId";
    private static final String group_message = "group_message";
    private static final String group_messageImage = "group_messageImage";
    private static final String group_messages_serial_id = "group_messages_serial_id";
    /**
     * The group_offline_ set mirrors the group_ set column for column: from, groupId, message,
     * messageImage, messages_serial_id, profileimageurl, sender id and name, timeForWeb, timestamp
     * and type. Each value carries the extra "offline" segment so the two sets stay distinct.
     */
    private static final String group_offline_from = "group_offline_from";
    private static final String group_offline_groupId = "group_offline_groupId";
    private static final String group_offline_message = "group_offline_message";
    private static final String group_offline_messageImage = "group_offline_messageImage";
    private static final String group_offline_messages_serial_id = "group_offline_messages_serial_id";
    private static final String group_offline_profileimageurl = "group_offline_profileimageurl";
    private static final String group_offline_senderid = "group_offline_sender_id";
    private static final String group_offline_sendername = "group_offline_sender_name";
    private static final String group_offline_timeForWeb = "group_offline_timeForWeb";
    private static final String group_offline_timestamp = "group_offline_timestamp";
    private static final String group_offline_type = "group_offline_type";
    private static final String group_profileimageurl = "group_profileimageurl";
    /**
     * The Java name reads senderid while the value reads sender_id. The same split holds for
     * group_sendername and for both group_offline_ sender constants above.
     */
    private static final String group_senderid = "group_sender_id";
    private static final String group_sendername = "group_sender_name";
    private static final String group_timeForWeb = "group_timeForWeb";
    private static final String group_timestamp = "group_timestamp";
    private static final String group_type = "group_type";
    private static final String inRadius = "inRadius";
    private static final String Visit_Schedule_Table = "Visit_Schedule_Table";
    private static final String add_doctor_location_doctor_id = "add_doctor_location_doctor_id";
    /**
     * This ends with a space, and it is the only add_doctor_location_ value that does. An equality
     * check against the same text without the space does not match it.
     */
    private static final String add_doctor_location_loc_id = "add_doctor_location_loc_id ";
    private static final String add_doctor_location_org_id = "add_doctor_location_org_id";
    private static final String add_doctor_location_loc_city = "add_doctor_location_loc_city";
    private static final String add_doctor_location_member_id = "add_doctor_location_member_id";
    private static final String add_doctor_location_locdesc = "add_doctor_location_locdesc";
    private static final String add_doctor_location_loctext = "add_doctor_location_loctext";
    private static final String add_doctor_location_loctype = "add_doctor_location_loctype";
    private static final String add_doctor_location_loc_area = "add_doctor_location_loc_area";
    private static final String add_doctor_location_lat = "add_doctor_location_lat";
    private static final String add_doctor_location_lon = "add_doctor_location_lon";
    private static final String add_doctor_location_existing_loc = "add_doctor_location_existing_loc";
    private static final String add_doctor_location_f_key = "add_doctor_location_f_key";
    private static final String add_doctor_location_f_type = "add_doctor_location_f_type";
    private static final String add_doctor_location_time = "add_doctor_location_time";
    private static final String deleted_location_doctor_id = "deleted_location_doctor_id";
    private static final String deleted_doctor_location_id = "deleted_doctor_location_id";
    private static final String Visit_Meeting_Start_Table = "Visit_Meeting_Start_Table";
    /**
     * The Start, Accept and Complete meeting tables carry the same rep_lat, rep_lng, visit_id,
     * mem_id, date and time columns under their own prefixes. Only the Complete table adds a
     * comment column.
     */
    private static final String Visit_Meeting_Start_rep_lat = "Visit_Meeting_Start_rep_lat";
    private static final String Visit_Meeting_Start_rep_lng = "Visit_Meeting_Start_rep_lng";
    private static final String Visit_Meeting_Start_visit_id = "Visit_Meeting_Start_visit_id";
    private static final String Visit_Meeting_Start_mem_id = "Visit_Meeting_Start_mem_id";
    private static final String Visit_Meeting_Start_date = "Visit_Meeting_Start_date";
    private static final String Visit_Meeting_Start_time = "Visit_Meeting_Start_time";
    private static final String Visit_Meeting_Accept_Table = "Visit_Meeting_Accept_Table";
    private static final String Visit_Meeting_Accept_rep_lat = "Visit_Meeting_Accept_rep_lat";
    private static final String Visit_Meeting_Accept_rep_lng = "Visit_Meeting_Accept_rep_lng";
    private static final String Visit_Meeting_Accept_visit_id = "Visit_Meeting_Accept_visit_id";
    private static final String Visit_Meeting_Accept_mem_id = "Visit_Meeting_Accept_mem_id";
    private static final String Visit_Meeting_Accept_date = "Visit_Meeting_Accept_date";
    private static final String Visit_Meeting_Accept_time = "Visit_Meeting_Accept_time";
    private static final String Visit_Meeting_Complete_Table = "Visit_Meeting_Complete_Table";
    private static final String Visit_Meeting_Complete_rep_lat = "Visit_Meeting_Complete_rep_lat";
    private static final String Visit_Meeting_Complete_rep_lng = "Visit_Meeting_Complete_rep_lng";
    private static final String Visit_Meeting_Complete_visit_id = "Visit_Meeting_Complete_visit_id";
    private static final String Visit_Meeting_Complete_mem_id = "Visit_Meeting_Complete_mem_id";
    private static final String Visit_Meeting_Complete_date = "Visit_Meeting_Complete_date";
    private static final String Visit_Meeting_Complete_time = "Visit_Meeting_Complete_time";
    private static final String Visit_Meeting_Complete_comment = "Visit_Meeting_Complete_comment";
    private static final String edit_doctor_grade_id = "edit_doctor_grade_id";
    private static final String edit_doctor_speciality_id = "edit_doctor_speciality_id";
    private static final String edit_doctor_doctor_email = "edit_doctor_doctor_email";
    private static final String edit_doctor_doctor_name = "edit_doctor_doctor_name";
    private static final String edit_doctor_doctor_landline = "edit_doctor_doctor_landline";
    private static final String edit_doctor_mobile_1 = "edit_doctor_mobile_1";
    private static final String edit_doctor_mobile_2 = "edit_doctor_mobile_2";
    private static final String edit_doctor_doctor_employee_id = "edit_doctor_doctor_employee_id";
    private static final String edit_doctor_qualification_ids = "edit_doctor_qualification_ids";
    private static final String deleted_qualification_id = "deleted_qualification_id";
    private static final String deleted_qualification_doctor_id = "deleted_qualification_doctor_id";
    private static final String edit_doctor_contact_detail_id = "edit_doctor_contact_detail_id";
    /**
     * This value, doctor_location_doctor_id and doctor_location_loc_area end with a space, while
     * the other doctor_location_ values do not. Keep the trailing space intact wherever these
     * strings are compared or copied.
     */
    private static final String doctor_location_mem_id = "doctor_location_mem_id ";
    private static final String doctor_location_team_id = "doctor_location_team_id";
    private static final String doctor_location_loc_id = "doctor_location_loc_id";
    private static final String doctor_location_sub_id = "doctor_location_sub_id";
    private static final String doctor_location_org_id = "doctor_location_org_id";
    private static final String doctor_location_doctor_id = "doctor_location_doctor_id ";
    private static final String doctor_location_loclat = "doctor_location_loclat";
    private static final String doctor_location_loclon = "doctor_location_loclon";
    private static final String doctor_location_loctext = "doctor_location_loctext";
    private static final String doctor_location_loctype = "doctor_location_loctype";
    private static final String doctor_location_loc_area = "doctor_location_loc_area ";
    private static final String doctor_location_loc_city = "doctor_location_loc_city";
    private static final String doctor_location_loc_city_name = "doctor_location_loc_city_name";
    private static final String doctor_location_locdesc = "doctor_location_locdesc";
    private static final String doctor_location_locsdt = "doctor_location_locsdt";
    private static final String doctor_location_locudt = "doctor_location_locudt";
    private static final String location_table_id = "location_table_id";
    private static final String location_time = "location_time";
    private static final String location_sub_id = "location_sub_id";
    /**
     * These four values carry no table prefix, unlike most names here. They stay unique only while
     * no other constant in this class uses the same plain text.
     */
    private static final String lat = "lat";
    private static final String lon = "lon";
    private static final String loctext = "loctext";
    private static final String loctype = "loctype";
    /**
     * As in the doctor_location_ group, the mem_id, city_id and loc_area values here end with a
     * space, and the other location_by_org_ values do not.
     */
    private static final String location_by_org_mem_id = "location_by_org_mem_id ";
    private static final String location_by_org_team_id = "location_by_org_team_id";
    private static final String location_by_org_loc_id = "location_by_org_loc_id";
    private static final String location_by_org_sub_id = "location_by_org_sub_id";
    private static final String location_by_org_org_id = "location_by_org_org_id";
    private static final String location_by_org_loclat = "location_by_org_loclat";
    private static final String location_by_org_loclon = "location_by_org_loclon";
    private static final String location_by_org_loctext = "location_by_org_loctext";
    private static final String location_by_org_loctype = "location_by_org_loctype";
    private static final String location_by_org_city_id = "location_by_org_city_id ";
    private static final String location_by_org_loc_area = "location_by_org_loc_area ";
    private static final String location_by_org_loc_city = "location_by_org_loc_city";
    private static final String location_by_org_locdesc = "location_by_org_locdesc";
    private static final String location_by_org_locsdt = "location_by_org_locsdt";
    private static final String location_by_org_locudt = "location_by_org_locudt";
    /**
     * Every Timing_ name has a _to_be_shown twin with its own value, so both sets can exist side
     * by side without a name clash. Each twin's value ends with a space, while the plain Timing_
     * values do not.
     */
    private static final String Timing_doctor_id = "Timing_doctor_id";
    private static final String Timing_doctor_id_to_be_shown = "Timing_doctor_id_to_be_shown ";
    private static final String Timing_evening_from_time = "Timing_evening_from_time";
    private static final String Timing_evening_from_time_to_be_shown = "Timing_evening_from_time_to_be_shown ";
    private static final String Timing_evening_to_time = "Timing_evening_to_time";
    private static final String Timing_evening_to_time_to_be_shown = "Timing_evening_to_time_to_be_shown ";
    private static final String Timing_loc_area = "Timing_loc_area";
    private static final String Timing_loc_area_to_be_shown = "Timing_loc_area_to_be_shown ";
    private static final String Timing_loc_city = "Timing_loc_city";
    private static final String Timing_loc_city_to_be_shown = "Timing_loc_city_to_be_shown ";
    private static final String Timing_loc_desc = "Timing_loc_desc";
    private static final String Timing_loc_desc_to_be_shown = "Timing_loc_desc_to_be_shown ";
    private static final String Timing_loc_id = "Timing_loc_id";
    private static final String Timing_loc_id_to_be_shown = "Timing_loc_id_to_be_shown ";
    private static final String Timing_loc_lat = "Timing_loc_lat";
    private static final String Timing_loc_lat_to_be_shown = "Timing_loc_lat_to_be_shown ";
    private static final String Timing_loc_lon = "Timing_loc_lon";
    private static final String Timing_loc_lon_to_be_shown = "Timing_loc_lon_to_be_shown ";
    private static final String Timing_loc_text = "Timing_loc_text";
    private static final String Timing_loc_text_to_be_shown = "Timing_loc_text_to_be_shown ";
    private static final String Timing_loc_type = "Timing_loc_type";
    private static final String Timing_loc_type_to_be_shown = "Timing_loc_type_to_be_shown ";
    private static final String Timing_morning_from_time = "Timing_morning_from_time";
    private static final String Timing_morning_from_time_to_be_shown = "Timing_morning_from_time_to_be_shown ";
    private static final String Timing_morning_to_time = "Timing_morning_to_time";
    private static final String Timing_morning_to_time_to_be_shown = "Timing_morning_to_time_to_be_shown ";
    private static final String Timing_poc_contact = "Timing_poc_contact";
    private static final String Timing_poc_contact_to_be_shown = "Timing_poc_contact_to_be_shown ";
    private static final String Timing_poc_email = "Timing_poc_email";
    private static final String Timing_poc_email_to_be_shown = "Timing_poc_email_to_be_shown ";
    private static final String Timing_poc_name = "Timing_poc_name";
    private static final String Timing_poc_name_to_be_shown = "Timing_poc_name_to_be_shown ";
    private static final String Timing_table_id = "Timing_table_id";
    private static final String Timing_table_id_to_be_shown = "Timing_table_id_to_be_shown ";
    private static final String Timing_timing_edt = "Timing_timing_edt";
    private static final String Timing_timing_edt_to_be_shown = "Timing_timing_edt_to_be_shown ";
    private static final String Timing_timing_fri = "Timing_timing_fri";
    private static final String Timing_timing_fri_to_be_shown = "Timing_timing_fri_to_be_shown ";
    private static final String Timing_timing_id = "Timing_timing_id";
    private static final String Timing_timing_id_to_be_shown = "Timing_timing_id_to_be_shown ";
    private static final String Timing_timing_loc_details = "Timing_timing_loc_details";
    private static final String Timing_timing_loc_details_to_be_shown = "Timing_timing_loc_details_to_be_shown ";
    private static final String Timing_timing_mon = "Timing_timing_mon";
    private static final String Timing_timing_mon_to_be_shown = "Timing_timing_mon_to_be_shown ";
    private static final String Timing_timing_sat = "Timing_timing_sat";
    private static final String Timing_timing_sat_to_be_shown = "Timing_timing_sat_to_be_shown ";
    private static final String Timing_timing_sdt = "Timing_timing_sdt";
    private static final String Timing_timing_sdt_to_be_shown = "Timing_timing_sdt_to_be_shown ";
    private static final String Timing_timing_status = "Timing_timing_status";
    private static final String Timing_timing_status_to_be_shown = "Timing_timing_status_to_be_shown ";
    private static final String Timing_timing_sun = "Timing_timing_sun";
    private static final String Timing_timing_sun_to_be_shown = "Timing_timing_sun_to_be_shown ";
    private static final String Timing_timing_thu = "Timing_timing_thu";
    private static final String Timing_timing_thu_to_be_shown = "Timing_timing_thu_to_be_shown ";
    private static final String Timing_timing_tue = "Timing_timing_tue";
    private static final String Timing_timing_tue_to_be_shown = "Timing_timing_tue_to_be_shown ";
    private static final String Timing_timing_udt = "Timing_timing_udt";
    private static final String Timing_timing_udt_to_be_shown = "Timing_timing_udt_to_be_shown ";
    private static final String Timing_timing_wed = "Timing_timing_wed";
    private static final String Timing_timing_wed_to_be_shown = "Timing_timing_wed_to_be_shown ";
}
