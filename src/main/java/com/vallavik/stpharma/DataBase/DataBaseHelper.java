package com.vallavik.stpharma.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vallavik.stpharma.Model.AllCitiesModel;
import com.vallavik.stpharma.Model.AllLocationsModel;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.AttendanceModel;
import com.vallavik.stpharma.Model.BreakModel;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.Model.DealerAddModel;
import com.vallavik.stpharma.Model.DealerDeleteModel;
import com.vallavik.stpharma.Model.DealerEditModel;
import com.vallavik.stpharma.Model.DealerLocationDeleteModel;
import com.vallavik.stpharma.Model.DealerLocationModel;
import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Model.DistributorAllModel;
import com.vallavik.stpharma.Model.DistributorLocationModel;
import com.vallavik.stpharma.Model.DistributorModel;
import com.vallavik.stpharma.Model.DoctorDeleteModel;
import com.vallavik.stpharma.Model.DoctorGradingModel;
import com.vallavik.stpharma.Model.DoctorLocationAddModel;
import com.vallavik.stpharma.Model.DoctorLocationDeleteModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.DoctorQualificationModel;
import com.vallavik.stpharma.Model.DoctorSpecialitiesModel;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.LocationModelForDB;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Model.NotificationModel;
import com.vallavik.stpharma.Model.OderDealerDetailModel;
import com.vallavik.stpharma.Model.OderDealerModel;
import com.vallavik.stpharma.Model.OrgModel;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;
import com.vallavik.stpharma.Model.ProductModel;
import com.vallavik.stpharma.Model.PushOrderAddModel;
import com.vallavik.stpharma.Model.SitrepModelForDB;
import com.vallavik.stpharma.Model.VisitListModel;
import com.vallavik.stpharma.Model.VisitMeetingAcceptModel;
import com.vallavik.stpharma.Model.VisitMeetingCompleteModel;
import com.vallavik.stpharma.Model.VisitMeetingStartModel;
import com.vallavik.stpharma.Model.VisitScheduleModel;

import java.util.ArrayList;
import java.util.List;

/*
 * Static string constants that name database tables and columns used by the helper.
 */
/**
 * Helper class for the app's local SQLite database.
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

/*
 * Local SQLite helper. Holds a large set of column-name constants and methods
 * that write contacts, timing edits, group messages, offline group messages,
 * locations and chat messages into the local database.
 */
	private static final String profile_photo_path = "profile_photo_path_user_profile";

	private static final String meeting_detail_Creator_designation = "meeting_detail_Creator_designation";

	private static final String visit_schedule_from_dtm = "visit_schedule_from_dtm";
	private static final String visit_schedule_to_dtm = "visit_schedule_to_dtm";
	private static final String visit_schedule_sched_value = "visit_schedule_sched_value";
	private static final String visit_schedule_sched_dt = "visit_schedule_sched_dt";
	private static final String visit_schedule_sched_dtm = "visit_schedule_sched_dtm";
	private static final String visit_schedule_sched_type = "visit_schedule_sched_type";
	private static final String visit_schedule_visit_id = "visit_schedule_visit_id";
	private static final String visit_schedule_visit_title = "visit_schedule_visit_title";
	private static final String schedule_from_dtm = "schedule_from_dtm";
	private static final String update_visit_sched_type = "update_visit_sched_type";
	private static final String update_visit_sched_dt = "update_visit_sched_dt";
	private static final String update_visit_fromdate_time = "update_visit_fromdate_time";
	private static final String update_visit_todate_time = "update_visit_todate_time";
	private static final String update_visit_visit_id = "update_visit_visit_id";
	private static final String update_visit_visit_title = "update_visit_visit_title";
	private static final String update_visit_visit_desc = "update_visit_visit_desc";
	private static final String update_visit_sched_value = "update_visit_sched_value";

	private static final String new_agenda_desc = "new_agenda_desc";
	private static final String new_agenda_title = "new_agenda_title";
	private static final String new_agenda_visit_id = "new_agenda_visit_id";
	private static final String new_agenda_mem_id = "new_agenda_mem_id";

	private static final String speciality_id = "speciality_id";
	private static final String speciality_title = "speciality_title";

	private static final String speciality_status = "speciality_status";
	private static final String speciality_sdt = "speciality_sdt";
	private static final String speciality_edt = "speciality_edt";
	private static final String speciality_udt = "speciality_udt";

	private static final String qualification_id = "qualification_id";
	private static final String qualification_title = "qualification_title";
	private static final String qualification_status = "qualification_status";
	private static final String qualification_sdt = "qualification_sdt";
	private static final String qualification_edt = "qualification_edt";
	private static final String qualification_udt = "qualification_udt";
	private static final String visit_schedule_Mon = "visit_schedule_Mon";
	private static final String visit_schedule_Tue = "visit_schedule_Tue";
	private static final String visit_schedule_Wed = "visit_schedule_Wed";
	private static final String visit_schedule_Thu = "visit_schedule_Thu";
	private static final String visit_schedule_Fri = "visit_schedule_Fri";
	private static final String visit_schedule_Sat = "visit_schedule_Sat";
	private static final String visit_schedule_Sun = "visit_schedule_Sun";
	private static final String visit_schedule_sched_details = "visit_schedule_sched_details";
	private static final String visit_schedule_status = "visit_schedule_status";
	private static final String visit_schedule_sdt = "visit_schedule_sdt";
	private static final String visit_schedule_udt = "visit_schedule_udt";

	private static final String visit_agenda_id = "visit_agenda_id";
	private static final String visit_agenda_visit_id = "visit_agenda_visit_id";
	private static final String visit_agenda_type = "visit_agenda_type";
	private static final String visit_agenda_agenda_title = "visit_agenda_agenda_title";
	private static final String visit_agenda_desc = "visit_agenda_desc";
	private static final String visit_agenda_mem_id = "visit_agenda_mem_id";
	private static final String visit_agenda_mem_name = "visit_agenda_mem_name";
	private static final String visit_agenda_sdt = "visit_agenda_sdt";
	private static final String visit_agenda_udt = "visit_agenda_udt";
	private static final String visit_agenda_creater_id = "visit_agenda_creater_id";
	private static final String visit_agenda_sub_image = "visit_agenda_sub_image";
	private static final String meeting_agenda_agenda_title = "meeting_agenda_agenda_title";
	private static final String meeting_agenda_creater_id = "meeting_agenda_creater_id";
	private static final String meeting_agenda_desc = "meeting_agenda_desc";
	private static final String meeting_agenda_id = "meeting_agenda_id";
	private static final String meeting_agenda_mem_id = "meeting_agenda_mem_id";
	private static final String meeting_agenda_mem_name = "meeting_agenda_mem_name";
	private static final String meeting_agenda_sdt = "meeting_agenda_sdt";
	private static final String meeting_agenda_sub_image = "meeting_agenda_sub_image";
	private static final String meeting_agenda_type = "meeting_agenda_type";
	private static final String meeting_agenda_udt = "meeting_agenda_udt";
	private static final String meeting_agenda_visit_id = "meeting_agenda_visit_id";

	private static final String meeting_detail_visit_title = "meeting_detail_visit_title";
	private static final String meeting_detail_Visit_creater_name = "meeting_detail_Visit_creater_name";
	private static final String meeting_detail_creator_image = "meeting_detail_creator_image";
	private static final String meeting_detail_doctor_name = "meeting_detail_doctor_name";
	private static final String meeting_detail_foreign_id = "meeting_detail_foreign_id";
	private static final String meeting_detail_loc_id = "meeting_detail_loc_id";
	private static final String meeting_detail_sub_msisdn = "meeting_detail_sub_msisdn";
	private static final String meeting_detail_visit_desc = "meeting_detail_visit_desc";
	private static final String meeting_detail_visit_id = "meeting_detail_visit_id";
	private static final String meeting_detail_visit_loctext = "meeting_detail_visit_loctext";
	private static final String meeting_detail_visit_sdt = "meeting_detail_visit_sdt";

	private static final String org_mem_sub_id = "org_mem_sub_id";
	private static final String org_member_id = "org_member_id";
	private static final String org_member_msidn = "org_member_msidn";
	private static final String org_member_email = "org_member_email";
	private static final String org_member_sdt = "org_member_sdt";
	private static final String org_member_role_id = "org_member_role_id";
	private static final String org_member_role_name = "org_member_role_name";
	private static final String org_reporting_to = "org_reporting_to";
	private static final String org_mem_name = "org_mem_name";
	private static final String org_mem_image = "org_mem_image";
	private static final String org_member_status = "org_member_status";
	private static final String org_mem_designation = "org_mem_designation";
	private static final String org_org_id = "org_org_id";
	private static final String org_reporting_to_name = "org_reporting_to_name";

	private static final String user_loc_text = "user_loc_text";
	private static final String user_loc_lat = "user_loc_lat";
	private static final String user_loc_lng = "user_loc_lng";

	private static final String situation_desc = "situation_desc";
	private static final String situation_lat = "situation_lat";
	private static final String situation_lng = "situation_lng";
	private static final String situation_address = "situation_address";

	private static final String profile_phone = "profile_phone";
	private static final String profile_dob = "profile_dob";
	private static final String profile_gender = "profile_gender";
	private static final String profile_timezone = "profile_timezone";

	private static final String org_lat = "org_lat";
	private static final String org_lng = "org_lng";
	private static final String org_radius = "org_radius";
	private static final String org_loc_lat = "org_loc_lat";
	private static final String org_loc_lng = "org_loc_lng";
	private static final String org_loc_text = "org_loc_text";

	private static final String member_id = "member_id";
	private static final String mem_image = "mem_image";
	private static final String mem_name = "mem_name";
	private static final String org_id = "org_id";
	private static final String visit_attendees_id = "visit_attendees_id";
	private static final String visit_attendees_mem_id = "visit_attendees_mem_id";
	private static final String visit_attendees_visit_id = "visit_attendees_visit_id";
	private static final String visit_attendees_mem_type = "visit_attendees_mem_type";
	private static final String visit_attendees_team_id = "visit_attendees_team_id";
	private static final String visit_attendees_org_id = "visit_attendees_org_id";
	private static final String visit_attendees_sub_id = "visit_attendees_sub_id";
	private static final String visit_attendees_sub_fullname = "visit_attendees_sub_fullname";
	private static final String visit_attendees_sub_msisdn = "visit_attendees_sub_msisdn";
	private static final String visit_attendees_attendees_status = "visit_attendees_attendees_status";
	private static final String visit_attendees_sdt = "visit_attendees_sdt";
	private static final String visit_attendees_udt = "visit_attendees_udt";
	private static final String visit_attendees_sub_image = "visit_attendees_sub_image";

	private static final String offline_message = "offline_message";
	private static final String offline_type = "offline_type";
	private static final String offline_groupId = "offline_groupId";
	private static final String offline_from = "offline_from";
	private static final String offline_sendername = "offline_sender_name";
	private static final String offline_senderid = "offline_sender_id";
	private static final String offline_receiverId = "offline_receiver_Id";
	private static final String offline_profileimageurl = "offline_profileimageurl";
	private static final String offline_timestamp = "offline_timestamp";
	private static final String offline_seen = "offline_seen";
	private static final String offline_messages_serial_id = "offline_messages_serial_id";
	private static final String offline_messageImage = "offline_messageImage";
	private static final String offline_timeForWeb = "offline_timeForWeb";

	/**
	 * Column that AddMessages fills with the id built from each message's timestamp. Changing the
	 * value changes the SQL column name used there.
	 */
	private static final String messages_serial_id = "Messages_serial_ID";
	private static final String message = "Message";
	private static final String type = "type";
	private static final String sit_mem_id = "sit_mem_id";
	private static final String sit_status = "sit_status";

	private static final String senderid = "sender_ID";
	private static final String receiverId = "receiver_ID";
	private static final String timestamp = "timestamp";
	private static final String userid = "userid";
	private static final String whichapp = "whichapp";
	private static final String plattype = "plattype";
	private static final String team_id = "team_id";
	private static final String sub_id = "sub_id";
	private static final String sub_image = "sub_image";
	private static final String sub_provider_ident = "sub_provider_ident";
	private static final String report_time = "report_time";

	private static final String sit_id = "sit_id";
	private static final String sit_org_id = "sit_org_id";
	private static final String sit_sub_id = "sit_sub_id";
	private static final String sit_description = "sit_description";
	private static final String sit_attachement = "sit_attachement";
	private static final String sit_udt = "sit_udt";
	private static final String sitrep_orgid = "sitrep_orgid";
	private static final String sitrep_plattype = "sitrep_plattype";
	private static final String sitrep_userid = "sitrep_userid";
	private static final String sitrep_whichapp = "sitrep_whichapp";

	private static final String update_doctor_location_loctype = "update_doctor_location_loctype";
	private static final String update_doctor_location_locdesc = "update_doctor_location_locdesc";
	private static final String update_doctor_location_loctext = "update_doctor_location_loctext";
	private static final String update_doctor_location_lat = "update_doctor_location_lat";
	private static final String update_doctor_location_lon = "update_doctor_location_lon";
	private static final String update_doctor_location_loc_city = "update_doctor_location_loc_city";
	private static final String update_doctor_location_loc_area = "update_doctor_location_loc_area";
	private static final String update_doctor_location_loc_id = "update_doctor_location_loc_id ";
	private static final String update_doctor_location_f_type = "update_doctor_location_f_type";
	private static final String update_doctor_location_f_key = "update_doctor_location_f_key";

	private static final String sendername = "sender_name";
	private static final String profileimageurl = "profileimageurl";
	private static final String timestamp_show = "timestamp_show";
	private static final String seen_show = "seen_show";
	private static final String timeForWeb_show = "timeForWeb_show";
	private static final String senderid_show = "sender_ID_show";
	private static final String receiverId_show = "receiver_ID_show";
	private static final String message_show = "Message_show";
	private static final String type_show = "type_show";
	private static final String messageImage_show = "messageImage_show";
	private static final String sendername_show = "sender_name_show";
	private static final String profileimageurl_show = "profileimageurl_show";
	private static final String messageImage = "messageImage";
	private static final String timeForWeb = "timeForWeb";
	private static final String seen = "seen";
	private static final String messages_serial_id_show = "Messages_serial_ID_show";

	public DataBaseHelper(Context context) {
		// SQLiteOpenHelper compares this version with the one stored in the database file. Raising
		// it runs the upgrade path on existing installs. Lowering it fails unless downgrade is
		// handled.
		super(context, ".stpharma.db", null, 1);

	}

/**
 * Owns the local SQLite schema: cached server lists plus queue tables that hold pending adds,
 * edits and deletes.
 */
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
        db.execSQL("CREATE TABLE Edit_Attendee_Table (edit_attendee_visit_id VARCHAR,edit_attendee_attend_id VARCHAR,edit_attendee_mem_type VARCHAR, UNIQUE(edit_attendee_visit_id,edit_attendee_attend_id))");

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
        db.execSQL("CREATE TABLE Dealer_Edit_Table (Dealer_Edit_dealer_id VARCHAR,Dealer_Edit_distributor_id VARCHAR,Dealer_Edit_dealer_name VARCHAR,Dealer_Edit_dealer_email VARCHAR,Dealer_Edit_dealer_fax VARCHAR,Dealer_Edit_dealer_contact VARCHAR,Dealer_Edit_deal_poc_name VARCHAR,Dealer_Edit_deal_poc_contact VARCHAR,Dealer_Edit_deal_poc_email VARCHAR,Dealer_Edit_time UNIQUE PRIMARY KEY)");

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
        db.execSQL("CREATE TABLE Distributor_Location_List_Table (Distributor_Location_List_loc_id UNIQUE PRIMARY KEY,Distributor_Location_List_loc_city VARCHAR,Distributor_Location_List_loc_area VARCHAR,Distributor_Location_List_loclat VARCHAR,Distributor_Location_List_loclon VARCHAR,Distributor_Location_List_loctext VARCHAR,Distributor_Location_List_locdesc VARCHAR,Distributor_Location_List_loctype VARCHAR,Distributor_Location_List_locsdt VARCHAR,Distributor_Location_List_locudt VARCHAR,Distributor_Location_List_loc_city_name VARCHAR,Distributor_Location_List_distributor_id VARCHAR,Distributor_Location_List_distributor_name VARCHAR)");

        //Tables for Add New Distributor
        db.execSQL("CREATE TABLE Distributor_Add_Table (Distributor_Add_distributor_name VARCHAR,Distributor_Add_distributor_email VARCHAR,Distributor_Add_distributor_fax VARCHAR,Distributor_Add_distributor_contact VARCHAR,Distributor_Add_dist_poc_name VARCHAR,Distributor_Add_dist_poc_contact VARCHAR,Distributor_Add_dist_poc_email VARCHAR,Distributor_Add_Distributor_ID VARCHAR,Distributor_Add_time UNIQUE PRIMARY KEY)");

        //Tables for Orders and Products
        db.execSQL("CREATE TABLE Order_List_Table (Order_List_order_id UNIQUE PRIMARY KEY,Order_List_foreign_type VARCHAR,Order_List_order_sdt VARCHAR,Order_List_order_status VARCHAR,Order_List_distributor_id VARCHAR,Order_List_distributor_name VARCHAR,Order_List_dealer_id VARCHAR,Order_List_dealer_name VARCHAR)");
        // Keyed by the order line's own id, so each order keeps its lines of a product.
        db.execSQL("CREATE TABLE Order_Detail_Table (Order_Detail_inv_product_id VARCHAR,Order_Detail_inv_product_sku VARCHAR,Order_Detail_inv_product_name VARCHAR,Order_Detail_order_qty VARCHAR,Order_Detail_order_details_id UNIQUE PRIMARY KEY,Order_Detail_order_details_sdt VARCHAR,Order_Detail_order_details_udt VARCHAR,Order_Detail_inv_media_img_path VARCHAR,Order_Detail_order_id VARCHAR)");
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
	 * Writes each contact as one text-valued row in Contact_Table. Rows are inserted one at a time
	 * with no enclosing transaction, so an exception part-way keeps the earlier rows and skips the
	 * rest.
	 */
	public boolean AddContacts(ArrayList<ContactModel> contacts) {
		long id = 0;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			// A null list throws here, inside the try. The exception is only printed, and the
			// method still returns true.
			Log.e("SizeAddDB", String.valueOf(contacts.size()));
			for (int i = 0; i < contacts.size(); i++) {
				ContentValues values = new ContentValues();
				// String.valueOf turns a null reference into the text "null", not SQL NULL. The
				// same applies to every column written below.
				values.put("contact_id",
						String.valueOf(contacts.get(i).contact_id));
				values.put("sub_id",
						String.valueOf(contacts.get(i).sub_id));
				values.put("contact_sub_id",
						String.valueOf(contacts.get(i).contact_sub_id));
				values.put("contact_name",
						String.valueOf(contacts.get(i).contact_name));
				values.put("contact_party",
						String.valueOf(contacts.get(i).contact_party));
				values.put("contact_sdt",
						String.valueOf(contacts.get(i).contact_sdt));
				values.put("contact_udt",
						String.valueOf(contacts.get(i).contact_udt));
				values.put("contact_edt",
						String.valueOf(contacts.get(i).contact_edt));
				values.put("contact_status",
						String.valueOf(contacts.get(i).contact_status));
				values.put("sub_image",
						String.valueOf(contacts.get(i).sub_image));
				values.put("contact_prov_id",
						String.valueOf(contacts.get(i).contact_prov_id));
				values.put("sub_provider_ident",
						String.valueOf(contacts.get(i).sub_provider_ident));
				// The model's team fields go into contact_team_* columns, so field names and
				// column names differ from here on.
				values.put("contact_team_id",
						String.valueOf(contacts.get(i).team_id));
				values.put("contact_team_name",
						String.valueOf(contacts.get(i).team_name));
				values.put("contact_team_desc",
						String.valueOf(contacts.get(i).team_desc));
				values.put("contact_team_creater_id",
						String.valueOf(contacts.get(i).team_creater_id));
				values.put("contact_isGroup",
						String.valueOf(contacts.get(i).isGroup));
				// CONFLICT_REPLACE deletes any row that violates a uniqueness constraint and then
				// inserts this one, so re-adding a contact overwrites it instead of failing. A
				// failed insert returns -1.
				id = db.insertWithOnConflict("Contact_Table",
						null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This closes the helper's cached connection. The next getWritableDatabase call opens
			// a new one.
			db.close();
		}
		// Only the last insert's result is checked. An empty list, or an exception before the
		// first insert, leaves id at 0 and returns true.
		return id != -1;
	}

	/**
	 * Stores one edited practice timing in Edit_Doctor_Timing_Table, replacing any conflicting
	 * row. A null model throws inside the try and returns true.
	 */
	public boolean AddEditedTiming(PracticeTimingModel model) {
		long id = 0;
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			ContentValues values = new ContentValues();
			values.put("edit_timing_clinic_id",
					String.valueOf(model.clinic_id));
			// Morning times come from from_time/to_time and evening times from
			// from_time_1/to_time_1. Mixing up the pairs would swap the two sessions.
			values.put("edit_timing_morning_from_time",
					String.valueOf(model.from_time));
			values.put("edit_timing_morning_to_time",
					String.valueOf(model.to_time));
			values.put("edit_timing_evening_from_time ",
					String.valueOf(model.from_time_1));
			values.put("edit_timing_evening_to_time",
					String.valueOf(model.to_time_1));
			values.put("edit_timing_mon",
					String.valueOf(model.timing_mon));
			values.put("edit_timing_tue",
					String.valueOf(model.timing_tue));
			values.put("edit_timing_wed",
					String.valueOf(model.timing_wed));
			values.put("edit_timing_thu",
					String.valueOf(model.timing_thu));
			values.put("edit_timing_fri",
					String.valueOf(model.timing_fri));
			values.put("edit_timing_sat",
					String.valueOf(model.timing_sat));
			values.put("edit_timing_sun",
					String.valueOf(model.timing_sun));
			values.put("edit_timing_doctor_id",
					String.valueOf(model.doctor_id));
			values.put("edit_timing_loc_details",
					String.valueOf(model.timing_loc_details));
			values.put("edit_timing_poc_name",
					String.valueOf(model.poc_name));
			values.put("edit_timing_poc_contact",
					String.valueOf(model.poc_contact));
			values.put("edit_timing_poc_email",
					String.valueOf(model.poc_email));
			values.put("edit_timing_id",
					String.valueOf(model.timing_id));

			id = db.insertWithOnConflict(
					"Edit_Doctor_Timing_Table", null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return id != -1;
	}

	/**
	 * Stores the nine shared message fields per item in Group_Messages_table. Receiver id, seen
	 * flag and message image are not written here, unlike AddMessages.
	 */
	public boolean AddGroupMessages(List<Messages> GroupMessages) {
		long id = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < GroupMessages.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("group_message", String
						.valueOf(GroupMessages.get(i).getMessage()));
				values.put("group_type", String
						.valueOf(GroupMessages.get(i).getType()));
				values.put("group_groupId", String
						.valueOf(GroupMessages.get(i).getGroupId()));
				values.put("group_from", String
						.valueOf(GroupMessages.get(i).getFrom()));
				values.put("group_sender_name", String
						.valueOf(GroupMessages.get(i).getSendername()));
				values.put("group_sender_id", String
						.valueOf(GroupMessages.get(i).getSenderId()));
				values.put("group_profileimageurl", String
						.valueOf(GroupMessages.get(i).getProfileimageurl()));
				values.put("group_timestamp", String
						.valueOf(GroupMessages.get(i).getTimestamp()));
				values.put("group_timeForWeb", String
						.valueOf(GroupMessages.get(i).getTimeForWeb()));
				// Each row commits on its own, so a failure mid-list keeps the rows already
				// written. The return value reflects only the last insert.
				id = db.insertWithOnConflict("Group_Messages_table",
						null, values, SQLiteDatabase.CONFLICT_REPLACE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return id != -1;
	}

	/**
	 * Same fields as AddGroupMessages, but written to Group_Offline_Messages_table under
	 * group_offline_ column names. Keep both field lists in step.
	 */
	public boolean AddGroupOfflineMessages(List<Messages> GroupMessages) {
		long id = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < GroupMessages.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("group_offline_message", String
						.valueOf(GroupMessages.get(i).getMessage()));
				values.put("group_offline_type", String
						.valueOf(GroupMessages.get(i).getType()));
				values.put("group_offline_groupId", String
						.valueOf(GroupMessages.get(i).getGroupId()));
				values.put("group_offline_from", String
						.valueOf(GroupMessages.get(i).getFrom()));
				values.put("group_offline_sender_name",
						String.valueOf(GroupMessages.get(i).getSendername()));
				values.put("group_offline_sender_id", String
						.valueOf(GroupMessages.get(i).getSenderId()));
				values.put("group_offline_profileimageurl",
						String.valueOf(GroupMessages.get(i)
								.getProfileimageurl()));
				values.put("group_offline_timestamp", String
						.valueOf(GroupMessages.get(i).getTimestamp()));
				values.put("group_offline_timeForWeb", String
						.valueOf(GroupMessages.get(i).getTimeForWeb()));
				id = db.insertWithOnConflict(
						"Group_Offline_Messages_table", null, values,
						SQLiteDatabase.CONFLICT_REPLACE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return id != -1;
	}

	/**
	 * Saves one location row. location_time must contain a space, a time part with two colons
	 * after it and a date part with two hyphens before it. Otherwise the split below throws,
	 * nothing is inserted, and the method returns true because id is still 0.
	 */
	public boolean AddLocation(LocationModelForDB locationModelForDB) {

		long id = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			// Worked example: "11-22-33 04:05:06" gives time parts 04,05,06, the whole time
			// "04:05:06" and date parts 11,22,33. The id is "040506" + "04:05:06" + "112233" =
			// "04050604:05:06112233".
			String[] raw = locationModelForDB.location_time.split("\\ ");
			String date = raw[0];
			String time_raw = raw[1];
			String[] time = time_raw.split("\\:");
			String[] only_date = date.split("\\-");
			// The id depends only on location_time, so two records with the same time string, even
			// for different users, get the same id.
			String location_table_id = "" + time[0] + time[1] + time[2]
					+ raw[1] + only_date[0] + only_date[1] + only_date[2];

			ContentValues values = new ContentValues();
			values.put("location_table_id",
					location_table_id);
			values.put("userid",
					String.valueOf(locationModelForDB.userid));
			values.put("loctype",
					String.valueOf(locationModelForDB.loctype));
			values.put("team_id",
					String.valueOf(locationModelForDB.team_id));
			values.put("member_id",
					String.valueOf(locationModelForDB.member_id));
			values.put("org_id",
					String.valueOf(locationModelForDB.org_id));
			values.put("lat",
					String.valueOf(locationModelForDB.lat));
			values.put("lon",
					String.valueOf(locationModelForDB.lon));
			values.put("loctext",
					String.valueOf(locationModelForDB.loctext));
			values.put("location_sub_id",
					String.valueOf(locationModelForDB.location_sub_id));
			values.put("plattype",
					String.valueOf(locationModelForDB.plattype));
			values.put("whichapp",
					String.valueOf(locationModelForDB.whichapp));
			values.put("inRadius",
					String.valueOf(locationModelForDB.inRadius));
			values.put("org_lat",
					String.valueOf(locationModelForDB.org_lat));
			values.put("org_lng",
					String.valueOf(locationModelForDB.org_lng));
			values.put("org_radius",
					String.valueOf(locationModelForDB.org_radius));
			// The raw time string is stored as well, separately from the id derived from it.
			values.put("location_time",
					String.valueOf(locationModelForDB.location_time));

			id = db.insertWithOnConflict("Location_Table",
					null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return id != -1;
	}

	/**
	 * Stores chat messages in Messages_table, one INSERT OR REPLACE per message. The row id is
	 * derived from the timestamp, so two messages with the same timestamp share an id.
	 */
	public boolean AddMessages(List<Messages> messages) {

		String query;

		SQLiteDatabase db = this.getWritableDatabase();
		try {
			for (int i = 0; i < messages.size(); i++) {

				// The timestamp must have at least three '+'-separated parts. The first part needs
				// two colons and the third needs two hyphens. Example: "04:05:06+7+11-22-33" gives
				// Chat_id "040506" + "7" + "112233" = "0405067112233".
				String[] raw = messages.get(i).getTimestamp().split("\\+");
				String time_raw = raw[0];
				// A timestamp with fewer than three '+' parts throws here. That ends the loop for
				// all later messages, while earlier ones stay written.
				String date = raw[2];
				String[] time = time_raw.split("\\:");
				String[] only_date = date.split("\\-");
				String Chat_id = "" + time[0] + time[1] + time[2] + raw[1]
						+ only_date[0] + only_date[1] + only_date[2];

				Log.e("Splitted Time", Chat_id);

				ContentValues values = new ContentValues();

				// values are bound as arguments so quotes in message text cannot break the statement
				query = "INSERT OR REPLACE INTO Messages_table("
						+ messages_serial_id + "," + message + "," + type + ","
						+ "group_ID" + "," + "message_from"
						+ "," + sendername + "," + senderid + "," + profileimageurl
						+ "," + timestamp + "," + receiverId + "," + seen + ","
						+ messageImage + "," + timeForWeb + ")"
						+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";

				// Each execSQL commits on its own because there is no surrounding transaction.
				db.execSQL(query, new Object[] {
						Chat_id,
						String.valueOf(messages.get(i).getMessage()),
						String.valueOf(messages.get(i).getType()),
						String.valueOf(messages.get(i).getGroupId()),
						String.valueOf(messages.get(i).getFrom()),
						String.valueOf(messages.get(i).getSendername()),
						String.valueOf(messages.get(i).getSenderId()),
						String.valueOf(messages.get(i).getProfileimageurl()),
						String.valueOf(messages.get(i).getTimestamp()),
						String.valueOf(messages.get(i).getReceiverId()),
						String.valueOf(messages.get(i).isSeen()),
						String.valueOf(messages.get(i).getMessageImage()),
						String.valueOf(messages.get(i).getTimeForWeb()) });

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}

		// Always returns true, even when the loop stopped on an exception, so callers cannot tell
		// from it whether any message was stored.
		return true;
	}

/**
 * Each add method opens the writable database, writes its rows with one insert per row and no
 * enclosing transaction, and closes the database in finally. Rows written before an exception stay
 * stored. Closing here also closes the connection the helper caches, so the next
 * getWritableDatabase call reopens it.
 */
    /**
     * Stores one sitrep row. It returns false only when SQLite reports -1 for the insert.
     */
    public boolean AddSitrep(SitrepModelForDB sitrepModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;
        try {
            ContentValues values = new ContentValues();

            // String.valueOf turns a null field into the text "null", not SQL NULL. This holds for
            // every put in this class.
            values.put("sitrep_userid", String.valueOf(sitrepModel.sitrep_userid));
            values.put("sitrep_plattype", String.valueOf(sitrepModel.sitrep_plattype));
            values.put("sitrep_whichapp", String.valueOf(sitrepModel.sitrep_whichapp));
            values.put("sitrep_orgid", String.valueOf(sitrepModel.sitrep_orgid));
            values.put("situation_desc", String.valueOf(sitrepModel.situation_desc));
            values.put("situation_address", String.valueOf(sitrepModel.situation_address));
            values.put("situation_lat", String.valueOf(sitrepModel.situation_lat));
            values.put("situation_lng", String.valueOf(sitrepModel.situation_lng));
            values.put("file", String.valueOf(sitrepModel.file));
            values.put("report_time", String.valueOf(sitrepModel.report_time));
            // CONFLICT_REPLACE deletes any row that clashes on a unique column before inserting.
            // Sending the same record again updates it instead of failing.
            id = db.insertWithOnConflict("Sitrep_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // id keeps its initial 0 if the insert is never reached, which leads to a true result.
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores received messages for display. It always returns true, even when the loop stops
     * early.
     */
    public boolean AddMessages_Show(List<Messages> messages) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            for (int i = 0; i < messages.size(); i++) {
                ContentValues values = new ContentValues();
                // The timestamp must split on '+' into at least three parts: "hh:mm:ss", a middle
                // part, and a date made of three '-' separated fields. With fewer parts, the
                // indexing below throws. The catch then ends the whole loop, so the remaining
                // messages are not stored.
                String[] splitTimeStamp = messages.get(i).getTimestamp().split("\\+");
                String SystemTimeStamp = splitTimeStamp[0];
                String CPS_DATE = splitTimeStamp[2];
                String splitnow[] = SystemTimeStamp.split("\\:");
                String splitcc[] = CPS_DATE.split("\\-");
                // Serial id built from the time, offset and date parts of the timestamp
                String splitTimeStamp1 = splitnow[0] + splitnow[1] + splitnow[2] + splitTimeStamp[1] + splitcc[0] + splitcc[1] + splitcc[2];
                Log.e("Splitted Time", splitTimeStamp1);
                values.put("messageImage", String.valueOf(messages.get(i).getMessageImage()));

                // INSERT OR REPLACE replaces any existing row that clashes on a unique column.
                // Messages that produce the same serial can therefore overwrite each other instead
                // of adding a row.
                db.execSQL("INSERT OR REPLACE INTO Messages_table_show(Messages_serial_ID_show,Message_show,type_show,group_ID_show,message_from_show,sender_name_show,sender_ID_show" +
                        ",profileimageurl_show,timestamp_show,receiver_ID_show,seen_show,messageImage_show," +
                        "timeForWeb_show)" +

                        "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        new Object[]{splitTimeStamp1, String.valueOf(messages.get(i).getMessage()),
                                String.valueOf(messages.get(i).getType()), String.valueOf(messages.get(i).getGroupId()), String.valueOf(messages.get(i).getFrom()),
                                String.valueOf(messages.get(i).getSendername()), String.valueOf(messages.get(i).getSenderId()), String.valueOf(messages.get(i).getProfileimageurl()), String.valueOf(messages.get(i).getTimestamp()), String.valueOf(messages.get(i).getReceiverId()),
                                String.valueOf(messages.get(i).isSeen()), String.valueOf(messages.get(i).getMessageImage()), String.valueOf(messages.get(i).getTimeForWeb())});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }

        return true;

    }

    /**
     * Queues messages in Offline_Messages_table. Only the id of the last insert decides the
     * result. An empty list leaves id at 0 and returns true.
     */
    public boolean AddOfflineMessages(List<Messages> messages) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < messages.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("offline_message", String.valueOf(messages.get(i).getMessage()));
                values.put("offline_type", String.valueOf(messages.get(i).getType()));
                values.put("offline_groupId", String.valueOf(messages.get(i).getGroupId()));
                values.put("offline_from", String.valueOf(messages.get(i).getFrom()));
                values.put("offline_sender_name", String.valueOf(messages.get(i).getSendername()));
                values.put("offline_sender_id", String.valueOf(messages.get(i).getSenderId()));
                values.put("offline_profileimageurl", String.valueOf(messages.get(i).getProfileimageurl()));
                values.put("offline_timestamp", String.valueOf(messages.get(i).getTimestamp()));
                values.put("offline_receiver_Id", String.valueOf(messages.get(i).getReceiverId()));
                values.put("offline_seen", String.valueOf(messages.get(i).isSeen()));
                values.put("offline_timeForWeb", String.valueOf(messages.get(i).getTimeForWeb()));


                id = db.insertWithOnConflict("Offline_Messages_table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores visit agenda rows keyed by the agenda visit id.
     */
    public boolean addAgenda(ArrayList<PlanDetailModel> agenda) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            // This ContentValues is created once and reused for every row. Each iteration must put
            // every column again, or the previous item's value would be carried into this row.
            ContentValues values = new ContentValues();
            for (int i = 0; i < agenda.size(); i++) {
                values.put("visit_agenda_id", String.valueOf(agenda.get(i).agenda_visit_id)); //agenda visit id
                values.put("visit_agenda_visit_id", String.valueOf(agenda.get(i).visit_id)); //visit id
                values.put("visit_agenda_mem_id", String.valueOf(agenda.get(i).mem_id));
                values.put("visit_agenda_mem_name", String.valueOf(agenda.get(i).mem_name));
                values.put("visit_agenda_creater_id", String.valueOf(agenda.get(i).creater_id));
                values.put("visit_agenda_agenda_title", String.valueOf(agenda.get(i).agenda_title));
                values.put("visit_agenda_desc", String.valueOf(agenda.get(i).agenda_desc));
                values.put("visit_agenda_type", String.valueOf(agenda.get(i).agenda_type));
                values.put("visit_agenda_sdt", String.valueOf(agenda.get(i).sdt));
                values.put("visit_agenda_udt", String.valueOf(agenda.get(i).udt));
                values.put("visit_agenda_sub_image", String.valueOf(agenda.get(i).sub_image));

                // A -1 from an earlier row is overwritten by this assignment. Only the last row's
                // outcome reaches the return value.
                id = db.insertWithOnConflict("Visit_Agenda_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }


    /**
     * Stores the city lookup list. An empty list inserts nothing and returns true.
     */
    public boolean addAllCities(ArrayList<AllCitiesModel> all_cities) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < all_cities.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("city_id", String.valueOf(all_cities.get(i).city_id));
                values.put("city_name", String.valueOf(all_cities.get(i).city_name));

                // With CONFLICT_REPLACE, a city whose unique key is already stored is replaced, so
                // repeated syncs do not duplicate it.
                id = db.insertWithOnConflict("City_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores break definitions for an organisation, one row per BreakModel.
     */
    public boolean addAllBreak(ArrayList<BreakModel> break_table) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < break_table.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Break_break_id", String.valueOf(break_table.get(i).break_id));
                values.put("Break_org_id", String.valueOf(break_table.get(i).org_id));
                values.put("Break_break_name", String.valueOf(break_table.get(i).break_name));
                values.put("Break_break_desc", String.valueOf(break_table.get(i).break_desc));
                values.put("Break_is_paid", String.valueOf(break_table.get(i).is_paid));
                values.put("Break_start_time", String.valueOf(break_table.get(i).start_time));
                values.put("Break_end_time", String.valueOf(break_table.get(i).end_time));
                values.put("Break_break_duration", String.valueOf(break_table.get(i).break_duration));
                id = db.insertWithOnConflict("Break_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores doctor locations, one row per LocationModel. The result reflects only the last
     * insert.
     */
    public boolean addAllDoctorsLocation(ArrayList<LocationModel> location_table) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < location_table.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("doctor_location_loc_id", String.valueOf(location_table.get(i).loc_id));
                values.put("doctor_location_sub_id", String.valueOf(location_table.get(i).sub_id));

                values.put("doctor_location_org_id", String.valueOf(location_table.get(i).org_id));

                values.put("doctor_location_mem_id ", String.valueOf(location_table.get(i).mem_id));
                values.put("doctor_location_team_id", String.valueOf(location_table.get(i).team_id));
                values.put("doctor_location_loclat", String.valueOf(location_table.get(i).loclat));
                values.put("doctor_location_loclon", String.valueOf(location_table.get(i).loclon));
                values.put("doctor_location_loctext", String.valueOf(location_table.get(i).loctext));
                values.put("doctor_location_locdesc", String.valueOf(location_table.get(i).locdesc));
                values.put("doctor_location_loctype", String.valueOf(location_table.get(i).loctype));
                values.put("doctor_location_locsdt", String.valueOf(location_table.get(i).locsdt));
                values.put("doctor_location_locudt", String.valueOf(location_table.get(i).locudt));
                values.put("doctor_location_loc_city", String.valueOf(location_table.get(i).loc_city));
                values.put("doctor_location_loc_area ", String.valueOf(location_table.get(i).loc_area));
                values.put("doctor_location_loc_city_name", String.valueOf(location_table.get(i).loc_city_name));
                values.put("doctor_location_doctor_id ", String.valueOf(location_table.get(i).doc_id));

                id = db.insertWithOnConflict("Doctor_Location_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores locations for an organisation into Location_Table_By_Org_Id. It follows the same
     * replace-on-conflict rule as the other add methods.
     */
    public boolean addAllLocationFromPlaces(ArrayList<AllLocationsModel> location_table) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < location_table.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("location_by_org_loc_id", String.valueOf(location_table.get(i).loc_id));
                values.put("location_by_org_sub_id", String.valueOf(location_table.get(i).sub_id));

                values.put("location_by_org_org_id", String.valueOf(location_table.get(i).org_id));

                values.put("location_by_org_mem_id ", String.valueOf(location_table.get(i).mem_id));
                values.put("location_by_org_team_id", String.valueOf(location_table.get(i).team_id));
                values.put("location_by_org_loclat", String.valueOf(location_table.get(i).loclat));
                values.put("location_by_org_loclon", String.valueOf(location_table.get(i).loclon));
                values.put("location_by_org_loctext", String.valueOf(location_table.get(i).loctext));
                values.put("location_by_org_locdesc", String.valueOf(location_table.get(i).locdesc));
                values.put("location_by_org_loctype", String.valueOf(location_table.get(i).loctype));
                values.put("location_by_org_locsdt", String.valueOf(location_table.get(i).locsdt));
                values.put("location_by_org_locudt", String.valueOf(location_table.get(i).locudt));
                values.put("location_by_org_loc_city", String.valueOf(location_table.get(i).loc_city));
                values.put("location_by_org_loc_area ", String.valueOf(location_table.get(i).loc_area));
                values.put("location_by_org_city_id ", String.valueOf(location_table.get(i).city_id));

                id = db.insertWithOnConflict("Location_Table_By_Org_Id", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores doctors with their grade and speciality ids and titles, one row per DoctorModel.
     */
    public boolean addAllDoctor(ArrayList<DoctorModel> all_doctor) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < all_doctor.size(); i++) {
                ContentValues values = new ContentValues();
                String.valueOf(all_doctor.get(i).doctor_id);

                values.put("Doctor_doctor_id", String.valueOf(all_doctor.get(i).doctor_id));
                values.put("Doctor_doctor_name", String.valueOf(all_doctor.get(i).doctorName));
                values.put("Doctor_grade_title", String.valueOf(all_doctor.get(i).grade_title));
                values.put("Doctor_speciality_title", String.valueOf(all_doctor.get(i).speciality_title));
                values.put("Doctor_speciality_id", String.valueOf(all_doctor.get(i).speciality_id));
                values.put("Doctor_grade_id", String.valueOf(all_doctor.get(i).grade_id));
                values.put("Doctor_employee_id", String.valueOf(all_doctor.get(i).doctor_employee_id));

                id = db.insertWithOnConflict("Doctor_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores practice timings. Each row carries the doctor and location ids plus copied location
     * and contact details.
     */
    public boolean addAllTiming(ArrayList<PracticeTimingModel> timing) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < timing.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Timing_timing_id", String.valueOf(timing.get(i).timing_id));
                values.put("Timing_doctor_id", String.valueOf(timing.get(i).doctor_id));
                values.put("Timing_loc_id", String.valueOf(timing.get(i).loc_id));
                values.put("Timing_timing_loc_details", String.valueOf(timing.get(i).timing_loc_details));
                values.put("Timing_timing_mon", String.valueOf(timing.get(i).timing_mon));
                values.put("Timing_timing_tue", String.valueOf(timing.get(i).timing_tue));
                values.put("Timing_timing_wed", String.valueOf(timing.get(i).timing_wed));
                values.put("Timing_timing_thu", String.valueOf(timing.get(i).timing_thu));
                values.put("Timing_timing_fri", String.valueOf(timing.get(i).timing_fri));
                values.put("Timing_timing_sat", String.valueOf(timing.get(i).timing_sat));
                values.put("Timing_timing_sun", String.valueOf(timing.get(i).timing_sun));
                // from_time and to_time fill the morning columns. from_time_1 and to_time_1 below
                // fill the evening columns.
                values.put("Timing_morning_from_time", String.valueOf(timing.get(i).from_time));
                values.put("Timing_morning_to_time", String.valueOf(timing.get(i).to_time));
                values.put("Timing_evening_from_time", String.valueOf(timing.get(i).from_time_1));
                values.put("Timing_evening_to_time", String.valueOf(timing.get(i).to_time_1));
                values.put("Timing_timing_status", String.valueOf(timing.get(i).timing_status));
                values.put("Timing_timing_sdt", String.valueOf(timing.get(i).timing_sdt));
                values.put("Timing_timing_udt", String.valueOf(timing.get(i).timing_udt));
                values.put("Timing_timing_edt", String.valueOf(timing.get(i).timing_edt));
                values.put("Timing_loc_text", String.valueOf(timing.get(i).loc_text));
                values.put("Timing_loc_desc", String.valueOf(timing.get(i).loc_desc));
                values.put("Timing_loc_area", String.valueOf(timing.get(i).loc_area));
                values.put("Timing_loc_city", String.valueOf(timing.get(i).loc_city));
                values.put("Timing_loc_type", String.valueOf(timing.get(i).loc_type));
                values.put("Timing_loc_lat", String.valueOf(timing.get(i).loc_lat));
                values.put("Timing_loc_lon", String.valueOf(timing.get(i).loc_lon));
                values.put("Timing_poc_name", String.valueOf(timing.get(i).poc_name));
                values.put("Timing_poc_contact", String.valueOf(timing.get(i).poc_contact));
                values.put("Timing_poc_email", String.valueOf(timing.get(i).poc_email));


                id = db.insertWithOnConflict("Doctor_Timing_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores the distributor id and name lookup.
     */
    public boolean addAllDistributorLookup(ArrayList<DistributorAllModel> distributor) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < distributor.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Distributor_Lookup_distributor_id", String.valueOf(distributor.get(i).distributor_id));
                values.put("Distributor_Lookup_distributor_name", String.valueOf(distributor.get(i).distributor_name));


                id = db.insertWithOnConflict("Distributor_Lookup_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }


    }

    /**
     * Stores the doctor qualification lookup with its status and the sdt, udt and edt fields.
     */
    public boolean addAllQualifications(ArrayList<DoctorQualificationModel> doctor_qualifications) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < doctor_qualifications.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("qualification_id", String.valueOf(doctor_qualifications.get(i).qualification_id));
                values.put("qualification_title", String.valueOf(doctor_qualifications.get(i).qualification_title));
                values.put("qualification_status", String.valueOf(doctor_qualifications.get(i).qualification_status));
                values.put("qualification_sdt", String.valueOf(doctor_qualifications.get(i).qualification_sdt));
                values.put("qualification_udt", String.valueOf(doctor_qualifications.get(i).qualification_udt));
                values.put("qualification_edt", String.valueOf(doctor_qualifications.get(i).qualification_edt));

                id = db.insertWithOnConflict("Qualification_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }

    }

    /**
     * Stores the doctor grading lookup. Rows are replaced when they clash on a unique column.
     */
    public boolean addAllGradings(ArrayList<DoctorGradingModel> gradings) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < gradings.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("grade_id", String.valueOf(gradings.get(i).grade_id));
                values.put("grade_title", String.valueOf(gradings.get(i).grade_title));
                values.put("grade_status", String.valueOf(gradings.get(i).grade_status));
                values.put("grade_sdt", String.valueOf(gradings.get(i).grade_sdt));
                values.put("grade_udt", String.valueOf(gradings.get(i).grade_udt));

                id = db.insertWithOnConflict("Grading_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }

    }

    /**
     * Stores the doctor speciality lookup. Rows are replaced when they clash on a unique column.
     */
    public boolean addAllSpecialities(ArrayList<DoctorSpecialitiesModel> specialities) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < specialities.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("speciality_id", String.valueOf(specialities.get(i).speciality_id));
                values.put("speciality_title", String.valueOf(specialities.get(i).speciality_title));
                values.put("speciality_status", String.valueOf(specialities.get(i).speciality_status));
                values.put("speciality_sdt", String.valueOf(specialities.get(i).speciality_sdt));
                values.put("speciality_udt", String.valueOf(specialities.get(i).speciality_udt));

                id = db.insertWithOnConflict("Speciality_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }

    }

    /**
     * Stores the organisation record into Org_Table.
     */
    public boolean addAllOrg(ArrayList<OrgModel> org) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            // Only the first organisation is stored
            for (int i = 0; i < 1; i++) {
                ContentValues values = new ContentValues();
                // An empty list makes get(0) throw. The catch swallows it, nothing is inserted,
                // and id stays 0, so the method returns true.
                values.put("Org_org_id", String.valueOf(org.get(i).org_id));
                values.put("Org_org_name", String.valueOf(org.get(i).org_name));
                values.put("Org_org_desc", String.valueOf(org.get(i).org_desc));
                values.put("Org_org_logo", String.valueOf(org.get(i).org_logo));

                id = db.insertWithOnConflict("Org_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }

    }

    /**
     * Stores notifications, one row per NotificationModel. The result reflects only the last
     * insert.
     */
    public boolean addAllNotifications(ArrayList<NotificationModel> notifications) {
        SQLiteDatabase db = this.getWritableDatabase();
        long id = 0;

        try {
            for (int i = 0; i < notifications.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("Notification_notification_id", String.valueOf(notifications.get(i).notification_id));
                values.put("Notification_notification_title", String.valueOf(notifications.get(i).notification_title));
                values.put("Notification_notification_text", String.valueOf(notifications.get(i).notification_text));
                values.put("Notification_notification_status", String.valueOf(notifications.get(i).notification_status));
                values.put("Notification_notification_type", String.valueOf(notifications.get(i).notification_type));
                values.put("Notification_notification_udt", String.valueOf(notifications.get(i).notification_udt));
                values.put("Notification_sub_image", String.valueOf(notifications.get(i).sub_image));

                id = db.insertWithOnConflict("Notification_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (id == -1) {

            return false;

        } else {

            return true;
        }

    }

/**
 * Writes app data into local SQLite tables, one table per method. Every method opens the writable
 * database, inserts with CONFLICT_REPLACE, closes the database and returns true unless the last
 * insert it made returned -1.
 */
    public boolean addAllTimingToBeShown(ArrayList<PracticeTimingModel> timing_model) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {
            // Each insert commits on its own because there is no transaction around the loop. If
            // row 3 of 5 throws, rows 1 and 2 stay written and rows 4 and 5 are never tried.
            for (int i = 0; i < timing_model.size(); i++) {
                ContentValues contentValues = new ContentValues();
                // String.valueOf on a null reference field stores the four-letter text "null", not
                // SQL NULL. Code that reads these rows back has to treat that text as empty.
                contentValues.put("Timing_doctor_id_to_be_shown ", String.valueOf(timing_model.get(i).doctor_id));
                contentValues.put("Timing_timing_id_to_be_shown ", String.valueOf(timing_model.get(i).timing_id));
                contentValues.put("Timing_loc_id_to_be_shown ", String.valueOf(timing_model.get(i).loc_id));
                contentValues.put("Timing_timing_loc_details_to_be_shown ", String.valueOf(timing_model.get(i).timing_loc_details));
                contentValues.put("Timing_timing_mon_to_be_shown ", String.valueOf(timing_model.get(i).timing_mon));
                contentValues.put("Timing_timing_tue_to_be_shown ", String.valueOf(timing_model.get(i).timing_tue));
                contentValues.put("Timing_timing_wed_to_be_shown ", String.valueOf(timing_model.get(i).timing_wed));
                contentValues.put("Timing_timing_thu_to_be_shown ", String.valueOf(timing_model.get(i).timing_thu));
                contentValues.put("Timing_timing_fri_to_be_shown ", String.valueOf(timing_model.get(i).timing_fri));
                contentValues.put("Timing_timing_sat_to_be_shown ", String.valueOf(timing_model.get(i).timing_sat));
                contentValues.put("Timing_timing_sun_to_be_shown ", String.valueOf(timing_model.get(i).timing_sun));
                contentValues.put("Timing_morning_from_time_to_be_shown ", String.valueOf(timing_model.get(i).from_time));
                contentValues.put("Timing_morning_to_time_to_be_shown ", String.valueOf(timing_model.get(i).to_time));
                contentValues.put("Timing_evening_from_time_to_be_shown ", String.valueOf(timing_model.get(i).from_time_1));
                contentValues.put("Timing_evening_to_time_to_be_shown ", String.valueOf(timing_model.get(i).to_time_1));
                contentValues.put("Timing_timing_status_to_be_shown ", String.valueOf(timing_model.get(i).timing_status));
                contentValues.put("Timing_timing_sdt_to_be_shown ", String.valueOf(timing_model.get(i).timing_sdt));
                contentValues.put("Timing_timing_udt_to_be_shown ", String.valueOf(timing_model.get(i).timing_udt));
                contentValues.put("Timing_timing_edt_to_be_shown ", String.valueOf(timing_model.get(i).timing_edt));
                contentValues.put("Timing_loc_text_to_be_shown ", String.valueOf(timing_model.get(i).loc_text));
                contentValues.put("Timing_loc_desc_to_be_shown ", String.valueOf(timing_model.get(i).loc_desc));
                contentValues.put("Timing_loc_area_to_be_shown ", String.valueOf(timing_model.get(i).loc_area));
                contentValues.put("Timing_loc_city_to_be_shown ", String.valueOf(timing_model.get(i).loc_city));
                contentValues.put("Timing_loc_type_to_be_shown ", String.valueOf(timing_model.get(i).loc_type));
                contentValues.put("Timing_loc_lat_to_be_shown ", String.valueOf(timing_model.get(i).loc_lat));
                contentValues.put("Timing_loc_lon_to_be_shown ", String.valueOf(timing_model.get(i).loc_lon));
                contentValues.put("Timing_poc_name_to_be_shown ", String.valueOf(timing_model.get(i).poc_name));
                contentValues.put("Timing_poc_contact_to_be_shown ", String.valueOf(timing_model.get(i).poc_contact));
                contentValues.put("Timing_poc_email_to_be_shown ", String.valueOf(timing_model.get(i).poc_email));
                // With CONFLICT_REPLACE, a row that clashes with an existing one on a unique or
                // primary key deletes the old row and inserts this one. Sending the same record
                // twice leaves one copy holding the newer values.
                result = db.insertWithOnConflict("Doctor_Timing_Table_to_be_shown", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The close runs on every path, including after an exception. The next call to
            // getWritableDatabase opens the database again, so each method works with a freshly
            // opened handle.
            db.close();
        }
        // The return value reflects only the last insert made. With an empty list, or an exception
        // thrown before any insert, result is still 0, so the method returns true even though no
        // row was written.
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }



    /**
     * Stores one visit's schedule in Update_Visit_Table. The visit_id column is written like any
     * other column; whether it replaces an older row depends on the table's keys.
     */
    public boolean addAllUpdateVisits(PlanModel visit_model) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("update_visit_visit_id", String.valueOf(visit_model.visit_id));
            contentValues.put("update_visit_visit_title", String.valueOf(visit_model.visit_title));
            contentValues.put("update_visit_visit_desc", String.valueOf(visit_model.visit_desc));
            contentValues.put("update_visit_sched_type", String.valueOf(visit_model.schedule_sched_type));
            contentValues.put("update_visit_sched_value", String.valueOf(visit_model.schedule_sched_value));
            contentValues.put("update_visit_sched_dt", String.valueOf(visit_model.schedule_sched_dt));
            contentValues.put("update_visit_todate_time", String.valueOf(visit_model.schedule_to_dtm));
            contentValues.put("update_visit_fromdate_time", String.valueOf(visit_model.schedule_from_dtm));

            // One insert only, so result is either the new row id or -1, and the return value
            // describes this single row.
            result = db.insertWithOnConflict("Update_Visit_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Values are put as given, without String.valueOf. A null argument here becomes SQL NULL, not
     * the text "null". inRadius and the other arguments are stored as text exactly as the caller
     * formats them.
     */
    public boolean addAttendance(String localtime, String local_date, String entrytype, String lat, String lon, String loctext, String breakid, String shiftid,String transaction_id,String inRadius) {

        SQLiteDatabase database = getWritableDatabase();
        long result_id = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Attendance_entrytime", localtime);
            contentvalues.put("Attendance_entrydate", local_date);
            contentvalues.put("Attendance_entrytype", entrytype);
            contentvalues.put("Attendance_entrylat", lat);
            contentvalues.put("Attendance_entrylng", lon);
            contentvalues.put("Attendance_entryloctext", loctext);
            contentvalues.put("Attendance_breakid", breakid);
            contentvalues.put("Attendance_shiftid", shiftid);
            contentvalues.put("Attendance_transaction_id", transaction_id);
            contentvalues.put("Attendance_inRadius", inRadius);


            // Whether two entries with the same transaction_id replace each other depends on the
            // table's unique keys. A table without such a key gets a new row on every call.
            result_id = database.insertWithOnConflict("Attendance_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result_id == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores one offline meeting start in Visit_Meeting_Start_Table. The arguments are put as
     * given, so a null argument is stored as SQL NULL. The row is keyed by time, so a second start
     * recorded with the same time string replaces the first.
     */
    public boolean addVisitMeetingStart(String visit_id, String mem_id, String rep_lat, String rep_lng, String date, String time) {

        SQLiteDatabase database = getWritableDatabase();
        long result_id = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Visit_Meeting_Start_visit_id", visit_id);
            contentvalues.put("Visit_Meeting_Start_mem_id", mem_id);
            contentvalues.put("Visit_Meeting_Start_rep_lat", rep_lat);
            contentvalues.put("Visit_Meeting_Start_rep_lng", rep_lng);
            contentvalues.put("Visit_Meeting_Start_date", date);
            contentvalues.put("Visit_Meeting_Start_time", time);

            result_id = database.insertWithOnConflict("Visit_Meeting_Start_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result_id == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores one offline meeting accept in Visit_Meeting_Accept_Table, keyed by time like the
     * start table. getAllVisitMeetingAccept reads the row back.
     */
    public boolean addVisitMeetingAccept(String visit_id, String mem_id, String rep_lat, String rep_lng, String date, String time) {

        SQLiteDatabase database = getWritableDatabase();
        long result_id = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Visit_Meeting_Accept_visit_id", visit_id);
            contentvalues.put("Visit_Meeting_Accept_mem_id", mem_id);
            contentvalues.put("Visit_Meeting_Accept_rep_lat", rep_lat);
            contentvalues.put("Visit_Meeting_Accept_rep_lng", rep_lng);
            contentvalues.put("Visit_Meeting_Accept_date", date);
            contentvalues.put("Visit_Meeting_Accept_time", time);

            result_id = database.insertWithOnConflict("Visit_Meeting_Accept_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result_id == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The overload with a comment records the meeting's completion. Only
     * Visit_Meeting_Complete_Table has a comment column, so the row goes there, and
     * getAllVisitMeetingComplete reads it back.
     */
    public boolean addVisitMeetingAccept(String visit_id, String mem_id, String rep_lat, String rep_lng, String date, String time, String comment) {

        SQLiteDatabase database = getWritableDatabase();
        long result_id = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Visit_Meeting_Complete_visit_id", visit_id);
            contentvalues.put("Visit_Meeting_Complete_mem_id", mem_id);
            contentvalues.put("Visit_Meeting_Complete_rep_lat", rep_lat);
            contentvalues.put("Visit_Meeting_Complete_rep_lng", rep_lng);
            contentvalues.put("Visit_Meeting_Complete_date", date);
            contentvalues.put("Visit_Meeting_Complete_time", time);
            contentvalues.put("Visit_Meeting_Complete_comment", comment);

            result_id = database.insertWithOnConflict("Visit_Meeting_Complete_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result_id == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes every attendee in the list into Visit_Attendees_Table, one insert per element. See
     * the loop notes above for partial writes and the return value.
     */
    public boolean addAttendees(ArrayList<MeetingDetailModel> listattendees_model) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {
            for (int j = 0; j < listattendees_model.size(); j++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("visit_attendees_visit_id", String.valueOf(listattendees_model.get(j).attendees_visit_id));
                contentValues.put("visit_attendees_id", String.valueOf(listattendees_model.get(j).attendees_id));
                contentValues.put("visit_attendees_sub_id", String.valueOf(listattendees_model.get(j).attendees_sub_id));
                contentValues.put("visit_attendees_org_id", String.valueOf(listattendees_model.get(j).attendees_org_id));
                contentValues.put("visit_attendees_team_id", String.valueOf(listattendees_model.get(j).attendees_team_id));
                contentValues.put("visit_attendees_mem_id", String.valueOf(listattendees_model.get(j).attendees_mem_id));
                contentValues.put("visit_attendees_mem_type", String.valueOf(listattendees_model.get(j).attendees_mem_type));
                contentValues.put("visit_attendees_attendees_status", String.valueOf(listattendees_model.get(j).attendees_status));
                contentValues.put("visit_attendees_sdt", String.valueOf(listattendees_model.get(j).attendees_sdt));
                contentValues.put("visit_attendees_udt", String.valueOf(listattendees_model.get(j).attendees_udt));
                contentValues.put("visit_attendees_sub_fullname", String.valueOf(listattendees_model.get(j).attendees_sub_fullname));
                contentValues.put("visit_attendees_sub_msisdn", String.valueOf(listattendees_model.get(j).attendees_sub_msisdn));
                contentValues.put("visit_attendees_sub_image", String.valueOf(listattendees_model.get(j).attendees_sub_image));
                result = db.insertWithOnConflict("Visit_Attendees_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * The id argument is stored in Dealer_Add_dealer_id, and distributor_id is stored in
     * Dealer_Add_distributor_id. The column names in the put calls, not the argument order, decide
     * where each value lands.
     */
    public boolean addDealer(String id, String distributor_id, String dealer_name, String dealer_email, String fax, String number, String deal_poc_name, String deal_poc_contact, String deal_poc_email,String time) {

        SQLiteDatabase database = getWritableDatabase();
        long result = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Dealer_Add_distributor_id", distributor_id);
            contentvalues.put("Dealer_Add_dealer_name", dealer_name);
            contentvalues.put("Dealer_Add_dealer_email", dealer_email);
            contentvalues.put("Dealer_Add_dealer_fax", fax);
            contentvalues.put("Dealer_Add_dealer_contact", number);
            contentvalues.put("Dealer_Add_deal_poc_name", deal_poc_name);
            contentvalues.put("Dealer_Add_deal_poc_contact", deal_poc_contact);
            contentvalues.put("Dealer_Add_deal_poc_email", deal_poc_email);
            contentvalues.put("Dealer_Add_dealer_id", id);
            contentvalues.put("Dealer_Add_time", time);

            result = database.insertWithOnConflict("Dealer_Add_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Copies each DealerModel into Dealer_List_Table. Fields pass through String.valueOf, so null
     * fields are stored as the text "null".
     */
    public boolean addDealerList(ArrayList<DealerModel> list_dealer) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {
            for (int j = 0; j < list_dealer.size(); j++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Dealer_List_distributor_id", String.valueOf(list_dealer.get(j).distributor_id));
                contentValues.put("Dealer_List_dealer_id", String.valueOf(list_dealer.get(j).dealer_id));
                contentValues.put("Dealer_List_distributor_name", String.valueOf(list_dealer.get(j).distributor_name));
                contentValues.put("Dealer_List_dealer_name", String.valueOf(list_dealer.get(j).dealer_name));
                contentValues.put("Dealer_List_dealer_email", String.valueOf(list_dealer.get(j).dealer_email));
                contentValues.put("Dealer_List_dealer_contact", String.valueOf(list_dealer.get(j).dealer_contact));
                contentValues.put("Dealer_List_dealer_fax", String.valueOf(list_dealer.get(j).dealer_fax));
                contentValues.put("Dealer_List_org_id", String.valueOf(list_dealer.get(j).org_id));
                contentValues.put("Dealer_List_dealer_status", String.valueOf(list_dealer.get(j).dealer_status));
                contentValues.put("Dealer_List_dealer_sdt", String.valueOf(list_dealer.get(j).dealer_sdt));
                contentValues.put("Dealer_List_dealer_udt", String.valueOf(list_dealer.get(j).dealer_udt));
                contentValues.put("Dealer_List_dealer_edt", String.valueOf(list_dealer.get(j).dealer_edt));
                contentValues.put("Dealer_List_poc_name", String.valueOf(list_dealer.get(j).poc_name));
                contentValues.put("Dealer_List_poc_email", String.valueOf(list_dealer.get(j).poc_email));
                contentValues.put("Dealer_List_poc_contact", String.valueOf(list_dealer.get(j).poc_contact));

                result = db.insertWithOnConflict("Dealer_List_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }




    /**
     * Stores a single dealer location. loc_id is the first argument but goes into
     * Dealer_Add_location_loc_id, the only key here spelled with a lower-case "location".
     */
    public boolean addDealerLocation(String loc_id,String lat, String lon, String loc_desc, String loc_text, String loc_area, String deal_ftype,
                                     String loc_type, String loc_city, String dealer_id,String time) {

        SQLiteDatabase database = getWritableDatabase();
        long result = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Dealer_Add_Location_lat", lat);
            contentvalues.put("Dealer_Add_Location_lon", lon);
            contentvalues.put("Dealer_Add_Location_locdesc", loc_desc);
            contentvalues.put("Dealer_Add_Location_loctext", loc_text);
            contentvalues.put("Dealer_Add_Location_loc_area", loc_area);
            contentvalues.put("Dealer_Add_Location_f_type", deal_ftype);
            contentvalues.put("Dealer_Add_Location_loctype", loc_type);
            contentvalues.put("Dealer_Add_Location_loc_city", loc_city);
            contentvalues.put("Dealer_Add_Location_dealer_id", dealer_id);
            contentvalues.put("Dealer_Add_Location_time", time);
            contentvalues.put("Dealer_Add_location_loc_id", loc_id);

            result = database.insertWithOnConflict("Dealer_Add_Location_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }

    }


    /**
     * Copies each DealerLocationModel into Dealer_Location_List_Table. The loop, return value and
     * null handling work the same way as in addDealerList.
     */
    public boolean addDealerLocationList(ArrayList<DealerLocationModel> list_location) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {
            for (int j = 0; j < list_location.size(); j++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Dealer_Location_List_loc_id", String.valueOf(list_location.get(j).loc_id));
                contentValues.put("Dealer_Location_List_loc_city", String.valueOf(list_location.get(j).loc_city));
                contentValues.put("Dealer_Location_List_loc_area", String.valueOf(list_location.get(j).loc_area));
                contentValues.put("Dealer_Location_List_loclat", String.valueOf(list_location.get(j).loclat));
                contentValues.put("Dealer_Location_List_loclon", String.valueOf(list_location.get(j).loclon));
                contentValues.put("Dealer_Location_List_loctext", String.valueOf(list_location.get(j).loctext));
                contentValues.put("Dealer_Location_List_locdesc", String.valueOf(list_location.get(j).locdesc));
                contentValues.put("Dealer_Location_List_loctype", String.valueOf(list_location.get(j).loctype));
                contentValues.put("Dealer_Location_List_locsdt", String.valueOf(list_location.get(j).locsdt));
                contentValues.put("Dealer_Location_List_locudt", String.valueOf(list_location.get(j).locudt));
                contentValues.put("Dealer_Location_List_loc_city_name", String.valueOf(list_location.get(j).loc_city_name));
                contentValues.put("Dealer_Location_List_dealer_name", String.valueOf(list_location.get(j).dealer_name));
                contentValues.put("Dealer_Location_List_dealer_id", String.valueOf(list_location.get(j).dealer_id));

                result = db.insertWithOnConflict("Dealer_Location_List_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores only the doctor id in Doctor_Delete_Table. A null doctorId is put as SQL NULL.
     */
    public boolean addDeleteDoctor(String doctorId) {

        SQLiteDatabase database = getWritableDatabase();
        long result_id = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Doctor_Delete_doctor_id", doctorId);



            result_id = database.insertWithOnConflict("Doctor_Delete_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result_id == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Only the agenda id and its visit id are stored. The column keys start with edit_, but the
     * rows go to Delete_Agenda_Table.
     */
    public boolean addDeletedAgendas(PlanDetailModel agenda_model) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("edit_agenda_id", String.valueOf(agenda_model.agenda_id));
            contentValues.put("edit_agenda_visit_id", String.valueOf(agenda_model.visit_id));

            result = db.insertWithOnConflict("Delete_Agenda_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores one dealer id in Dealer_Delete_Table. The argument is put as given, so null is stored
     * as SQL NULL.
     */
    public boolean addDeletedDealer(String dealer_id) {

        SQLiteDatabase database = getWritableDatabase();
        long result_id = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Dealer_Delete_DealerId", dealer_id);

            result_id = database.insertWithOnConflict("Dealer_Delete_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result_id == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores one location id in Dealer_Delete_Location_Table. The argument is put unconverted, so
     * null is stored as SQL NULL.
     */
    public boolean addDeletedDealerLocation(String loc_id) {

        SQLiteDatabase database = getWritableDatabase();
        long result_id = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Dealer_Delete_Location_locId", loc_id);

            result_id = database.insertWithOnConflict("Dealer_Delete_Location_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result_id == -1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Unlike the single-id methods above, both arguments pass through String.valueOf, so a null id
     * is stored as the text "null", not SQL NULL.
     */
    public boolean addDeletedQualifications(String doctor_id, String qualid) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("deleted_qualification_doctor_id", String.valueOf(doctor_id));
            contentValues.put("deleted_qualification_id", String.valueOf(qualid));

            result = db.insertWithOnConflict("Deleted_Qualification_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores one timing id in Doctor_Deleted_Timing_Table. String.valueOf turns a null id into the
     * text "null".
     */
    public boolean addDeletedTimingTable(String timing_id) {
        SQLiteDatabase db = getWritableDatabase();
        long result = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("deleted_timing_id", String.valueOf(timing_id));

            result = db.insertWithOnConflict("Doctor_Deleted_Timing_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * dist_id is the first argument but is put last, into Distributor_Add_Distributor_ID. Because
     * ContentValues is keyed by column name, the order of the put calls makes no difference to the
     * stored row.
     */
    public boolean addDistributor(String dist_id, String dist_name, String dist_email, String fax, String number, String dist_poc_name,
                                  String  dist_poc_contact,  String dist_poc_email,String time) {

        SQLiteDatabase database = getWritableDatabase();
        long result = 0;
        try {
            ContentValues contentvalues = new ContentValues();

            contentvalues.put("Distributor_Add_distributor_name", dist_name);
            contentvalues.put("Distributor_Add_distributor_email", dist_email);
            contentvalues.put("Distributor_Add_distributor_fax", fax);
            contentvalues.put("Distributor_Add_distributor_contact", number);
            contentvalues.put("Distributor_Add_dist_poc_name", dist_poc_name);
            contentvalues.put("Distributor_Add_dist_poc_contact", dist_poc_contact);
            contentvalues.put("Distributor_Add_dist_poc_email", dist_poc_email);
            contentvalues.put("Distributor_Add_Distributor_ID", dist_id);
            contentvalues.put("Distributor_Add_time", time);


            result = database.insertWithOnConflict("Distributor_Add_Table", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

/**
 * SQLite helper whose add methods all follow one pattern: open the writable database, insert with
 * CONFLICT_REPLACE, close the database in finally, and report success from the last insert's row
 * id. Callers get a boolean and never see an exception thrown after the database is open.
 */
    /**
     * Stores each distributor as one row. An empty list inserts nothing and returns true, because
     * result keeps its starting value of 0.
     */
    public boolean addDistributorList(ArrayList<DistributorModel>value){

        // This call sits outside the try, so if the database cannot be opened the exception
        // reaches the caller instead of becoming false.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;

        try {
            ContentValues values = new ContentValues();

            // One ContentValues is reused for every row. This only works because each pass puts
            // every key again and overwrites the previous row's values. A column put only under
            // some condition would carry over the earlier row's value.
            for (int i =0; i<value.size(); i++) {
                values.put("Distributor_List_distributor_id", String.valueOf(value.get(i).distributor_id));
                values.put("Distributor_List_distributor_name", String.valueOf(value.get(i).distributor_name));
                values.put("Distributor_List_distributor_email", String.valueOf(value.get(i).distributor_email));
                values.put("Distributor_List_distributor_contact", String.valueOf(value.get(i).distributor_contact));
                values.put("Distributor_List_distributor_fax", String.valueOf(value.get(i).distributor_fax));
                values.put("Distributor_List_org_id", String.valueOf(value.get(i).org_id));
                values.put("Distributor_List_distributor_status", String.valueOf(value.get(i).distributor_status));
                values.put("Distributor_List_distributor_sdt", String.valueOf(value.get(i).distributor_sdt));
                values.put("Distributor_List_distributor_udt", String.valueOf(value.get(i).distributor_udt));
                values.put("Distributor_List_distributor_edt", String.valueOf(value.get(i).distributor_edt));
                values.put("Distributor_List_poc_name", String.valueOf(value.get(i).poc_name));
                values.put("Distributor_List_poc_email", String.valueOf(value.get(i).poc_email));
                values.put("Distributor_List_poc_contact", String.valueOf(value.get(i).poc_contact));
                // With CONFLICT_REPLACE, a row that clashes with an existing row on a unique or
                // primary key replaces that row. The call returns the new row id, or -1 on
                // failure. The rows are not wrapped in a transaction, so each one is kept even if
                // a later one fails.
                result = db.insertWithOnConflict("Distributor_List_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }
        } catch (Exception e){
            // The exception is only printed. result still holds whatever the last completed insert
            // returned, so the boolean below reflects that insert.
            e.printStackTrace();
        } finally {
            // Closing here means each add method opens and closes the database on its own. The
            // handle must not be kept past this call.
            db.close();
        }
        // Only the last insert's result is checked. For example, if row 1 returns -1 and row 2
        // returns 7, the method returns true.
        return result != -1;
    }

    /**
     * Same pattern as addDistributorList for distributor locations, with the same reuse of one
     * ContentValues across rows.
     */
    public boolean addDistributorLocationList(ArrayList<DistributorLocationModel>value){

        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;

        try {
            ContentValues values = new ContentValues();

            for (int i =0; i<value.size(); i++) {
                values.put("Distributor_Location_List_loc_id", String.valueOf(value.get(i).loc_id));
                values.put("Distributor_Location_List_loc_city", String.valueOf(value.get(i).loc_city));
                values.put("Distributor_Location_List_loc_area", String.valueOf(value.get(i).loc_area));
                values.put("Distributor_Location_List_loclat", String.valueOf(value.get(i).loclat));
                values.put("Distributor_Location_List_loclon", String.valueOf(value.get(i).loclon));
                values.put("Distributor_Location_List_loctext", String.valueOf(value.get(i).loctext));
                values.put("Distributor_Location_List_locdesc", String.valueOf(value.get(i).locdesc));
                values.put("Distributor_Location_List_loctype", String.valueOf(value.get(i).loctype));
                values.put("Distributor_Location_List_locsdt", String.valueOf(value.get(i).locsdt));
                values.put("Distributor_Location_List_locudt", String.valueOf(value.get(i).locudt));
                values.put("Distributor_Location_List_loc_city_name", String.valueOf(value.get(i).loc_city_name));
                values.put("Distributor_Location_List_distributor_id", String.valueOf(value.get(i).distributor_id));
                values.put("Distributor_Location_List_distributor_name", String.valueOf(value.get(i).distributor_name));
                result = db.insertWithOnConflict("Distributor_Location_List_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Unlike the distributor methods, this one builds a new ContentValues for each doctor contact,
     * so no value can carry over between rows.
     */
    public boolean addDoctorContacts(ArrayList<DoctorModel>value){

        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;

        try {
            for (int i = 0; i < value.size(); i++) {
                ContentValues values = new ContentValues();

                // String.valueOf turns a null object field into the text "null", which is stored
                // instead of SQL NULL.
                values.put("Contact_Doctor_id", String.valueOf(value.get(i).doctor_id));
                values.put("Doctor_contact_detail_id", String.valueOf(value.get(i).contact_detail_id));
                values.put("Doctor_contact_landline", String.valueOf(value.get(i).contact_landline));
                values.put("Doctor_contact_email", String.valueOf(value.get(i).contact_email));
                values.put("Doctor_contact_mobile_1", String.valueOf(value.get(i).contact_mobile_1));
                values.put("Doctor_contact_mobile_2", String.valueOf(value.get(i).contact_mobile_2));
                result = db.insertWithOnConflict("Doctor_Contact_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Records a doctor/location pair. Both values are put as given, so a null argument is stored
     * as SQL NULL rather than the text "null".
     */
    public boolean addDoctorDeletedLocation(String doctor_id, String location_id){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("deleted_location_doctor_id", doctor_id);
            values.put("deleted_doctor_location_id", location_id);
            // Inserting the same pair again replaces the existing row if the table has a unique
            // key on these columns. It does not add a second copy.
            result = db.insertWithOnConflict("Deleted_Doctor_Locations_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores one qualification row per list entry, with a fresh ContentValues each time. An empty
     * list returns true.
     */
    public boolean addDoctorQualifications(ArrayList<DoctorModel> value){

        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;

        try {
            for (int i = 0; i < value.size(); i++) {
                ContentValues values = new ContentValues();

                values.put("Qualification_Doctor_id", String.valueOf(value.get(i).doctor_id));
                values.put("Doctor_q_title", String.valueOf(value.get(i).q_title));
                values.put("Doctor_qualification_id", String.valueOf(value.get(i).qualification_id));
                result = db.insertWithOnConflict("Doctor_Qualification_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores a single doctor location. The method returns false only if this one insert returns
     * -1.
     */
    public boolean addDoctorsLocation(LocationModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("doctor_location_loc_id", String.valueOf(value.loc_id));
            values.put("doctor_location_sub_id", String.valueOf(value.sub_id));
            values.put("doctor_location_org_id", String.valueOf(value.org_id));
            values.put("doctor_location_mem_id ", String.valueOf(value.mem_id));
            values.put("doctor_location_team_id", String.valueOf(value.team_id));
            values.put("doctor_location_loclat", String.valueOf(value.loclat));
            values.put("doctor_location_loclon", String.valueOf(value.loclon));
            values.put("doctor_location_loctext", String.valueOf(value.loctext));
            values.put("doctor_location_locdesc", String.valueOf(value.locdesc));
            values.put("doctor_location_loctype", String.valueOf(value.loctype));
            values.put("doctor_location_locsdt", String.valueOf(value.locsdt));
            values.put("doctor_location_locudt", String.valueOf(value.locudt));
            values.put("doctor_location_loc_city", String.valueOf(value.loc_city));
            values.put("doctor_location_loc_area ", String.valueOf(value.loc_area));
            values.put("doctor_location_loc_city_name", String.valueOf(value.loc_city_name));
            values.put("doctor_location_doctor_id ", String.valueOf(value.doc_id));
            // A location already stored under a matching unique key is replaced as a whole.
            // Columns not put above do not keep their old values in the new row.
            result = db.insertWithOnConflict("Doctor_Location_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores a doctor location added offline. The time value is put along with it so the row
     * carries its own timestamp.
     */
    public boolean addDoctorsOfflineLocation(DoctorLocationAddModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("add_doctor_location_loctype", String.valueOf(value.loctype));
            values.put("add_doctor_location_lat", String.valueOf(value.loclat));
            values.put("add_doctor_location_lon", String.valueOf(value.loclon));
            values.put("add_doctor_location_loc_id ", String.valueOf(value.loc_id));
            values.put("add_doctor_location_locdesc", String.valueOf(value.locdesc));
            values.put("add_doctor_location_loctext", String.valueOf(value.loctext));
            values.put("add_doctor_location_f_type", String.valueOf(value.f_type));
            values.put("add_doctor_location_f_key", String.valueOf(value.f_key));
            values.put("add_doctor_location_loc_area", String.valueOf(value.loc_area));
            values.put("add_doctor_location_loc_city", String.valueOf(value.loc_city));
            values.put("add_doctor_location_org_id", String.valueOf(value.org_id));
            values.put("add_doctor_location_doctor_id", String.valueOf(value.doc_id));
            values.put("add_doctor_location_existing_loc", String.valueOf(value.existing_loc));
            values.put("add_doctor_location_member_id", String.valueOf(value.mem_id));
            values.put("add_doctor_location_time", String.valueOf(value.loc_time));
            result = db.insertWithOnConflict("Add_Doctor_Location_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores a doctor location edited offline in Update_Doctor_Location_Table. The pair of f_key
     * and loc_id is unique there, so editing the same location again replaces the earlier row.
     * getAllUpdatedDoctorsLocations reads the rows back and deleteUpdatedDoctorLocations removes
     * them.
     */
    public boolean addUpdateDoctorsLocation(LocationModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("update_doctor_location_loctype", String.valueOf(value.loctype));
            values.put("update_doctor_location_lat", String.valueOf(value.loclat));
            values.put("update_doctor_location_lon", String.valueOf(value.loclon));
            values.put("update_doctor_location_loc_id ", String.valueOf(value.loc_id));
            values.put("update_doctor_location_locdesc", String.valueOf(value.locdesc));
            values.put("update_doctor_location_loctext", String.valueOf(value.loctext));
            values.put("update_doctor_location_f_type", String.valueOf(value.f_type));
            values.put("update_doctor_location_f_key", String.valueOf(value.f_key));
            values.put("update_doctor_location_loc_area", String.valueOf(value.loc_area));
            values.put("update_doctor_location_loc_city", String.valueOf(value.loc_city));
            result = db.insertWithOnConflict("Update_Doctor_Location_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores one edited agenda entry. A null field of the model becomes the text "null".
     */
    public boolean addEditAgenda(PlanDetailModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("edit_agenda_id", String.valueOf(value.agenda_id));
            values.put("edit_agenda_visit_id", String.valueOf(value.visit_id));
            values.put("edit_agenda_title", String.valueOf(value.agenda_title));
            values.put("edit_agenda_mem_id", String.valueOf(value.agenda_mem_id));

            result = db.insertWithOnConflict("Edit_Agenda_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores one edited client link for a visit. It holds the foreign id and type together with
     * the location id.
     */
    public boolean addEditClient(PlanModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("edit_client_visit_id", String.valueOf(value.visit_id));
            values.put("edit_client_foreign_id", String.valueOf(value.foreign_id));
            values.put("edit_client_foreign_type", String.valueOf(value.foreign_type));
            values.put("edit_client_loc_id", String.valueOf(value.loc_id));

            result = db.insertWithOnConflict("Edit_Client_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores a dealer edit from raw strings. Any null argument becomes SQL NULL, because no
     * String.valueOf conversion is applied.
     */
    public boolean addEditDealer(String dealer_id, String distributor_id, String dealer_name, String dealer_email, String dealer_fax, String dealer_contact, String poc_name, String poc_contact, String poc_email, String time){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("Dealer_Edit_dealer_id", dealer_id);
            values.put("Dealer_Edit_distributor_id", distributor_id);
            values.put("Dealer_Edit_dealer_name", dealer_name);
            values.put("Dealer_Edit_dealer_email", dealer_email);
            values.put("Dealer_Edit_dealer_fax", dealer_fax);
            values.put("Dealer_Edit_dealer_contact", dealer_contact);
            values.put("Dealer_Edit_deal_poc_name", poc_name);
            values.put("Dealer_Edit_deal_poc_contact", poc_contact);
            values.put("Dealer_Edit_deal_poc_email", poc_email);
            values.put("Dealer_Edit_time", time);

            result = db.insertWithOnConflict("Dealer_Edit_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores a dealer location edit from raw strings. Latitude and longitude are kept as text
     * exactly as passed.
     */
    public boolean addEditDealerLocation(String loc_lat, String loc_lon, String locdesc, String loctext, String locarea, String ftype, String loctype, String City, String dealer_id, String time, String loc_id){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("Dealer_Edit_Location_lat", loc_lat);
            values.put("Dealer_Edit_Location_lon", loc_lon);
            values.put("Dealer_Edit_Location_locdesc", locdesc);
            values.put("Dealer_Edit_Location_loctext", loctext);
            values.put("Dealer_Edit_Location_loc_area", locarea);
            values.put("Dealer_Edit_Location_f_type", ftype);
            values.put("Dealer_Edit_Location_loctype", loctype);
            values.put("Dealer_Edit_Location_loc_city", City);
            values.put("Dealer_Edit_Location_dealer_id", dealer_id);
            values.put("Dealer_Edit_Location_loc_id", loc_id);
            values.put("Dealer_Edit_Location_time", time);

            result = db.insertWithOnConflict("Dealer_Edit_Location_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores the edited doctor profile as a single row. The contact email from the model fills the
     * doctor email column.
     */
    public boolean addEditDoctorInfo(DoctorModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("edit_doctor_doctor_id", String.valueOf(value.doctor_id));
            values.put("edit_doctor_userid", String.valueOf(value.userid));
            values.put("edit_doctor_doctor_name", String.valueOf(value.doctorName));
            values.put("edit_doctor_doctor_employee_id", String.valueOf(value.doctor_employee_id));
            values.put("edit_doctor_doctor_email", String.valueOf(value.contact_email));
            values.put("edit_doctor_grade_id", String.valueOf(value.grade_id));
            values.put("edit_doctor_speciality_id", String.valueOf(value.speciality_id));
            values.put("edit_doctor_qualification_ids", String.valueOf(value.qualification_id));
            values.put("edit_doctor_doctor_landline", String.valueOf(value.contact_landline));
            values.put("edit_doctor_mobile_1", String.valueOf(value.contact_mobile_1));
            values.put("edit_doctor_mobile_2", String.valueOf(value.contact_mobile_2));
            values.put("edit_doctor_contact_detail_id", String.valueOf(value.contact_detail_id));

            result = db.insertWithOnConflict("Edit_Doctor_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores one edited attendee of a visit with the attendee's member type.
     */
    public boolean addEditedAttendee(PlanDetailModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("edit_attendee_visit_id", String.valueOf(value.visit_id));
            values.put("edit_attendee_attend_id", String.valueOf(value.attendees_id));
            values.put("edit_attendee_mem_type", String.valueOf(value.attendees_mem_type));

            result = db.insertWithOnConflict("Edit_Attendee_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores every agenda row of a meeting. The result reflects only the last row, and an empty
     * list returns true.
     */
    public boolean addMeetingAgenda(ArrayList<MeetingDetailModel> value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // This single ContentValues is shared by all rows. Every key is put again on each
            // pass, so nothing carries over between rows.
            ContentValues values = new ContentValues();

            for (int i = 0; i < value.size(); i++ ) {
                values.put("meeting_agenda_id", String.valueOf(value.get(i).agenda_visit_id));
                values.put("meeting_agenda_visit_id", String.valueOf(value.get(i).visit_id));
                values.put("meeting_agenda_mem_id", String.valueOf(value.get(i).mem_id));
                values.put("meeting_agenda_mem_name", String.valueOf(value.get(i).mem_name));
                values.put("meeting_agenda_creater_id", String.valueOf(value.get(i).creater_id));
                values.put("meeting_agenda_agenda_title", String.valueOf(value.get(i).agenda_title));
                values.put("meeting_agenda_desc", String.valueOf(value.get(i).agenda_desc));
                values.put("meeting_agenda_type", String.valueOf(value.get(i).agenda_type));
                values.put("meeting_agenda_sdt", String.valueOf(value.get(i).sdt));
                values.put("meeting_agenda_udt", String.valueOf(value.get(i).udt));
                values.put("meeting_agenda_sub_image", String.valueOf(value.get(i).sub_image));

                result = db.insertWithOnConflict("Meeting_Agenda_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

    /**
     * Stores the header details of one meeting. A second call for a row that clashes on a unique
     * key replaces the earlier row.
     */
    public boolean addMeetingDetails(MeetingModel value){

        long result = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();

            values.put("meeting_detail_visit_id", String.valueOf(value.visit_id));
            values.put("meeting_detail_visit_title", String.valueOf(value.visit_title));
            values.put("meeting_detail_visit_sdt", String.valueOf(value.visit_sdt));
            values.put("meeting_detail_loc_id", String.valueOf(value.loc_id));
            values.put("meeting_detail_Visit_creater_name", String.valueOf(value.Visit_creater_name));
            values.put("meeting_detail_doctor_name", String.valueOf(value.doctor_name));
            values.put("meeting_detail_visit_desc", String.valueOf(value.visit_desc));
            values.put("meeting_detail_visit_loctext", String.valueOf(value.loctext));
            values.put("meeting_detail_foreign_id", String.valueOf(value.foreign_id));
            values.put("meeting_detail_Creator_designation", String.valueOf(value.Creator_designation));
            values.put("meeting_detail_sub_msisdn", String.valueOf(value.sub_msisdn));
            values.put("meeting_detail_creator_image", String.valueOf(value.creator_image));


            result = db.insertWithOnConflict("Meeting_Detail_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);


        } catch (Exception e){
            e.printStackTrace();
        } finally {
            db.close();
        }
        return result != -1;
    }

/**
 * Copies model lists into local SQLite tables, with one add method per table. Every method opens
 * the writable database, inserts with CONFLICT_REPLACE, closes the database in finally and returns
 * a boolean built from the insert result. Every value is stored as text through String.valueOf,
 * whatever the model field type.
 */
    //region 1. Team First List

    public boolean addTeamFirstList(ArrayList<OrgTeamMembersModel> firstTeamListModelArrayList) {
        // getWritableDatabase is called outside the try, so a failure to open the database is
        // thrown to the caller instead of being printed and turned into a boolean.
        SQLiteDatabase db = this.getWritableDatabase();
        // Starting at 0 means an empty list returns true. So does an exception thrown before the
        // first insert.
        long result = 0;
        try {

            // No transaction is opened, so each insert commits on its own. An exception partway
            // through keeps the rows already written and skips the rest.
            for (int i = 0; i < firstTeamListModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                // String.valueOf turns a null String field into the text "null", not SQL NULL, and
                // a number into its decimal text, e.g. 42 becomes "42".
                values.put("Team_List_team_id", String.valueOf(firstTeamListModelArrayList.get(i).team_id));
                values.put("Team_List_team_timezone_type", String.valueOf(firstTeamListModelArrayList.get(i).team_timezone_type));
                values.put("Team_List_team_name", String.valueOf(firstTeamListModelArrayList.get(i).team_name));
                values.put("Team_List_team_desc", String.valueOf(firstTeamListModelArrayList.get(i).team_desc));
                values.put("Team_List_mem_count", String.valueOf(firstTeamListModelArrayList.get(i).mem_count));
                values.put("Team_List_team_creater_id", String.valueOf(firstTeamListModelArrayList.get(i).team_creater_id));

                // Inserting Row
                result = db.insertWithOnConflict("Team_List_First_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            // The exception is printed and swallowed. The caller learns of it only through the
            // boolean, which stays true unless an earlier insert returned -1.
            e.printStackTrace();
        } finally {
            // The connection is closed after every call, so the next add method reopens it through
            // getWritableDatabase.
            db.close(); // Closing database connection
        }

        // result holds only the last insert's return value. With three rows where the second
        // returns -1 and the third succeeds, the method still returns true.
        if (result == -1)
            return false;
        else
            return true;
    }

    public boolean addTeamSecondList(ArrayList<OrgTeamMembersModel> secondTeamListModelArrayList) {
        // Same pattern as addTeamFirstList, for the member rows in Team_List_Second_Table. The
        // columns are put in the order getAllTeamSecondList reads them back, positions 0 to 23.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            for (int i = 0; i < secondTeamListModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("Team_List_added_by_id", String.valueOf(secondTeamListModelArrayList.get(i).added_by_id));
                values.put("Team_List_cv_id", String.valueOf(secondTeamListModelArrayList.get(i).cv_id));
                values.put("Team_List_id_by_member_id_api", String.valueOf(secondTeamListModelArrayList.get(i).id_by_member_id_api));
                values.put("Team_List_is_supervisor_by_member_id_api", String.valueOf(secondTeamListModelArrayList.get(i).is_supervisor_by_member_id_api));
                values.put("Team_List_mem_designation_by_member_id_api", String.valueOf(secondTeamListModelArrayList.get(i).mem_designation_by_member_id_api));
                values.put("Team_List_mem_employee_id", String.valueOf(secondTeamListModelArrayList.get(i).mem_employee_id));
                values.put("Team_List_mem_name_by_member_id_api", String.valueOf(secondTeamListModelArrayList.get(i).mem_name_by_member_id_api));
                values.put("Team_List_member_edt", String.valueOf(secondTeamListModelArrayList.get(i).member_edt));
                values.put("Team_List_member_role_id", String.valueOf(secondTeamListModelArrayList.get(i).member_role_id));
                values.put("Team_List_member_sdt", String.valueOf(secondTeamListModelArrayList.get(i).member_sdt));
                values.put("Team_List_member_status", String.valueOf(secondTeamListModelArrayList.get(i).member_status));
                values.put("Team_List_member_udt", String.valueOf(secondTeamListModelArrayList.get(i).member_udt));
                values.put("Team_List_org_id_by_member_id_api", String.valueOf(secondTeamListModelArrayList.get(i).org_id_by_member_id_api));
                values.put("Team_List_org_member_id", String.valueOf(secondTeamListModelArrayList.get(i).org_member_id));
                values.put("Team_List_prov_id", String.valueOf(secondTeamListModelArrayList.get(i).prov_id));
                values.put("Team_List_reporting_to", String.valueOf(secondTeamListModelArrayList.get(i).reporting_to));
                values.put("Team_List_sub_gender", String.valueOf(secondTeamListModelArrayList.get(i).sub_gender));
                values.put("Team_List_sub_id_by_member_id_api", String.valueOf(secondTeamListModelArrayList.get(i).sub_id_by_member_id_api));
                values.put("Team_List_sub_image", String.valueOf(secondTeamListModelArrayList.get(i).sub_image));
                values.put("Team_List_team_id_by_member_id_api", String.valueOf(secondTeamListModelArrayList.get(i).team_id_by_member_id_api));
                values.put("Team_List_team_mem_edt", String.valueOf(secondTeamListModelArrayList.get(i).team_mem_edt));
                values.put("Team_List_team_mem_sdt", String.valueOf(secondTeamListModelArrayList.get(i).team_mem_sdt));
                values.put("Team_List_team_mem_status", String.valueOf(secondTeamListModelArrayList.get(i).team_mem_status));
                values.put("Team_List_team_mem_udt", String.valueOf(secondTeamListModelArrayList.get(i).team_mem_udt));

                // Inserting Row
                result = db.insertWithOnConflict("Team_List_Second_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // As in addTeamFirstList, only the last row decides the result, and an empty list gives
        // true.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 1*********************************************************************************


    //region 2. Team Inside Peoples

    public boolean addTeamPeoples(ArrayList<HierarchyModel> orgTeamMembersModelArrayList) {
        // Follows the same pattern as addTeamFirstList for Team_People_Table. If the table has a
        // primary or unique key, CONFLICT_REPLACE deletes the matching row before inserting, so
        // saving the same member twice leaves one row.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            // Rows are written in list order, so when two entries share a key, the later one is
            // the row that stays.
            for (int i = 0; i < orgTeamMembersModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("Team_People_team_id", String.valueOf(orgTeamMembersModelArrayList.get(i).team_id));
                values.put("Team_People_team_mem_id", String.valueOf(orgTeamMembersModelArrayList.get(i).team_mem_id));
                values.put("Team_People_is_supervisor", String.valueOf(orgTeamMembersModelArrayList.get(i).is_supervisor));
                values.put("Team_People_mem_image", String.valueOf(orgTeamMembersModelArrayList.get(i).mem_image));
                values.put("Team_People_sub_id", String.valueOf(orgTeamMembersModelArrayList.get(i).sub_id));
                values.put("Team_People_mem_designation", String.valueOf(orgTeamMembersModelArrayList.get(i).mem_designation));
                values.put("Team_People_mem_name", String.valueOf(orgTeamMembersModelArrayList.get(i).mem_name));
                values.put("Team_People_mem_status", String.valueOf(orgTeamMembersModelArrayList.get(i).mem_status));
                values.put("Team_People_sub_email", String.valueOf(orgTeamMembersModelArrayList.get(i).sub_email));
                values.put("Team_People_loc_lat", String.valueOf(orgTeamMembersModelArrayList.get(i).loc_lat));
                values.put("Team_People_loc_lng", String.valueOf(orgTeamMembersModelArrayList.get(i).loc_lng));
                values.put("Team_People_loc_text", String.valueOf(orgTeamMembersModelArrayList.get(i).loc_text));
                values.put("Team_People_member_added_dtm", String.valueOf(orgTeamMembersModelArrayList.get(i).member_added_dtm));

                // Inserting Row
                result = db.insertWithOnConflict("Team_People_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // As above, only the last row decides the result, and an empty list gives true.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 2*********************************************************************************


    //region 3. Org Members

    public boolean addOrgMembers(ArrayList<AllPeopleModel> orgMembersModelArrayList) {
        // Writes one Org_Members_Table row per member with the same open, replace-insert and close
        // sequence, and the same last-row result.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            // A null list throws NullPointerException here. It is caught below and the method
            // returns true.
            for (int i = 0; i < orgMembersModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("org_member_id", String.valueOf(orgMembersModelArrayList.get(i).org_member_id));
                values.put("org_mem_sub_id", String.valueOf(orgMembersModelArrayList.get(i).sub_id));
                values.put("org_mem_image", String.valueOf(orgMembersModelArrayList.get(i).member_image));
                values.put("org_member_msidn", String.valueOf(orgMembersModelArrayList.get(i).member_msidn));
                values.put("org_mem_name", String.valueOf(orgMembersModelArrayList.get(i).mem_name));
                values.put("org_org_id", String.valueOf(orgMembersModelArrayList.get(i).org_id));
                values.put("org_mem_designation", String.valueOf(orgMembersModelArrayList.get(i).mem_designation));
                values.put("org_member_role_id", String.valueOf(orgMembersModelArrayList.get(i).member_role_id));
                values.put("org_member_role_name", String.valueOf(orgMembersModelArrayList.get(i).member_role_name));
                values.put("org_member_email", String.valueOf(orgMembersModelArrayList.get(i).member_email));
                values.put("org_member_status", String.valueOf(orgMembersModelArrayList.get(i).member_status));
                values.put("org_reporting_to", String.valueOf(orgMembersModelArrayList.get(i).reporting_to));
                values.put("org_reporting_to_name", String.valueOf(orgMembersModelArrayList.get(i).reporting_to_name));
                values.put("org_loc_lat", String.valueOf(orgMembersModelArrayList.get(i).loc_lat));
                values.put("org_loc_lng", String.valueOf(orgMembersModelArrayList.get(i).loc_lng));
                values.put("org_loc_text", String.valueOf(orgMembersModelArrayList.get(i).loc_text));
                values.put("org_member_sdt", String.valueOf(orgMembersModelArrayList.get(i).member_sdt));

                // Inserting Row
                result = db.insertWithOnConflict("Org_Members_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // true means only that the final insert did not report -1.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 3*********************************************************************************


    //region 4. Product List

    public boolean addProductList(ArrayList<ProductModel> productListModelArrayList) {
        // Writes one Product_List_Table row per product. Dates, ids and status are all stored as
        // text, so any sorting on them in SQL compares strings, not numbers.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            // Each iteration builds a fresh ContentValues, so no column carries over from the
            // previous product.
            for (int i = 0; i < productListModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("Product_List_inv_prod_id", String.valueOf(productListModelArrayList.get(i).inv_prod_id));
                values.put("Product_List_inv_prod_sku", String.valueOf(productListModelArrayList.get(i).inv_prod_sku));
                values.put("Product_List_inv_prod_name", String.valueOf(productListModelArrayList.get(i).inv_prod_name));
                values.put("Product_List_inv_prod_barcode", String.valueOf(productListModelArrayList.get(i).inv_prod_barcode));
                values.put("Product_List_inv_prod_ftype", String.valueOf(productListModelArrayList.get(i).inv_prod_ftype));
                values.put("Product_List_inv_prod_fid", String.valueOf(productListModelArrayList.get(i).inv_prod_fid));
                values.put("Product_List_inv_stock_move_fname", String.valueOf(productListModelArrayList.get(i).inv_stock_move_fname));
                values.put("Product_List_inv_prod_cat_id", String.valueOf(productListModelArrayList.get(i).inv_prod_cat_id));
                values.put("Product_List_inv_prod_cat_name", String.valueOf(productListModelArrayList.get(i).inv_prod_cat_name));
                values.put("Product_List_inv_prod_uom", String.valueOf(productListModelArrayList.get(i).inv_prod_uom));
                values.put("Product_List_inv_prod_desc", String.valueOf(productListModelArrayList.get(i).inv_prod_desc));
                values.put("Product_List_inv_prod_status", String.valueOf(productListModelArrayList.get(i).inv_prod_status));
                values.put("Product_List_inv_prod_sdt", String.valueOf(productListModelArrayList.get(i).inv_prod_sdt));
                values.put("Product_List_inv_prod_udt", String.valueOf(productListModelArrayList.get(i).inv_prod_udt));
                values.put("Product_List_inv_prod_edt", String.valueOf(productListModelArrayList.get(i).inv_prod_edt));
                values.put("Product_List_inv_media_id", String.valueOf(productListModelArrayList.get(i).inv_media_id));
                values.put("Product_List_inv_media_name", String.valueOf(productListModelArrayList.get(i).inv_media_name));
                values.put("Product_List_inv_media_notes", String.valueOf(productListModelArrayList.get(i).inv_media_notes));
                values.put("Product_List_org_id", String.valueOf(productListModelArrayList.get(i).org_id));
                values.put("Product_List_member_id", String.valueOf(productListModelArrayList.get(i).member_id));

                // Inserting Row
                result = db.insertWithOnConflict("Product_List_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // The result reflects the last product only.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 4*********************************************************************************


    //region 5. Order List

    public boolean addOrderList(ArrayList<OderDealerModel> orderListModelArrayList) {
        // Writes one Order_List_Table row per order with the same replace-insert behaviour.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            for (int i = 0; i < orderListModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("Order_List_foreign_type", String.valueOf(orderListModelArrayList.get(i).foreign_type));
                values.put("Order_List_order_sdt", String.valueOf(orderListModelArrayList.get(i).order_sdt));
                values.put("Order_List_order_status", String.valueOf(orderListModelArrayList.get(i).order_status));
                values.put("Order_List_order_id", String.valueOf(orderListModelArrayList.get(i).order_id));
                values.put("Order_List_distributor_id", String.valueOf(orderListModelArrayList.get(i).distributor_id));
                values.put("Order_List_distributor_name", String.valueOf(orderListModelArrayList.get(i).distributor_name));
                values.put("Order_List_dealer_id", String.valueOf(orderListModelArrayList.get(i).dealer_id));
                values.put("Order_List_dealer_name", String.valueOf(orderListModelArrayList.get(i).dealer_name));

                // Inserting Row
                result = db.insertWithOnConflict("Order_List_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // The result reflects the last order only, and an empty list gives true.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 5*********************************************************************************


    //region 6. Order Detail Info

    public boolean addOrderDetail(ArrayList<OderDealerDetailModel> orderDetailModelArrayList) {
        // Writes one Order_Detail_Table row per order line. Order_Detail_order_id holds the order
        // each line belongs to, as text.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            for (int i = 0; i < orderDetailModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("Order_Detail_inv_product_id", String.valueOf(orderDetailModelArrayList.get(i).inv_product_id));
                values.put("Order_Detail_inv_product_sku", String.valueOf(orderDetailModelArrayList.get(i).inv_product_sku));
                values.put("Order_Detail_inv_product_name", String.valueOf(orderDetailModelArrayList.get(i).inv_product_name));
                // The quantity is stored as text, e.g. 5 becomes "5", so a reader has to parse it
                // back.
                values.put("Order_Detail_order_qty", String.valueOf(orderDetailModelArrayList.get(i).order_qty));
                values.put("Order_Detail_order_details_id", String.valueOf(orderDetailModelArrayList.get(i).order_details_id));
                values.put("Order_Detail_order_details_sdt", String.valueOf(orderDetailModelArrayList.get(i).order_details_sdt));
                values.put("Order_Detail_order_details_udt", String.valueOf(orderDetailModelArrayList.get(i).order_details_udt));
                values.put("Order_Detail_inv_media_img_path", String.valueOf(orderDetailModelArrayList.get(i).inv_media_img_path));
                values.put("Order_Detail_order_id", String.valueOf(orderDetailModelArrayList.get(i).order_id));

                // Inserting Row
                result = db.insertWithOnConflict("Order_Detail_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // The result reflects the last detail line only.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 6*********************************************************************************


    //region 7. Meeting Plan

    public boolean addMeetingPlan(ArrayList<MeetingModel> meetingPlanModelArrayList) {

        // Writes one Meeting_Table row per meeting. schedule_from_dtm has no Meeting_ prefix,
        // unlike the other columns here, so a reader must use that exact name.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            // A row that conflicts on a key replaces the stored meeting, so reloading the same
            // list refreshes rather than duplicates.
            for (int i = 0; i < meetingPlanModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("Meeting_visit_id", String.valueOf(meetingPlanModelArrayList.get(i).visit_id));
                values.put("Meeting_foreign_type", String.valueOf(meetingPlanModelArrayList.get(i).foreign_type));
                values.put("Meeting_foreign_id", String.valueOf(meetingPlanModelArrayList.get(i).foreign_id));
                values.put("Meeting_visit_title", String.valueOf(meetingPlanModelArrayList.get(i).visit_title));
                values.put("Meeting_visit_sdt", String.valueOf(meetingPlanModelArrayList.get(i).visit_sdt));
                values.put("Meeting_loc_id", String.valueOf(meetingPlanModelArrayList.get(i).loc_id));
                values.put("Meeting_attendees_status", String.valueOf(meetingPlanModelArrayList.get(i).attendees_status));
                values.put("Meeting_Visit_creater_name", String.valueOf(meetingPlanModelArrayList.get(i).Visit_creater_name));
                values.put("Meeting_doctor_name", String.valueOf(meetingPlanModelArrayList.get(i).doctor_name));
                values.put("Meeting_visit_desc", String.valueOf(meetingPlanModelArrayList.get(i).visit_desc));
                values.put("Meeting_loc_Latitude", String.valueOf(meetingPlanModelArrayList.get(i).loc_Latitude));
                values.put("Meeting_loc_Longitude", String.valueOf(meetingPlanModelArrayList.get(i).loc_Longitude));
                values.put("Meeting_loc_desc", String.valueOf(meetingPlanModelArrayList.get(i).loc_desc));
                values.put("Meeting_loctext", String.valueOf(meetingPlanModelArrayList.get(i).loctext));
                values.put("Meeting_rep_status", String.valueOf(meetingPlanModelArrayList.get(i).rep_status));
                values.put("schedule_from_dtm", String.valueOf(meetingPlanModelArrayList.get(i).schedule_from_dtm));

                // Inserting Row
                result = db.insertWithOnConflict("Meeting_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // The result reflects the last meeting only.
        if (result == -1)
            return false;
        else
            return true;

    }

    //end region 7*********************************************************************************


    //region 8. Visit Schedule

    public boolean addSchedule(VisitScheduleModel visitScheduleModel) {

        // Stores a single schedule, with no loop, so the result reflects exactly this row. A null
        // model throws inside the try and still returns true, because result stays 0.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            ContentValues values = new ContentValues();

            values.put("visit_schedule_visit_id", String.valueOf(visitScheduleModel.visit_id));
            values.put("visit_schedule_sched_type", String.valueOf(visitScheduleModel.sched_type));
            values.put("visit_schedule_sched_dt", String.valueOf(visitScheduleModel.sched_dt));
            values.put("visit_schedule_visit_title", String.valueOf(visitScheduleModel.visit_title));
            values.put("visit_schedule_from_dtm", String.valueOf(visitScheduleModel.from_dtm));
            values.put("visit_schedule_to_dtm", String.valueOf(visitScheduleModel.to_dtm));
            values.put("visit_schedule_sched_dtm", String.valueOf(visitScheduleModel.sched_dtm));
            values.put("visit_schedule_sched_value", String.valueOf(visitScheduleModel.sched_value));
            values.put("visit_schedule_sched_details", String.valueOf(visitScheduleModel.sched_details));
            // Each weekday is its own column, holding the text form of the model's value for that
            // day.
            values.put("visit_schedule_Mon", String.valueOf(visitScheduleModel.Mon));
            values.put("visit_schedule_Tue", String.valueOf(visitScheduleModel.Tue));
            values.put("visit_schedule_Wed", String.valueOf(visitScheduleModel.Wed));
            values.put("visit_schedule_Thu", String.valueOf(visitScheduleModel.Thu));
            values.put("visit_schedule_Fri", String.valueOf(visitScheduleModel.Fri));
            values.put("visit_schedule_Sat", String.valueOf(visitScheduleModel.Sat));
            values.put("visit_schedule_Sun", String.valueOf(visitScheduleModel.Sun));
            values.put("visit_schedule_status", String.valueOf(visitScheduleModel.status));
            values.put("visit_schedule_sdt", String.valueOf(visitScheduleModel.sdt));
            values.put("visit_schedule_udt", String.valueOf(visitScheduleModel.udt));


            // Inserting Row
            result = db.insertWithOnConflict("Visit_Schedule_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // false comes only from insertWithOnConflict returning -1. An exception leaves result at 0
        // and gives true.
        if (result == -1)
            return false;
        else
            return true;

    }

    //end region 8*********************************************************************************


    //region 9. Planning Activity Detail

    public boolean addNewAgenda(PlanDetailModel planDetailModelArrayList) {
        // Stores one agenda row in New_Agenda_Table. Replace-on-conflict applies as in the list
        // methods.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            ContentValues values = new ContentValues();

            values.put("new_agenda_visit_id", String.valueOf(planDetailModelArrayList.visit_id));
            values.put("new_agenda_title", String.valueOf(planDetailModelArrayList.agenda_title));
            values.put("new_agenda_desc", String.valueOf(planDetailModelArrayList.agenda_desc));
            values.put("new_agenda_mem_id", String.valueOf(planDetailModelArrayList.agenda_mem_id));

            // Inserting Row
            result = db.insertWithOnConflict("New_Agenda_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // An exception before the insert leaves result at 0, so the method returns true.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 9*********************************************************************************


    //region 10. Sitrep List

    public boolean addSitrepList(ArrayList<SitrepModelForDB> sitrepModelForDBArrayList) {
        // Writes one Sitrep_Listing_Table row per report. These column names have no table prefix,
        // so they differ from the other tables' naming.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            // Reports are inserted in list order. A later duplicate key replaces an earlier one.
            for (int i = 0; i < sitrepModelForDBArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("sit_id", String.valueOf(sitrepModelForDBArrayList.get(i).sit_id));
                values.put("sit_sub_id", String.valueOf(sitrepModelForDBArrayList.get(i).sit_sub_id));
                values.put("sit_org_id", String.valueOf(sitrepModelForDBArrayList.get(i).sit_org_id));
                values.put("sit_mem_id", String.valueOf(sitrepModelForDBArrayList.get(i).sit_mem_id));
                values.put("sit_description", String.valueOf(sitrepModelForDBArrayList.get(i).sit_description));
                values.put("sit_udt", String.valueOf(sitrepModelForDBArrayList.get(i).sit_udt));
                values.put("user_loc_lat", String.valueOf(sitrepModelForDBArrayList.get(i).user_loc_lat));
                values.put("user_loc_lng", String.valueOf(sitrepModelForDBArrayList.get(i).user_loc_lng));
                values.put("user_loc_text", String.valueOf(sitrepModelForDBArrayList.get(i).user_loc_text));
                values.put("sit_status", String.valueOf(sitrepModelForDBArrayList.get(i).sit_status));
                values.put("mem_name", String.valueOf(sitrepModelForDBArrayList.get(i).mem_name));
                values.put("mem_image", String.valueOf(sitrepModelForDBArrayList.get(i).mem_image));
                values.put("sit_attachement", String.valueOf(sitrepModelForDBArrayList.get(i).sit_attachement));

                // Inserting Row
                result = db.insertWithOnConflict("Sitrep_Listing_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // The result reflects the last report only.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 10*********************************************************************************


    //region 11. Push Order

    public boolean addPushOrder(ArrayList<PushOrderAddModel> pushOrderAddModelArrayList) {
        // Writes one Order_Push_Add_Table row per entry. prod_ids and order_qty are stored as
        // whatever text String.valueOf gives for those fields.
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {

            // Rows already inserted stay written if a later entry throws, because no transaction
            // wraps the loop.
            for (int i = 0; i < pushOrderAddModelArrayList.size(); i++) {
                //inserting 1 by 1
                ContentValues values = new ContentValues();

                values.put("Order_Push_Add_Table_Time", String.valueOf(pushOrderAddModelArrayList.get(i).time));
                values.put("Order_Push_Add_distributor_id", String.valueOf(pushOrderAddModelArrayList.get(i).distributor_id));
                values.put("Order_Push_Add_prod_ids", String.valueOf(pushOrderAddModelArrayList.get(i).prod_ids));
                values.put("Order_Push_Add_order_qty", String.valueOf(pushOrderAddModelArrayList.get(i).order_qty));
                values.put("Order_Push_Add_user_loc_lat", String.valueOf(pushOrderAddModelArrayList.get(i).user_loc_lat));
                values.put("Order_Push_Add_user_loc_lng", String.valueOf(pushOrderAddModelArrayList.get(i).user_loc_lng));
                values.put("Order_Push_Add_Order_id", String.valueOf(pushOrderAddModelArrayList.get(i).order_id));
                values.put("Order_Push_Add_dealer_id", String.valueOf(pushOrderAddModelArrayList.get(i).dealer_id));

                // Inserting Row
                result = db.insertWithOnConflict("Order_Push_Add_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close(); // Closing database connection
        }

        // The result reflects the last entry only, and an empty list gives true.
        if (result == -1)
            return false;
        else
            return true;
    }

    //end region 11*********************************************************************************

/**
 * Each method opens the writable database, runs one statement and closes it again before
 * returning, so no connection is held between calls. Every delete reports true when at least one
 * row was removed and false when nothing matched; a false result is not an error.
 */
    public boolean deleteAllVisitDetails() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The where clause "1" matches every row, and delete() then returns how many rows it
        // removed, so the result tells whether the table held anything.
        int del =  db.delete("Visit_Detail_Table", "1", null);
        db.close();
        return (del != 0);
    }
    public boolean deleteAllContacts() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every contact row. Use deleteContact to remove a single contact instead.
        int del =  db.delete("Contact_Table", "1", null);
        db.close();
        return (del != 0);
    }
    public boolean deleteAllDoctors() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every doctor row. Use deleteDoctor to remove a single doctor instead.
        int del =  db.delete("Doctor_Table", "1", null);
        db.close();
        return (del != 0);
    }
    public boolean deleteAllPlan() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Clears every meeting plan row that addMeetingPlan stored in Meeting_Table.
        int del =  db.delete("Meeting_Table", "1", null);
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
    public boolean deleteAgendaByID(String agenda_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is the agenda id that getAgendas returns as agenda_visit_id, column 0 of
        // Visit_Agenda_Table.
        int del =  db.delete("Visit_Agenda_Table", "visit_agenda_id =?", new String[]{String.valueOf(agenda_id)});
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
    /**
     * Moves the queued new locations of a dealer from one dealer id to another.
     */
    public boolean updateAddedDealerLocationDealerId(String old_dealer_id, String dealer_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("Dealer_Add_Location_dealer_id", dealer_id);
        return db.update("Dealer_Add_Location_Table", cv, "Dealer_Add_Location_dealer_id=?", new String[]{String.valueOf(old_dealer_id)}) != 0;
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
    public boolean deleteDeletedAgendas(String visit_id, String agenda_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The bindings are positional: the second argument, agenda_id, goes to edit_agenda_id, and
        // the first, visit_id, goes to edit_agenda_visit_id. Callers must pass the visit id
        // first.
        int del =  db.delete("Delete_Agenda_Table", "edit_agenda_id =? and edit_agenda_visit_id =?", new String[]{String.valueOf(agenda_id), String.valueOf(visit_id)});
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
    public boolean deleteEditedAttendee(String visit_id, String attendee_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The first argument is matched against the visit id column and the second against the
        // attendee id column.
        int del =  db.delete("Edit_Attendee_Table", "edit_attendee_visit_id =? and edit_attendee_attend_id =?", new String[]{String.valueOf(visit_id), String.valueOf(attendee_id)});
        db.close();
        return (del != 0);
    }
    public boolean deleteEditedClient(String visit_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The argument is compared with edit_client_visit_id, so every edited-client row for that
        // visit is removed.
        int del =  db.delete("Edit_Client_Table", "edit_client_visit_id =?", new String[]{String.valueOf(visit_id)});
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
     * Returns every row of Add_Doctor_Location_Table, the table that deleteDoctorLocationsOffline
     * and deleteDoctorLocationsOfflineTime remove from. An empty table gives an empty list.
     */
    public ArrayList <LocationModel> getAllAddedDoctorsLocations(){
        ArrayList<LocationModel> list = new ArrayList<LocationModel>();
        String query = "SELECT * FROM Add_Doctor_Location_Table";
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
                        // columns, one more than getAllAddedDoctorsLocations reads.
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

/*
 * Query methods that read whole tables from the local SQLite database into
 * lists of model objects or string arrays, then close the database.
 */
    /**
     * Every method below follows one pattern. It opens the database, runs SELECT * on one table,
     * and copies each row into a new model object by column position. An empty table gives back an
     * empty list. A SQLException is passed on to the caller unchanged.
     */
    public ArrayList<AllCitiesModel> getAllCities() {
        ArrayList<AllCitiesModel> Cities_List = new ArrayList<AllCitiesModel>();
        // Opening through the helper can run the helper's create or upgrade step on first use, so
        // even a read-only query may change the schema.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM City_Table";
            // Because the query is SELECT *, the index passed to getString is the column's
            // position in the table definition. Adding, removing or reordering columns in
            // City_Table shifts every field below.
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            // A fresh cursor sits before the first row, so this first moveToNext fails only when
            // the table has no rows. An empty table returns the empty list, not null.
            if ((c.moveToNext()) == false)
                return Cities_List;

            // moveToNext above has already consumed the first step. Moving back to row 0 lets the
            // do-while read every row exactly once, starting with the first.
            if (c.moveToFirst()) {
                do {
                    AllCitiesModel Dic_dt = new AllCitiesModel();
                    // The city id and name are columns 0 and 1. Both are read as text, whatever
                    // their stored type.
                    Dic_dt.city_id = c.getString(0);
                    Dic_dt.city_name = c.getString(1);
                    Cities_List.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            // android.database.SQLException is unchecked, so callers are not forced to handle it.
            throw e;
        }
        // This closes the connection the helper holds. The next call to getWritableDatabase or
        // getReadableDatabase opens a new one.
        db.close();
        return Cities_List;
    }

    /**
     * Rows from Contact_Table become ContactModel objects. Unlike most tables here, column 0 is
     * never read.
     */
    public ArrayList<ContactModel> getAllContacts() {
        ArrayList<ContactModel> Dictionary_List = new ArrayList<ContactModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Contact_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            // The row count is logged at error level under the tag SizeListDB on every call, not
            // only when something fails.
            Log.e("SizeListDB", size);
            if ((c.moveToNext()) == false)
                return Dictionary_List;

            if (c.moveToFirst()) {
                do {
                    ContactModel Dic_dt = new ContactModel();
                    // Reading starts at index 1, so this mapping expects exactly one leading
                    // column ahead of contact_id. Columns 1 to 17 then map in order, for 17 fields
                    // in all.
                    Dic_dt.contact_id = c.getString(1);
                    Dic_dt.sub_id = c.getString(2);
                    Dic_dt.contact_sub_id = c.getString(3);
                    Dic_dt.contact_prov_id = c.getString(4);
                    Dic_dt.contact_name = c.getString(5);
                    Dic_dt.contact_party = c.getString(6);
                    Dic_dt.contact_status = c.getString(7);
                    Dic_dt.contact_sdt = c.getString(8);
                    Dic_dt.contact_udt = c.getString(9);
                    Dic_dt.contact_edt = c.getString(10);
                    Dic_dt.sub_provider_ident = c.getString(11);
                    Dic_dt.team_id = c.getString(12);
                    Dic_dt.team_name = c.getString(13);
                    Dic_dt.team_desc = c.getString(14);
                    Dic_dt.team_creater_id = c.getString(15);
                    // isGroup is kept as a string, so callers compare text, not a boolean.
                    Dic_dt.isGroup = c.getString(16);
                    Dic_dt.sub_image = c.getString(17);
                    Dictionary_List.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return Dictionary_List; // returning Dictionary_List
    }

    /**
     * Dealer_List_Table holds 15 columns, 0 to 14. The distributor id and name sit at 0 and 2, and
     * the dealer id and name at 1 and 3, interleaved.
     */
    public ArrayList<DealerModel> getAllDealerList() {
        ArrayList<DealerModel> DealerList = new ArrayList<DealerModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_List_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerList;

            if (c.moveToFirst()) {
                do {
                    DealerModel Dic_dt = new DealerModel();
                    Dic_dt.distributor_id = c.getString(0);
                    Dic_dt.dealer_id = c.getString(1);
                    Dic_dt.distributor_name = c.getString(2);
                    Dic_dt.dealer_name = c.getString(3);
                    Dic_dt.dealer_email = c.getString(4);
                    Dic_dt.dealer_contact = c.getString(5);
                    Dic_dt.dealer_fax = c.getString(6);
                    Dic_dt.org_id = c.getString(7);
                    Dic_dt.dealer_status = c.getString(8);
                    Dic_dt.dealer_sdt = c.getString(9);
                    Dic_dt.dealer_udt = c.getString(10);
                    Dic_dt.dealer_edt = c.getString(11);
                    Dic_dt.poc_name = c.getString(12);
                    Dic_dt.poc_email = c.getString(13);
                    Dic_dt.poc_contact = c.getString(14);

                    DealerList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DealerList;
    }

    /**
     * The location row carries its dealer at the end: dealer_name at 11 and dealer_id at 12.
     * Coordinates are kept as the text strings loclat and loclon.
     */
    public ArrayList<DealerLocationModel> getAllDealerLocationList() {
        ArrayList<DealerLocationModel> DealerLocationList = new ArrayList<DealerLocationModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_Location_List_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerLocationList;

            if (c.moveToFirst()) {
                do {
                    DealerLocationModel Dic_dt = new DealerLocationModel();
                    Dic_dt.loc_id = c.getString(0);
                    Dic_dt.loc_city = c.getString(1);
                    Dic_dt.loc_area = c.getString(2);
                    Dic_dt.loclat = c.getString(3);
                    Dic_dt.loclon = c.getString(4);
                    Dic_dt.loctext = c.getString(5);
                    Dic_dt.locdesc = c.getString(6);
                    Dic_dt.loctype = c.getString(7);
                    Dic_dt.locsdt = c.getString(8);
                    Dic_dt.locudt = c.getString(9);
                    Dic_dt.loc_city_name = c.getString(10);
                    Dic_dt.dealer_name = c.getString(11);
                    Dic_dt.dealer_id = c.getString(12);
                    DealerLocationList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DealerLocationList;
    }

    /**
     * Dealer_Add_Table puts distributor_id first and the dealer id near the end at column 8,
     * followed by the add time at 9. This order differs from Dealer_Edit_Table.
     */
    public ArrayList<DealerAddModel> getAllDealerAdded() {
        ArrayList<DealerAddModel> DealerAddedList = new ArrayList<DealerAddModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_Add_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerAddedList;

            if (c.moveToFirst()) {
                do {
                    DealerAddModel Dic_dt = new DealerAddModel();
                    Dic_dt.distributor_id = c.getString(0);
                    Dic_dt.dealer_name = c.getString(1);
                    Dic_dt.dealer_email = c.getString(2);
                    Dic_dt.dealer_fax = c.getString(3);
                    Dic_dt.dealer_contact = c.getString(4);
                    Dic_dt.deal_poc_name = c.getString(5);
                    Dic_dt.deal_poc_contact = c.getString(6);
                    Dic_dt.deal_poc_email = c.getString(7);
                    Dic_dt.Dealer_Add_dealer_id = c.getString(8);
                    Dic_dt.Dealer_Add_time = c.getString(9);
                    DealerAddedList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DealerAddedList;
    }

    /**
     * Location rows are loaded into DealerAddModel, the same class used for added dealers. Only
     * the location fields, dealer_id, the location id and the time are filled; the dealer detail
     * fields stay unset.
     */
    public ArrayList<DealerAddModel> getAllDealerLocationAdded() {
        ArrayList<DealerAddModel> DealerList = new ArrayList<DealerAddModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_Add_Location_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerList;

            if (c.moveToFirst()) {
                do {
                    DealerAddModel Dic_dt = new DealerAddModel();
                    // Columns 0 to 10 map in the order lat, lon, locdesc, loctext, loc_area,
                    // f_type, loctype, loc_city, dealer_id, loc id, time.
                    Dic_dt.lat = c.getString(0);
                    Dic_dt.lon = c.getString(1);
                    Dic_dt.locdesc = c.getString(2);
                    Dic_dt.loctext = c.getString(3);
                    Dic_dt.loc_area = c.getString(4);
                    Dic_dt.f_type = c.getString(5);
                    Dic_dt.loctype = c.getString(6);
                    Dic_dt.loc_city = c.getString(7);
                    Dic_dt.dealer_id = c.getString(8);
                    Dic_dt.Dealer_Add_location_loc_id = c.getString(9);
                    Dic_dt.Dealer_Add_Location_time = c.getString(10);
                    DealerList.add(Dic_dt);

                }
                while (c.moveToNext());
            } else
                return null;
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DealerList;
    }

    /**
     * Dealer_Edit_Table starts with dealer_id at 0 and distributor_id at 1, the reverse of
     * Dealer_Add_Table. Column 9 goes into Dealer_Add_time, the same field the add path uses.
     */
    public ArrayList<DealerEditModel> getAllDealerEdit() {
        ArrayList<DealerEditModel> DealerEditedList = new ArrayList<DealerEditModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_Edit_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerEditedList;

            if (c.moveToFirst()) {
                do {
                    DealerEditModel Dic_dt = new DealerEditModel();
                    Dic_dt.dealer_id = c.getString(0);
                    Dic_dt.distributor_id = c.getString(1);
                    Dic_dt.dealer_name = c.getString(2);
                    Dic_dt.dealer_email = c.getString(3);
                    Dic_dt.dealer_fax = c.getString(4);
                    Dic_dt.dealer_contact = c.getString(5);
                    Dic_dt.deal_poc_name = c.getString(6);
                    Dic_dt.deal_poc_contact = c.getString(7);
                    Dic_dt.deal_poc_email = c.getString(8);
                    Dic_dt.Dealer_Add_time = c.getString(9);
                    DealerEditedList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DealerEditedList;
    }

    /**
     * Edited locations share the 11-column layout of Dealer_Add_Location_Table. Here column 9 goes
     * into loc_id rather than Dealer_Add_location_loc_id.
     */
    public ArrayList<DealerEditModel> getAllDealerLocationEdited() {
        ArrayList<DealerEditModel> DealerEditedLocationList = new ArrayList<DealerEditModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_Edit_Location_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerEditedLocationList;

            if (c.moveToFirst()) {
                do {
                    DealerEditModel Dic_dt = new DealerEditModel();
                    Dic_dt.lat = c.getString(0);
                    Dic_dt.lon = c.getString(1);
                    Dic_dt.locdesc = c.getString(2);
                    Dic_dt.loctext = c.getString(3);
                    Dic_dt.loc_area = c.getString(4);
                    Dic_dt.f_type = c.getString(5);
                    Dic_dt.loctype = c.getString(6);
                    Dic_dt.loc_city = c.getString(7);
                    Dic_dt.dealer_id = c.getString(8);
                    Dic_dt.loc_id = c.getString(9);
                    Dic_dt.Dealer_Add_Location_time = c.getString(10);
                    DealerEditedLocationList.add(Dic_dt);

                }
                while (c.moveToNext());
            } else
                return null;
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DealerEditedLocationList;
    }

    /**
     * Only column 0, the dealer id, is read from each row. Every other DealerDeleteModel field
     * stays unset.
     */
    public ArrayList<DealerDeleteModel> getAllDealerDeleted() {
        ArrayList<DealerDeleteModel> DealerDeletedList = new ArrayList<DealerDeleteModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_Delete_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerDeletedList;

            if (c.moveToFirst()) {
                do {
                    DealerDeleteModel Dic_dt = new DealerDeleteModel();
                    Dic_dt.dealer_id = c.getString(0);
                    DealerDeletedList.add(Dic_dt);

                }
                while (c.moveToNext());
            } else
                return null;
        } catch (SQLException e) {
            throw e;
        }

        db.close();
        return DealerDeletedList;

    }

    /**
     * Each deleted location is reduced to its loc_id from column 0.
     */
    public ArrayList<DealerLocationDeleteModel> getAllDealerLocationDeleted() {
        ArrayList<DealerLocationDeleteModel> DealerLocationDeletedList = new ArrayList<DealerLocationDeleteModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Dealer_Delete_Location_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DealerLocationDeletedList;

            if (c.moveToFirst()) {
                do {
                    DealerLocationDeleteModel Dic_dt = new DealerLocationDeleteModel();
                    Dic_dt.loc_id = c.getString(0);
                    DealerLocationDeletedList.add(Dic_dt);

                }
                while (c.moveToNext());
            } else
                return null;
        } catch (SQLException e) {
            throw e;
        }

        db.close();
        return DealerLocationDeletedList;

    }

    /**
     * Distributor_List_Table holds the full record in 13 columns, 0 to 12, with the same
     * point-of-contact trio as the dealer list.
     */
    public ArrayList<DistributorModel> getAllDistributorList() {
        ArrayList<DistributorModel> DistributorList = new ArrayList<DistributorModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Distributor_List_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DistributorList;

            if (c.moveToFirst()) {
                do {
                    DistributorModel Dic_dt = new DistributorModel();
                    Dic_dt.distributor_id = c.getString(0);
                    Dic_dt.distributor_name = c.getString(1);
                    Dic_dt.distributor_email = c.getString(2);
                    Dic_dt.distributor_contact = c.getString(3);
                    Dic_dt.distributor_fax = c.getString(4);
                    Dic_dt.org_id = c.getString(5);
                    Dic_dt.distributor_status = c.getString(6);
                    Dic_dt.distributor_sdt = c.getString(7);
                    Dic_dt.distributor_udt = c.getString(8);
                    Dic_dt.distributor_edt = c.getString(9);
                    Dic_dt.poc_name = c.getString(10);
                    Dic_dt.poc_email = c.getString(11);
                    Dic_dt.poc_contact = c.getString(12);
                    DistributorList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DistributorList;
    }

    /**
     * Distributor_Lookup_Table gives only id and name at columns 0 and 1, into the lighter
     * DistributorAllModel.
     */
    public ArrayList<DistributorAllModel> getAllDistributor() {
        ArrayList<DistributorAllModel> DistributorList = new ArrayList<DistributorAllModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Distributor_Lookup_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DistributorList;

            if (c.moveToFirst()) {
                do {
                    DistributorAllModel Dic_dt = new DistributorAllModel();
                    Dic_dt.distributor_id = c.getString(0);
                    Dic_dt.distributor_name = c.getString(1);
                    DistributorList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DistributorList;
    }

    /**
     * As with contacts, column 0 of Doctor_Table is skipped. The seven doctor fields come from
     * columns 1 to 7.
     */
    public ArrayList<DoctorModel> getAllDoctor() {
        ArrayList<DoctorModel> DoctorList = new ArrayList<DoctorModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Doctor_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DoctorList;

            if (c.moveToFirst()) {
                do {
                    DoctorModel Dic_dt = new DoctorModel();
                    Dic_dt.doctor_id = c.getString(1);
                    Dic_dt.doctorName = c.getString(2);
                    Dic_dt.grade_title = c.getString(3);
                    Dic_dt.speciality_title = c.getString(4);
                    Dic_dt.speciality_id = c.getString(5);
                    Dic_dt.grade_id = c.getString(6);
                    Dic_dt.doctor_employee_id = c.getString(7);
                    DoctorList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DoctorList; // returning DoctorList
    }

    /**
     * The doctor id is read from column 1, not column 0, so the table is expected to have a
     * leading column before it.
     */
    public ArrayList<DoctorDeleteModel> getAllDeleteDoctor() {
        ArrayList<DoctorDeleteModel> DoctorDeleteList = new ArrayList<DoctorDeleteModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Doctor_Delete_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DoctorDeleteList;

            if (c.moveToFirst()) {
                do {
                    DoctorDeleteModel Dic_dt = new DoctorDeleteModel();
                    Dic_dt.doctor_id = c.getString(1);
                    DoctorDeleteList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DoctorDeleteList;
    }

    /**
     * Attendance rows map ten columns, 0 to 9, in order. Time, date, coordinates and the inRadius
     * flag all come back as text for the caller to parse.
     */
    public ArrayList<AttendanceModel> getAllAttendence() {
        ArrayList<AttendanceModel> AttendanceList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Attendance_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return AttendanceList;

            if (c.moveToFirst()) {
                do {
                    AttendanceModel Dic_dt = new AttendanceModel();
                    Dic_dt.Attendance_entrytime = c.getString(0);
                    Dic_dt.Attendance_entrydate = c.getString(1);
                    Dic_dt.Attendance_entrytype = c.getString(2);
                    Dic_dt.Attendance_entrylat = c.getString(3);
                    Dic_dt.Attendance_entrylng = c.getString(4);
                    Dic_dt.Attendance_entryloctext = c.getString(5);
                    Dic_dt.Attendance_breakid = c.getString(6);
                    Dic_dt.Attendance_shiftid = c.getString(7);
                    Dic_dt.Attendance_transaction_id = c.getString(8);
                    Dic_dt.Attendance_inRadius = c.getString(9);
                    AttendanceList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return AttendanceList;
    }

    /**
     * Each row pairs a doctor id at column 0 with a location id at column 1.
     */
    public ArrayList<DoctorLocationDeleteModel> getAllDeletedDoctorsLocations() {
        ArrayList<DoctorLocationDeleteModel> DocTorDoctorLocationsDeletedList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Deleted_Doctor_Locations_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DocTorDoctorLocationsDeletedList;

            if (c.moveToFirst()) {
                do {
                    DoctorLocationDeleteModel Dic_dt = new DoctorLocationDeleteModel();
                    Dic_dt.doctor_id = c.getString(0);
                    Dic_dt.loc_id = c.getString(1);
                    DocTorDoctorLocationsDeletedList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DocTorDoctorLocationsDeletedList;
    }

    /**
     * Break_Table is read from index 1. Columns 1 to 8 fill break_id through break_duration, and
     * start, end and duration stay as text.
     */
    public ArrayList<BreakModel> getAllBreaks() {
        ArrayList<BreakModel> BreakList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Break_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return BreakList;

            if (c.moveToFirst()) {
                do {
                    BreakModel Dic_dt = new BreakModel();
                    Dic_dt.break_id = c.getString(1);
                    Dic_dt.org_id = c.getString(2);
                    Dic_dt.break_name = c.getString(3);
                    Dic_dt.break_desc = c.getString(4);
                    Dic_dt.is_paid = c.getString(5);
                    Dic_dt.start_time = c.getString(6);
                    Dic_dt.end_time = c.getString(7);
                    Dic_dt.break_duration = c.getString(8);
                    BreakList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return BreakList;
    }

    /**
     * Deleted agendas reuse PlanDetailModel but fill only agenda_id and visit_id from columns 0
     * and 1. All other plan fields are left unset.
     */
    public ArrayList<PlanDetailModel> getAllDeletedAgendas() {
        ArrayList<PlanDetailModel> DeleteAgendaList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Delete_Agenda_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            String size = String.valueOf(c.getCount());
            if ((c.moveToNext()) == false)
                return DeleteAgendaList;

            if (c.moveToFirst()) {
                do {
                    PlanDetailModel Dic_dt = new PlanDetailModel();
                    Dic_dt.agenda_id = c.getString(0);
                    Dic_dt.visit_id = c.getString(1);
                    DeleteAgendaList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return DeleteAgendaList;
    }

    /**
     * Unlike the other methods, this one returns a plain array of the first column's values, not
     * model objects.
     */
    public String[] getAllDeletedDoctorTimings() {
        String[] Deleted_idList = null;
        // This method opens the database for reading, while the others open it for writing.
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery = "SELECT * FROM Doctor_Deleted_Timing_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            // The array is sized from the row count before any row is read. For 3 rows it is
            // String[3], filled at 0, 1 and 2, so the index can never run past the end. An empty
            // table gives a zero-length array.
            Deleted_idList = new String[c.getCount()];
            if ((c.moveToNext()) == false)
                return Deleted_idList;
            // i counts rows read and doubles as the array slot, which works because the cursor is
            // rewound to row 0 before the loop.
            int i = 0;
            if (c.moveToFirst()) {
                do {
                    Deleted_idList[i] = c.getString(0);
                    i++;
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return Deleted_idList;
    }

    /**
     * Each row pairs a doctor id at column 0 with a qualification id at column 1. This is the only
     * method that never asks for the row count.
     */
    public ArrayList<DoctorQualificationModel> getAllDeletedQualifications() {
        ArrayList<DoctorQualificationModel> QualificationList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String selectQuery = "SELECT * FROM Deleted_Qualification_Table";
            Cursor c = db.rawQuery(selectQuery, null);
            if ((c.moveToNext()) == false)
                return QualificationList;

            if (c.moveToFirst()) {
                do {
                    DoctorQualificationModel Dic_dt = new DoctorQualificationModel();
                    Dic_dt.doctor_id = c.getString(0);
                    Dic_dt.qualification_id = c.getString(1);
                    QualificationList.add(Dic_dt);
                }
                while (c.moveToNext());
            } else
                return null;

        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return QualificationList;
    }

// Query methods that read rows from several tables into lists of model objects.
    /**
     * Reads every row of Doctor_Timing_Table into one PracticeTimingModel each, in the order
     * SQLite returns them. With no ORDER BY, that order is not guaranteed. An empty table yields
     * an empty list, not null.
     */
    public ArrayList<PracticeTimingModel> getAllDoctorTimings() {
        Cursor cursor;
        String DB_TABLE;

        // getWritableDatabase opens or creates the file and can run the helper's create or upgrade
        // step before this query. A failure to open is thrown from here, outside the try below.
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<PracticeTimingModel> doctorsTimingList = new ArrayList<PracticeTimingModel>();
        // SELECT * returns columns in table-definition order, and every read below is by position.
        // Adding, dropping or reordering a column in this table silently shifts the mapping.
        DB_TABLE = "SELECT * FROM Doctor_Timing_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            // A fresh cursor sits before the first row, so this first move lands on row 0 when any
            // row exists. False means the query returned zero rows.
            if (!cursor.moveToNext()) {
                // empty table: the database is left open here
                return doctorsTimingList;
            } else {
                // Moves back to row 0 so the row reached by the check above is read too. Without
                // it the first row would be skipped.
                if (cursor.moveToFirst()) {
                    do {

                        PracticeTimingModel txt = new PracticeTimingModel();

                        // Column 0 is never read, and fields start at index 1. Indices run to 29,
                        // so the table needs at least 30 columns. A SQL NULL comes back as a null
                        // String, so any model field may be null.
                        txt.timing_id = cursor.getString(1);
                        txt.doctor_id = cursor.getString(2);
                        txt.loc_id = cursor.getString(3);
                        txt.timing_loc_details = cursor.getString(4);
                        txt.timing_mon = cursor.getString(5);
                        txt.timing_tue = cursor.getString(6);
                        txt.timing_wed = cursor.getString(7);
                        txt.timing_thu = cursor.getString(8);
                        txt.timing_fri = cursor.getString(9);
                        txt.timing_sat = cursor.getString(10);
                        txt.timing_sun = cursor.getString(11);
                        txt.from_time = cursor.getString(12);
                        txt.to_time = cursor.getString(13);
                        txt.from_time_1 = cursor.getString(14);
                        txt.to_time_1 = cursor.getString(15);
                        txt.timing_status = cursor.getString(16);
                        txt.timing_sdt = cursor.getString(17);
                        txt.timing_udt = cursor.getString(18);
                        txt.timing_edt = cursor.getString(19);

                        // Indices 20 to 29 fill the location and contact fields carried on each
                        // timing row of this same table.
                        txt.loc_text = cursor.getString(20);
                        txt.loc_desc = cursor.getString(21);
                        txt.loc_area = cursor.getString(22);
                        txt.loc_city = cursor.getString(23);
                        txt.loc_type = cursor.getString(24);
                        txt.loc_lat = cursor.getString(25);
                        txt.loc_lon = cursor.getString(26);
                        txt.poc_name = cursor.getString(27);
                        txt.poc_contact = cursor.getString(28);
                        txt.poc_email = cursor.getString(29);

                        // A new model object is made on every pass, so list entries never share
                        // state.
                        doctorsTimingList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            // Rethrown unchanged, so the caller sees the original exception type and message.
            throw e;
        }
        // The model fields hold String objects taken from the cursor, so the returned list does
        // not depend on the database once it is closed.
        db.close();
        return doctorsTimingList;
    }

    /**
     * Same mapping as getAllDoctorTimings, but over Doctor_Timing_Table_to_be_shown. Both tables
     * must keep the same layout for indices 1 to 29 for this to stay correct.
     */
    public ArrayList<PracticeTimingModel> getAllDoctorTimingsToBeShown() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<PracticeTimingModel> doctorsTimingList = new ArrayList<PracticeTimingModel>();
        DB_TABLE = "SELECT * FROM Doctor_Timing_Table_to_be_shown";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return doctorsTimingList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        PracticeTimingModel txt = new PracticeTimingModel();

                        // Column 0 is skipped here as well. Keep these indices in step with the
                        // other timing reader whenever either table changes.
                        txt.timing_id = cursor.getString(1);
                        txt.doctor_id = cursor.getString(2);
                        txt.loc_id = cursor.getString(3);
                        txt.timing_loc_details = cursor.getString(4);
                        txt.timing_mon = cursor.getString(5);
                        txt.timing_tue = cursor.getString(6);
                        txt.timing_wed = cursor.getString(7);
                        txt.timing_thu = cursor.getString(8);
                        txt.timing_fri = cursor.getString(9);
                        txt.timing_sat = cursor.getString(10);
                        txt.timing_sun = cursor.getString(11);
                        txt.from_time = cursor.getString(12);
                        txt.to_time = cursor.getString(13);
                        txt.from_time_1 = cursor.getString(14);
                        txt.to_time_1 = cursor.getString(15);
                        txt.timing_status = cursor.getString(16);
                        txt.timing_sdt = cursor.getString(17);
                        txt.timing_udt = cursor.getString(18);
                        txt.timing_edt = cursor.getString(19);

                        txt.loc_text = cursor.getString(20);
                        txt.loc_desc = cursor.getString(21);
                        txt.loc_area = cursor.getString(22);
                        txt.loc_city = cursor.getString(23);
                        txt.loc_type = cursor.getString(24);
                        txt.loc_lat = cursor.getString(25);
                        txt.loc_lon = cursor.getString(26);
                        txt.poc_name = cursor.getString(27);
                        txt.poc_contact = cursor.getString(28);
                        txt.poc_email = cursor.getString(29);

                        doctorsTimingList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return doctorsTimingList;
    }

    /**
     * Reads Doctor_Location_Table into LocationModel objects, one per row. An empty table gives an
     * empty list.
     */
    public ArrayList<LocationModel> getAllDoctorsLocations() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<LocationModel> doctorsLocationList = new ArrayList<LocationModel>();
        DB_TABLE = "SELECT * FROM Doctor_Location_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return doctorsLocationList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        LocationModel txt = new LocationModel();

                        // Unlike the timing tables, reading starts at column 0, so loc_id is the
                        // first column. Sixteen columns are read, indices 0 to 15.
                        txt.loc_id = cursor.getString(0);
                        txt.sub_id = cursor.getString(1);
                        txt.org_id = cursor.getString(2);
                        txt.mem_id = cursor.getString(3);
                        txt.team_id = cursor.getString(4);
                        txt.loclat = cursor.getString(5);
                        txt.loclon = cursor.getString(6);
                        txt.loctext = cursor.getString(7);
                        txt.locdesc = cursor.getString(8);

                        txt.loctype = cursor.getString(9);
                        txt.locsdt = cursor.getString(10);
                        txt.locudt = cursor.getString(11);
                        txt.loc_city = cursor.getString(12);
                        txt.loc_area = cursor.getString(13);
                        txt.loc_city_name = cursor.getString(14);
                        // doc_id is the last column read. A column added before it would shift a
                        // different value into this field.
                        txt.doc_id = cursor.getString(15);


                        doctorsLocationList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return doctorsLocationList;
    }

    /**
     * Each Edit_Agenda_Table row fills only four PlanDetailModel fields. The rest keep whatever
     * the model sets on construction.
     */
    public ArrayList<PlanDetailModel> getAllEditedAgendas() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<PlanDetailModel> editAgendasList = new ArrayList<PlanDetailModel>();
        DB_TABLE = "SELECT * FROM Edit_Agenda_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return editAgendasList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        PlanDetailModel txt = new PlanDetailModel();

                        // Columns 0 to 3 are read in table order, and any extra trailing columns
                        // are ignored.
                        txt.agenda_id = cursor.getString(0);
                        txt.visit_id = cursor.getString(1);
                        txt.agenda_title = cursor.getString(2);
                        txt.agenda_mem_id = cursor.getString(3);

                        editAgendasList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return editAgendasList;
    }

    /**
     * Attendee edits reuse PlanDetailModel but fill only visit_id, attendees_id and
     * attendees_mem_type.
     */
    public ArrayList<PlanDetailModel> getAllEditedAttendees() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<PlanDetailModel> editAttendeesList = new ArrayList<PlanDetailModel>();
        DB_TABLE = "SELECT * FROM Edit_Attendee_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return editAttendeesList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        PlanDetailModel txt = new PlanDetailModel();

                        // Three columns are read, 0 to 2. visit_id comes first here, whereas the
                        // agenda table puts agenda_id first.
                        txt.visit_id = cursor.getString(0);
                        txt.attendees_id = cursor.getString(1);
                        txt.attendees_mem_type = cursor.getString(2);

                        editAttendeesList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return editAttendeesList;
    }

    /**
     * Client edits map to PlanModel, with four fields taken from columns 0 to 3.
     */
    public ArrayList<PlanModel> getAllEditedClients() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<PlanModel> editClientsList = new ArrayList<PlanModel>();
        DB_TABLE = "SELECT * FROM Edit_Client_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return editClientsList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        PlanModel txt = new PlanModel();

                        // foreign_id and foreign_type are read as a pair from the adjacent columns
                        // 1 and 2.
                        txt.visit_id = cursor.getString(0);
                        txt.foreign_id = cursor.getString(1);
                        txt.foreign_type = cursor.getString(2);
                        txt.loc_id = cursor.getString(3);

                        editClientsList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return editClientsList;
    }


    /**
     * Reads Edit_Doctor_Table into DoctorModel objects, twelve columns at indices 0 to 11.
     */
    public ArrayList<DoctorModel> getAllEditedDoctors() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<DoctorModel> editDoctorsList = new ArrayList<DoctorModel>();
        DB_TABLE = "SELECT * FROM Edit_Doctor_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return editDoctorsList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        DoctorModel txt = new DoctorModel();

                        // Every column, ids included, is read as text whatever its stored type,
                        // since SQLite converts the value for getString.
                        txt.doctor_id = cursor.getString(0);
                        txt.userid = cursor.getString(1);
                        txt.doctorName = cursor.getString(2);
                        txt.doctor_employee_id = cursor.getString(3);
                        txt.contact_email = cursor.getString(4);
                        txt.grade_id = cursor.getString(5);
                        txt.speciality_id = cursor.getString(6);
                        txt.qualification_id = cursor.getString(7);
                        txt.contact_landline = cursor.getString(8);
                        txt.contact_mobile_1 = cursor.getString(9);
                        txt.contact_mobile_2 = cursor.getString(10);
                        txt.contact_detail_id = cursor.getString(11);

                        editDoctorsList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return editDoctorsList;
    }

    /**
     * Grading rows map straight from columns 0 to 5. An empty table gives an empty list.
     */
    public ArrayList<DoctorGradingModel> getAllGradings() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<DoctorGradingModel> gradingList = new ArrayList<DoctorGradingModel>();
        DB_TABLE = "SELECT * FROM Grading_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            if (!cursor.moveToNext()) {
                return gradingList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        DoctorGradingModel txt = new DoctorGradingModel();

                        txt.grade_id = cursor.getString(0);
                        txt.grade_title = cursor.getString(1);
                        txt.grade_status = cursor.getString(2);
                        txt.grade_sdt = cursor.getString(3);
                        txt.grade_udt = cursor.getString(4);
                        txt.grade_edt = cursor.getString(5);

                        gradingList.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return gradingList;
    }



    /**
     * Group messages are filled through Messages setters rather than fields. Column 0 is not read
     * and indices run from 1 to 8, so the table needs at least 9 columns.
     */
    public List<Messages> getAllGroupMessages() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        List<Messages> group_msg_list = new ArrayList<Messages>();
        DB_TABLE = "SELECT * FROM Group_Messages_table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return group_msg_list;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        Messages friend = new Messages();

                        friend.setMessage(cursor.getString(1));
                        friend.setType(cursor.getString(2));
                        friend.setGroupId(cursor.getString(3));
                        friend.setFrom(cursor.getString(4));
                        friend.setSendername(cursor.getString(5));
                        friend.setSenderId(cursor.getString(6));
                        friend.setProfileimageurl(cursor.getString(7));
                        friend.setTimestamp(cursor.getString(8));

                        group_msg_list.add(friend);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return group_msg_list;
    }

    /**
     * Reads Group_Offline_Messages_table with the same 1-to-8 mapping as getAllGroupMessages, so
     * both tables must agree on that layout.
     */
    public List<Messages> getAllGroupOfflineMessages() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        List<Messages> group_msg_list = new ArrayList<Messages>();
        DB_TABLE = "SELECT * FROM Group_Offline_Messages_table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return group_msg_list;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        Messages friend = new Messages();

                        friend.setMessage(cursor.getString(1));
                        friend.setType(cursor.getString(2));
                        friend.setGroupId(cursor.getString(3));
                        friend.setFrom(cursor.getString(4));
                        friend.setSendername(cursor.getString(5));
                        friend.setSenderId(cursor.getString(6));
                        friend.setProfileimageurl(cursor.getString(7));
                        friend.setTimestamp(cursor.getString(8));

                        group_msg_list.add(friend);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return group_msg_list;
    }


    /**
     * Location_Table rows map to LocationModelForDB from columns 1 to 16. Column 0 is not read, so
     * the table needs at least 17 columns.
     */
    public ArrayList<LocationModelForDB> getAllLocations() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<LocationModelForDB> loc_model = new ArrayList<LocationModelForDB>();
        DB_TABLE = "SELECT * FROM Location_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return loc_model;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        LocationModelForDB txt = new LocationModelForDB();

                        txt.userid = cursor.getString(1);
                        txt.loctype = cursor.getString(2);
                        txt.team_id = cursor.getString(3);
                        txt.member_id = cursor.getString(4);
                        txt.org_id = cursor.getString(5);
                        txt.lat = cursor.getString(6);
                        txt.lon = cursor.getString(7);
                        txt.loctext = cursor.getString(8);
                        txt.location_sub_id = cursor.getString(9);
                        txt.plattype = cursor.getString(10);
                        txt.whichapp = cursor.getString(11);
                        // inRadius, org_lat, org_lng and org_radius are read as text like every
                        // other column. A NULL column leaves the field null.
                        txt.inRadius = cursor.getString(12);
                        txt.org_lat = cursor.getString(13);
                        txt.org_lng = cursor.getString(14);
                        txt.org_radius = cursor.getString(15);
                        txt.location_time = cursor.getString(16);

                        loc_model.add(txt);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return loc_model;
    }

    /**
     * Location_Table_By_Org_Id shares indices 0 to 13 with the Doctor_Location_Table reader. Here
     * column 14 is city_id rather than loc_city_name, and column 15 is not read.
     */
    public ArrayList<AllLocationsModel> getAllLocationsByOrgId() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<AllLocationsModel> AllLocationByIdList = new ArrayList<AllLocationsModel>();
        DB_TABLE = "SELECT * FROM Location_Table_By_Org_Id";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return AllLocationByIdList;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        AllLocationsModel txt = new AllLocationsModel();

                        txt.loc_id = cursor.getString(0);
                        txt.sub_id = cursor.getString(1);
                        txt.org_id = cursor.getString(2);
                        txt.mem_id = cursor.getString(3);
                        txt.team_id = cursor.getString(4);
                        txt.loclat = cursor.getString(5);
                        txt.loclon = cursor.getString(6);
                        txt.loctext = cursor.getString(7);
                        txt.locdesc = cursor.getString(8);
                        txt.loctype = cursor.getString(9);
                        txt.locsdt = cursor.getString(10);
                        txt.locudt = cursor.getString(11);
                        txt.loc_city = cursor.getString(12);
                        txt.loc_area = cursor.getString(13);
                        txt.city_id = cursor.getString(14);

                        AllLocationByIdList.add(txt);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return AllLocationByIdList;
    }


    /**
     * Meeting_Table rows start at column 1, and indices 1 to 16 fill MeetingModel, so the table
     * needs at least 17 columns.
     */
    public ArrayList<MeetingModel> getAllMeetingPlan() {
        Cursor cursor;
        String DB_TABLE = null;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<MeetingModel> plans = new ArrayList<MeetingModel>();
        DB_TABLE = "SELECT * FROM Meeting_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return plans;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        MeetingModel meetingModel = new MeetingModel();

                        meetingModel.visit_id = cursor.getString(1);
                        meetingModel.foreign_type = cursor.getString(2);
                        meetingModel.visit_title = cursor.getString(3);
                        meetingModel.visit_sdt = cursor.getString(4);
                        meetingModel.loc_id = cursor.getString(5);
                        meetingModel.attendees_status = cursor.getString(6);
                        meetingModel.Visit_creater_name = cursor.getString(7);
                        meetingModel.doctor_name = cursor.getString(8);
                        meetingModel.visit_desc = cursor.getString(9);
                        meetingModel.loc_Latitude = cursor.getString(10);
                        meetingModel.loc_Longitude = cursor.getString(11);
                        meetingModel.loc_desc = cursor.getString(12);
                        meetingModel.loctext = cursor.getString(13);
                        meetingModel.rep_status = cursor.getString(14);
                        meetingModel.foreign_id = cursor.getString(15);
                        meetingModel.schedule_from_dtm = cursor.getString(16);

                        plans.add(meetingModel);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return plans;
    }

    /**
     * Meeting_Detail_Table uses a different layout from Meeting_Table. Reading starts at column 0,
     * and visit_title is column 1, not 3. Fields not read here, such as foreign_type and
     * rep_status, are left unset on these models.
     */
    public ArrayList<MeetingModel> getAllMeetingPlansDetails() {
        Cursor cursor;
        String DB_TABLE = null;

        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<MeetingModel> details = new ArrayList<MeetingModel>();
        DB_TABLE = "SELECT * FROM Meeting_Detail_Table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return details;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        MeetingModel meetingModel = new MeetingModel();

                        meetingModel.visit_id = cursor.getString(0);
                        meetingModel.visit_title = cursor.getString(1);
                        meetingModel.visit_sdt = cursor.getString(2);
                        meetingModel.loc_id = cursor.getString(3);
                        meetingModel.Visit_creater_name = cursor.getString(4);
                        meetingModel.doctor_name = cursor.getString(5);
                        meetingModel.visit_desc = cursor.getString(6);
                        meetingModel.loctext = cursor.getString(7);
                        meetingModel.foreign_id = cursor.getString(8);
                        // Columns 9 to 11 exist only in this detail layout and have no counterpart
                        // in Meeting_Table.
                        meetingModel.Creator_designation = cursor.getString(9);
                        meetingModel.sub_msisdn= cursor.getString(10);
                        meetingModel.creator_image= cursor.getString(11);

                        details.add(meetingModel);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return details;
    }


    /**
     * Personal messages use the same indices 1 to 8 as group messages, plus 9 to 11 for receiver,
     * seen and image. The table therefore needs at least 12 columns.
     */
    public List<Messages> getAllMessages() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        List<Messages> personal_msg_list = new ArrayList<Messages>();
        DB_TABLE = "SELECT * FROM Messages_table";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return personal_msg_list;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        Messages friend = new Messages();

                        friend.setMessage(cursor.getString(1));
                        friend.setType(cursor.getString(2));
                        friend.setGroupId(cursor.getString(3));
                        friend.setFrom(cursor.getString(4));
                        friend.setSendername(cursor.getString(5));
                        friend.setSenderId(cursor.getString(6));
                        friend.setProfileimageurl(cursor.getString(7));
                        friend.setTimestamp(cursor.getString(8));
                        friend.setReceiverId(cursor.getString(9));
                        friend.setSeen(cursor.getString(10));
                        friend.setMessageImage(cursor.getString(11));

                        personal_msg_list.add(friend);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return personal_msg_list;
    }

    /**
     * Reads every row of Messages_table_show with no filter, using the same 1-to-11 mapping as
     * getAllMessages.
     */
    public List<Messages> getAllMessages_show() {
        Cursor cursor;
        String DB_TABLE;

        SQLiteDatabase db = this.getWritableDatabase();
        List<Messages> personal_msg_list = new ArrayList<Messages>();
        DB_TABLE = "SELECT * FROM Messages_table_show";
        try {
            cursor = db.rawQuery(DB_TABLE, null);

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            if (!cursor.moveToNext()) {
                return personal_msg_list;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        Messages friend = new Messages();

                        friend.setMessage(cursor.getString(1));
                        friend.setType(cursor.getString(2));
                        friend.setGroupId(cursor.getString(3));
                        friend.setFrom(cursor.getString(4));
                        friend.setSendername(cursor.getString(5));
                        friend.setSenderId(cursor.getString(6));
                        friend.setProfileimageurl(cursor.getString(7));
                        friend.setTimestamp(cursor.getString(8));
                        friend.setReceiverId(cursor.getString(9));
                        friend.setSeen(cursor.getString(10));
                        friend.setMessageImage(cursor.getString(11));

                        personal_msg_list.add(friend);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return personal_msg_list;
    }

    /**
     * This overload keeps only the rows whose receiver_ID_show equals the argument. The same
     * 1-to-11 column mapping applies.
     */
    public List<Messages> getAllMessages_show(String receiver_id) {
        Cursor cursor;
        // SQLite binds the ? placeholder, so the argument is matched as a value and never becomes
        // part of the SQL text.
        String selectQuery = "SELECT * FROM Messages_table_show WHERE receiver_ID_show = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        List<Messages> personal_msg_list = new ArrayList<Messages>();
        try {
            // bound as text; a null id matches the literal 'null'
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(receiver_id)});

            int count = cursor.getCount();
            String dName = String.valueOf(count);

            // An id with no matching rows gives an empty list, the same as an empty table.
            if (!cursor.moveToNext()) {
                return personal_msg_list;
            } else {
                if (cursor.moveToFirst()) {
                    do {

                        Messages friend = new Messages();

                        friend.setMessage(cursor.getString(1));
                        friend.setType(cursor.getString(2));
                        friend.setGroupId(cursor.getString(3));
                        friend.setFrom(cursor.getString(4));
                        friend.setSendername(cursor.getString(5));
                        friend.setSenderId(cursor.getString(6));
                        friend.setProfileimageurl(cursor.getString(7));
                        friend.setTimestamp(cursor.getString(8));
                        friend.setReceiverId(cursor.getString(9));
                        friend.setSeen(cursor.getString(10));
                        friend.setMessageImage(cursor.getString(11));

                        personal_msg_list.add(friend);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }

            }
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return personal_msg_list;
    }

// Methods that read whole tables from the database and convert each row into a model object.
// An empty table gives an empty list.
    /**
     * Reads Notification_Table by column position, not by name. Column 0 is never read. Fields
     * come from columns 1 to 7, so the table needs at least 8 columns, and reordering them moves
     * values into the wrong fields.
     */
    public ArrayList<NotificationModel> getAllNotifications() {
        ArrayList<NotificationModel> notificationModelArrayList = new ArrayList<>();
        // A writable handle is opened even though this only reads. SQLiteOpenHelper creates or
        // upgrades the database here if needed, so the first call may do that work.
        SQLiteDatabase db = this.getWritableDatabase();
        // There is no ORDER BY, so the list follows whatever row order SQLite returns. Callers
        // should not rely on insertion or id order.
        String selectQuery = "SELECT * FROM Notification_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            // On a fresh cursor, the first moveToNext lands on row 0. False here means the table
            // has no rows, so the caller gets the empty list, not null.
            if (!c.moveToNext()) {
                return notificationModelArrayList;
            }
            // The do/while below reads the current row before advancing. The cursor must therefore
            // sit on the first row when the loop starts; moveToFirst keeps it there.
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                NotificationModel model = new NotificationModel();

                // Every column is read with getString, so each field holds text whatever type the
                // column stores.
                model.notification_id = c.getString(1);
                model.notification_title = c.getString(2);
                model.notification_text = c.getString(3);
                model.notification_status =c.getString(4);
                model.notification_type = c.getString(5);
                model.notification_udt = c.getString(6);

                model.sub_image =c.getString(7);

                notificationModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            // The SQLException is passed to the caller unchanged.
            throw e1;
        }
        // The database is closed only after every row has been copied into a model. The returned
        // list does not depend on the cursor or the open database.
        db.close();
        return notificationModelArrayList;
    }

    /**
     * Reads Visit_Schedule_Table by position, columns 0 to 18. The table needs at least 19
     * columns, in exactly this order.
     */
    public ArrayList<VisitScheduleModel> getAllSchedule() {
        ArrayList<VisitScheduleModel> scheduleList = new ArrayList<VisitScheduleModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Visit_Schedule_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return scheduleList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                VisitScheduleModel model = new VisitScheduleModel();

                model.visit_id = c.getString(0);
                model.sched_type = c.getString(1);
                model.sched_dt = c.getString(2);
                model.visit_title =c.getString(3);
                model.from_dtm = c.getString(4);
                model.to_dtm = c.getString(5);
                model.sched_dtm =c.getString(6);
                model.sched_value = c.getString(7);
                model.sched_details =c.getString(8);
                // The seven day columns are consecutive, 9 through 15, Monday first and Sunday
                // last.
                model.Mon = c.getString(9);
                model.Tue =c.getString(10);
                model.Wed = c.getString(11);
                model.Thu =c.getString(12);
                model.Fri = c.getString(13);
                model.Sat =c.getString(14);
                model.Sun = c.getString(15);
                model.status =c.getString(16);
                model.sdt = c.getString(17);
                model.udt =c.getString(18);


                scheduleList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return scheduleList;
    }

    /**
     * Reads Order_List_Table by position, columns 0 to 7. That is 8 columns: order fields first,
     * then a distributor id/name pair and a dealer id/name pair.
     */
    public ArrayList<OderDealerModel> getAllOrderList() {
        ArrayList<OderDealerModel> OderDealerModelArrayList = new ArrayList<OderDealerModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Order_List_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return OderDealerModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                OderDealerModel model = new OderDealerModel();

                model.order_id = c.getString(0);
                model.foreign_type = c.getString(1);
                model.order_sdt = c.getString(2);
                model.order_status =c.getString(3);
                model.distributor_id = c.getString(4);
                model.distributor_name = c.getString(5);
                model.dealer_id =c.getString(6);
                model.dealer_name = c.getString(7);

                OderDealerModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return OderDealerModelArrayList;
    }

    /**
     * Reads Org_Table by position. Column 0 is skipped and columns 1 to 4 are read, so the table
     * needs at least 5 columns.
     */
    public ArrayList<OrgModel> getAllOrg() {
        ArrayList<OrgModel> OrgModelArrayList = new ArrayList<OrgModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Org_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return OrgModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                OrgModel model = new OrgModel();
                model.org_id = c.getString(1);
                model.org_name = c.getString(2);
                model.org_desc =c.getString(3);
                model.org_logo = c.getString(4);
                OrgModelArrayList.add(model);
            } while (c.moveToNext());
        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return OrgModelArrayList;
    }

    /**
     * Reads Team_List_First_Table by position, columns 0 to 5, which is six columns. mem_count is
     * kept as text, as it is stored.
     */
    public ArrayList<OrgTeamMembersModel> getAllTeamFirstList() {
        ArrayList<OrgTeamMembersModel> OrgTeamMembersModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Team_List_First_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return OrgTeamMembersModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                OrgTeamMembersModel model = new OrgTeamMembersModel();
                model.team_id = c.getString(0);
                model.team_timezone_type = c.getString(1);
                model.team_name = c.getString(2);
                model.team_desc =c.getString(3);
                model.mem_count = c.getString(4);
                model.team_creater_id =c.getString(5);
                OrgTeamMembersModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return OrgTeamMembersModelArrayList;
    }

    /**
     * Reads Org_Members_Table by position, columns 0 to 16. That is 17 columns, and every one of
     * them is read.
     */
    public ArrayList<AllPeopleModel> getAllOrgMembers() {
        ArrayList<AllPeopleModel> orgTeamMemberMessageModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Org_Members_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return orgTeamMemberMessageModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                AllPeopleModel model = new AllPeopleModel();

                model.org_member_id = c.getString(0);
                model.sub_id = c.getString(1);
                model.member_image = c.getString(2);
                model.member_msidn =c.getString(3);
                model.mem_name =c.getString(4);
                model.org_id =c.getString(5);
                model.mem_designation =c.getString(6);
                model.member_role_id =c.getString(7);
                model.member_role_name =c.getString(8);

                model.member_email =c.getString(9);
                model.member_status =c.getString(10);
                model.reporting_to =c.getString(11);
                model.reporting_to_name =c.getString(12);
                // Latitude and longitude stay as strings. Callers must parse them before doing any
                // numeric use.
                model.loc_lat =c.getString(13);
                model.loc_lng =c.getString(14);
                model.loc_text =c.getString(15);
                model.member_sdt =c.getString(16);
                orgTeamMemberMessageModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return orgTeamMemberMessageModelArrayList;
    }

    /**
     * Reads Order_Detail_Table by position, over columns 0 to 7.
     */
    public ArrayList<OderDealerDetailModel> getAllOrderDetail() {
        ArrayList<OderDealerDetailModel> OderDealerDetailModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Order_Detail_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return OderDealerDetailModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                OderDealerDetailModel model = new OderDealerDetailModel();

                model.inv_product_id = c.getString(0);
                model.inv_product_sku = c.getString(1);
                model.inv_product_name = c.getString(2);
                model.order_qty = c.getString(3);
                model.order_details_id = c.getString(4);
                model.order_details_sdt = c.getString(5);
                model.order_details_udt = c.getString(6);
                model.inv_media_img_path = c.getString(7);
                model.order_id = c.getString(8);

                OderDealerDetailModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return OderDealerDetailModelArrayList;
    }

    /**
     * Reads Product_List_Table by position, columns 0 to 19. The table needs at least 20 columns;
     * org_id and member_id are the last two.
     */
    public ArrayList<ProductModel> getAllProductList() {
        ArrayList<ProductModel> productModelArrayList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Product_List_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return productModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                ProductModel model = new ProductModel();

                model.inv_prod_id = c.getString(0);
                model.inv_prod_sku = c.getString(1);
                model.inv_prod_name = c.getString(2);
                model.inv_prod_barcode = c.getString(3);
                model.inv_prod_ftype = c.getString(4);
                model.inv_prod_fid = c.getString(5);
                model.inv_stock_move_fname = c.getString(6);
                model.inv_prod_cat_id = c.getString(7);
                model.inv_prod_cat_name = c.getString(8);
                model.inv_prod_uom = c.getString(9);
                model.inv_prod_desc = c.getString(10);
                model.inv_prod_status = c.getString(11);
                model.inv_prod_sdt = c.getString(12);
                model.inv_prod_udt = c.getString(13);
                model.inv_prod_edt = c.getString(14);
                model.inv_media_id = c.getString(15);
                model.inv_media_name = c.getString(16);
                model.inv_media_notes = c.getString(17);
                model.org_id = c.getString(18);
                model.member_id = c.getString(19);

                productModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return productModelArrayList;
    }

    /**
     * Reads New_Agenda_Table by position, columns 0 to 3, and fills PlanDetailModel with them.
     */
    public ArrayList<PlanDetailModel> getAllNewAgendas() {
        ArrayList<PlanDetailModel> PlanDetailModelArrayList = new ArrayList<PlanDetailModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM New_Agenda_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return PlanDetailModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                PlanDetailModel model = new PlanDetailModel();

                model.visit_id = c.getString(0);
                model.agenda_title = c.getString(1);
                model.agenda_desc = c.getString(2);
                model.agenda_mem_id = c.getString(3);

                PlanDetailModelArrayList.add(model);
            } while (c.moveToNext());
        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return PlanDetailModelArrayList;
    }

    /**
     * Reads Speciality_Table by position, columns 0 to 5. The empty-table handling is the same as
     * the other readers.
     */
    public ArrayList<DoctorSpecialitiesModel> getAllSpecialities() {
        ArrayList<DoctorSpecialitiesModel> DoctorSpecialitiesModelArrayList = new ArrayList<DoctorSpecialitiesModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Speciality_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            if (!c.moveToNext()) {
                return DoctorSpecialitiesModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                DoctorSpecialitiesModel model = new DoctorSpecialitiesModel();
                model.speciality_id = c.getString(0);
                model.speciality_title = c.getString(1);
                model.speciality_status = c.getString(2);
                model.speciality_sdt = c.getString(3);
                model.speciality_udt =c.getString(4);
                model.speciality_edt = c.getString(5);
                DoctorSpecialitiesModelArrayList.add(model);
            } while (c.moveToNext());
        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return DoctorSpecialitiesModelArrayList;
    }

    /**
     * Qualification_Table is read with the same six-column layout as Speciality_Table: id, title,
     * status, then three date columns.
     */
    public ArrayList<DoctorQualificationModel> getAllQualifications() {
        ArrayList<DoctorQualificationModel> DoctorQualificationModelArrayList = new ArrayList<DoctorQualificationModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Qualification_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            if (!c.moveToNext()) {
                return DoctorQualificationModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                DoctorQualificationModel model = new DoctorQualificationModel();
                model.qualification_id = c.getString(0);
                model.qualification_title = c.getString(1);
                model.qualification_status = c.getString(2);
                model.qualification_sdt = c.getString(3);
                model.qualification_udt =c.getString(4);
                model.qualification_edt = c.getString(5);
                DoctorQualificationModelArrayList.add(model);
            } while (c.moveToNext());
        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return DoctorQualificationModelArrayList;
    }

    /**
     * Reads Sitrep_Table by position, columns 0 to 9. These fill a different set of
     * SitrepModelForDB fields than getAllSitrepsList does. Fields not read here keep whatever
     * value the model starts with.
     */
    public ArrayList<SitrepModelForDB> getAllSitreps() {
        ArrayList<SitrepModelForDB> sitrepModelArrayList = new ArrayList<SitrepModelForDB>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Sitrep_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());

            if (!c.moveToNext()) {
                return sitrepModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {

                SitrepModelForDB model = new SitrepModelForDB();

                model.sitrep_userid = c.getString(0);
                model.sitrep_plattype = c.getString(1);
                model.sitrep_whichapp = c.getString(2);
                model.sitrep_orgid = c.getString(3);
                model.situation_desc = c.getString(4);
                model.situation_address =c.getString(5);
                model.situation_lat = c.getString(6);
                model.situation_lng = c.getString(7);
                // file is stored and returned as text, like every other column.
                model.file = c.getString(8);
                model.report_time = c.getString(9);

                sitrepModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return sitrepModelArrayList;
    }

    /**
     * Reads Sitrep_Listing_Table by position, columns 0 to 12, into SitrepModelForDB. The fields
     * filled by getAllSitreps are not set here.
     */
    public ArrayList<SitrepModelForDB> getAllSitrepsList() {
        ArrayList<SitrepModelForDB> sitrepModelArrayList = new ArrayList<SitrepModelForDB>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Sitrep_Listing_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());

            if (!c.moveToNext()) {
                return sitrepModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {

                SitrepModelForDB model = new SitrepModelForDB();

                model.sit_id = c.getString(0);
                model.sit_sub_id = c.getString(1);
                model.sit_org_id = c.getString(2);
                model.sit_mem_id = c.getString(3);
                model.sit_description = c.getString(4);
                model.sit_udt = c.getString(5);
                model.user_loc_lat = c.getString(6);
                model.user_loc_lng = c.getString(7);
                model.user_loc_text = c.getString(8);
                model.sit_status = c.getString(9);

                model.mem_name = c.getString(10);
                model.mem_image = c.getString(11);
                model.sit_attachement = c.getString(12);
                sitrepModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return sitrepModelArrayList;
    }

    /**
     * Reads Edit_Doctor_Timing_Table by position, columns 0 to 17. That is 18 columns, with
     * timing_id in the last one at index 17.
     */
    public ArrayList<PracticeTimingModel> getAllOfflineEditedDoctorTimings() {
        ArrayList<PracticeTimingModel> PracticeTimingModelArrayList = new ArrayList<PracticeTimingModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Edit_Doctor_Timing_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());

            if (!c.moveToNext()) {
                return PracticeTimingModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {

                PracticeTimingModel model = new PracticeTimingModel();
                // The layout is loc_id, then two from/to time pairs in columns 1 to 4, then the
                // day columns 5 to 11, Monday first. Doctor and contact details follow in 12 to
                // 16.
                model.loc_id = c.getString(0);
                model.from_time = c.getString(1);
                model.to_time = c.getString(2);
                model.from_time_1 = c.getString(3);
                model.to_time_1 = c.getString(4);
                model.timing_mon =c.getString(5);
                model.timing_tue = c.getString(6);
                model.timing_wed = c.getString(7);
                model.timing_thu = c.getString(8);
                model.timing_fri =c.getString(9);
                model.timing_sat =c.getString(10);
                model.timing_sun =c.getString(11);
                model.doctor_id = c.getString(12);
                model.timing_loc_details = c.getString(13);
                model.poc_name = c.getString(14);
                model.poc_contact = c.getString(15);
                model.poc_email = c.getString(16);
                // Only the edited-timings table carries timing_id. Rows from
                // getAllOfflineAddedDoctorTimings leave this field unset.
                model.timing_id = c.getString(17);
                PracticeTimingModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return PracticeTimingModelArrayList;
    }

    /**
     * Reads Add_Doctor_Timing_Table by position. It uses the same first 17 columns, 0 to 16, as
     * the edited-timings table but stops before timing_id.
     */
    public ArrayList<PracticeTimingModel> getAllOfflineAddedDoctorTimings() {
        ArrayList<PracticeTimingModel> PracticeTimingModelArrayList = new ArrayList<PracticeTimingModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Add_Doctor_Timing_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());

            if (!c.moveToNext()) {
                return PracticeTimingModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {

                PracticeTimingModel model = new PracticeTimingModel();
                model.loc_id = c.getString(0);
                model.from_time = c.getString(1);
                model.to_time = c.getString(2);
                model.from_time_1 = c.getString(3);
                model.to_time_1 = c.getString(4);
                model.timing_mon =c.getString(5);
                model.timing_tue = c.getString(6);
                model.timing_wed = c.getString(7);
                model.timing_thu = c.getString(8);
                model.timing_fri =c.getString(9);
                model.timing_sat =c.getString(10);
                model.timing_sun =c.getString(11);
                model.doctor_id = c.getString(12);
                model.timing_loc_details = c.getString(13);
                model.poc_name = c.getString(14);
                model.poc_contact = c.getString(15);
                model.poc_email = c.getString(16);
                PracticeTimingModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return PracticeTimingModelArrayList;
    }

    /**
     * Returns List rather than ArrayList. Column 0 is skipped and columns 1 to 10 are read, so the
     * table needs at least 11 columns.
     */
    public List<Messages> getAllOfflineMessages() {
        List<Messages> MessagesList = new ArrayList<Messages>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Offline_Messages_table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);

            String returnCount = String.valueOf(c.getCount());

            if (!c.moveToNext()) {
                return MessagesList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                Messages model = new Messages();
                // Values go through the Messages setters rather than direct field writes. Any
                // logic in those setters therefore runs for each row.
                model.setMessage(c.getString(1));
                model.setType(c.getString(2));
                model.setGroupId(c.getString(3));
                model.setFrom(c.getString(4));
                model.setSendername(c.getString(5));
                model.setSenderId(c.getString(6));
                model.setProfileimageurl(c.getString(7));
                model.setTimestamp(c.getString(8));
                model.setReceiverId(c.getString(9));
                model.setSeen(c.getString(10));
                MessagesList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return MessagesList;
    }

    /**
     * Reads Order_Push_Add_Table by position, columns 0 to 7, with time in column 0. prod_ids and
     * order_qty are single text values per row.
     */
    public ArrayList<PushOrderAddModel> getAllOrderAdded() {
        ArrayList<PushOrderAddModel> PushOrderAddModelArrayList = new ArrayList<PushOrderAddModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM Order_Push_Add_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return PushOrderAddModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                PushOrderAddModel model = new PushOrderAddModel();
                model.time = c.getString(0);
                model.distributor_id = c.getString(1);
                model.prod_ids = c.getString(2);
                model.order_qty = c.getString(3);
                model.user_loc_lat = c.getString(4);
                model.user_loc_lng = c.getString(5);
                model.order_id = c.getString(6);
                model.dealer_id = c.getString(7);
                PushOrderAddModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return PushOrderAddModelArrayList;
    }

    /**
     * Returns the same rows from Order_Push_Add_Table, mapped to the same fields, as
     * getAllOrderAdded.
     */
    public ArrayList<PushOrderAddModel> getAllPushOrderAdded() {
        ArrayList<PushOrderAddModel> PushOrderAddModelArrayList = new ArrayList<PushOrderAddModel>();
        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM Order_Push_Add_Table";
        try {
            Cursor c = db.rawQuery(selectQuery, null);
            String returnCount = String.valueOf(c.getCount());
            if (!c.moveToNext()) {
                return PushOrderAddModelArrayList;
            }
            if (!c.moveToFirst()) {
                return null;
            }
            do {
                PushOrderAddModel model = new PushOrderAddModel();
                model.time = c.getString(0);
                model.distributor_id = c.getString(1);
                model.prod_ids = c.getString(2);
                model.order_qty = c.getString(3);
                model.user_loc_lat = c.getString(4);
                model.user_loc_lng = c.getString(5);
                model.order_id = c.getString(6);
                model.dealer_id = c.getString(7);
                PushOrderAddModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return PushOrderAddModelArrayList;
    }

/**
 * Read-only accessors over the local SQLite tables. Every method runs SELECT * and copies each row
 * into a model object by column position, so each index below depends on the column order of the
 * table as it was created.
 */
    //Read stored team list rows for the given team id
    public ArrayList<OrgTeamMembersModel> getAllTeamFirstListByTeamId(String team_List_id) {
        // The list is created before the query so the empty-result path can return it as is.
        ArrayList<OrgTeamMembersModel> listcusrec = new ArrayList<>();


        String selectQuery = "SELECT * " +
                "FROM Team_List_First_Table WHERE Team_List_team_id =?";
        // A writable handle is opened even though the method only reads. getWritableDatabase
        // creates or upgrades the database file if needed before the query runs.
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The id is passed as a bound argument, not spliced into the SQL text. String.valueOf
            // turns a null id into the text "null", so a null argument matches only rows that
            // store that literal text.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(team_List_id)});
            String.valueOf(cursor.getCount());
            // On a new cursor, moveToNext moves from before the first row to row 0. It returns
            // false only when the query matched no rows.
            if (cursor.moveToNext()) {
                // The moveToNext above has already moved the cursor onto row 0. moveToFirst puts
                // it back on row 0 so the do-while body reads that row before the loop's own
                // moveToNext advances. Without this rewind the first row would be skipped.
                if (cursor.moveToFirst()) {
                    do {
                        OrgTeamMembersModel rec = new OrgTeamMembersModel();
                        // Positions follow the Team_List_First_Table column order because of
                        // SELECT *. Inserting or reordering a column in that table shifts every
                        // field assigned here. getString returns null for a NULL column, so any of
                        // these fields can be null.
                        rec.team_id = cursor.getString(0);
                        rec.team_timezone_type = cursor.getString(1);
                        rec.team_name = cursor.getString(2);
                        rec.team_desc = cursor.getString(3);
                        rec.mem_count = cursor.getString(4);
                        rec.team_creater_id = cursor.getString(5);
                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                // No matching rows gives an empty list, not null. Callers can iterate the result
                // without a null check on this path.
                return listcusrec;
            }
        } catch (SQLException exception) {
            // android.database.SQLException is unchecked. It is rethrown unchanged, so no throws
            // clause is needed and callers receive the original exception.
            throw exception;
        }
        // This line is reached only when at least one row was read. The empty-result branch
        // returns before it.
        db.close();
        return listcusrec;
    }

    //Read stored team hierarchy rows
    public ArrayList<HierarchyModel> getAllTeamPeoplList() {
        ArrayList<HierarchyModel> listcusrec = new ArrayList<>();


        String selectQuery = "SELECT * " +
                "FROM Team_People_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        HierarchyModel rec = new HierarchyModel();
                        // Positions follow the Team_People_Table column order, 0 to 12.
                        // Coordinates and dates are kept as text exactly as stored.
                        rec.team_id = cursor.getString(0);
                        rec.team_mem_id = cursor.getString(1);
                        rec.is_supervisor = cursor.getString(2);
                        rec.mem_image = cursor.getString(3);
                        rec.sub_id = cursor.getString(4);
                        rec.mem_designation = cursor.getString(5);
                        rec.mem_name = cursor.getString(6);
                        rec.mem_status = cursor.getString(7);
                        rec.sub_email = cursor.getString(8);
                        // Latitude and longitude are read with getString, so numeric columns
                        // arrive as their text form and callers parse them if they need numbers.
                        rec.loc_lat = cursor.getString(9);
                        rec.loc_lng = cursor.getString(10);
                        rec.loc_text = cursor.getString(11);
                        rec.member_added_dtm = cursor.getString(12);
                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read all stored team member rows
    public ArrayList<OrgTeamMembersModel> getAllTeamSecondList() {
        ArrayList<OrgTeamMembersModel> listcusrec = new ArrayList<>();


        String selectQuery = "SELECT * " +
                "FROM Team_List_Second_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        OrgTeamMembersModel rec = new OrgTeamMembersModel();
                        // Team_List_Second_Table is read as 24 positions, 0 to 23. Reading an
                        // index past the table's last column fails, so the table needs at least
                        // this many columns.
                        rec.added_by_id = cursor.getString(0);
                        rec.cv_id = cursor.getString(1);
                        rec.id_by_member_id_api = cursor.getString(2);
                        rec.is_supervisor_by_member_id_api = cursor.getString(3);
                        rec.mem_designation_by_member_id_api = cursor.getString(4);
                        rec.mem_employee_id = cursor.getString(5);
                        rec.mem_name_by_member_id_api = cursor.getString(6);
                        rec.member_edt = cursor.getString(7);
                        rec.member_role_id = cursor.getString(8);
                        rec.member_sdt = cursor.getString(9);
                        rec.member_status = cursor.getString(10);
                        rec.member_udt = cursor.getString(11);
                        rec.org_id_by_member_id_api = cursor.getString(12);
                        rec.org_member_id = cursor.getString(13);
                        rec.prov_id = cursor.getString(14);
                        rec.reporting_to = cursor.getString(15);
                        rec.sub_gender = cursor.getString(16);
                        rec.sub_id_by_member_id_api = cursor.getString(17);
                        rec.sub_image = cursor.getString(18);
                        rec.team_id_by_member_id_api = cursor.getString(19);
                        rec.team_mem_edt = cursor.getString(20);
                        rec.team_mem_sdt = cursor.getString(21);
                        rec.team_mem_status = cursor.getString(22);
                        rec.team_mem_udt = cursor.getString(23);
                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read stored team member rows matching the given id
    public ArrayList<OrgTeamMembersModel> getAllTeamSecondListByTeamId(String team_List_id) {
        ArrayList<OrgTeamMembersModel> listcusrec = new ArrayList<>();


        String selectQuery = "SELECT * " +
                "FROM Team_List_Second_Table WHERE Team_List_team_id_by_member_id_api =?";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // A null id is bound as the text "null".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(team_List_id)});
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        OrgTeamMembersModel rec = new OrgTeamMembersModel();
                        // This is the same position-to-field mapping as getAllTeamSecondList. A
                        // column change in Team_List_Second_Table must be applied to both methods
                        // in the same way.
                        rec.added_by_id = cursor.getString(0);
                        rec.cv_id = cursor.getString(1);
                        rec.id_by_member_id_api = cursor.getString(2);
                        rec.is_supervisor_by_member_id_api = cursor.getString(3);
                        rec.mem_designation_by_member_id_api = cursor.getString(4);
                        rec.mem_employee_id = cursor.getString(5);
                        rec.mem_name_by_member_id_api = cursor.getString(6);
                        rec.member_edt = cursor.getString(7);
                        rec.member_role_id = cursor.getString(8);
                        rec.member_sdt = cursor.getString(9);
                        rec.member_status = cursor.getString(10);
                        rec.member_udt = cursor.getString(11);
                        rec.org_id_by_member_id_api = cursor.getString(12);
                        rec.org_member_id = cursor.getString(13);
                        rec.prov_id = cursor.getString(14);
                        rec.reporting_to = cursor.getString(15);
                        rec.sub_gender = cursor.getString(16);
                        rec.sub_id_by_member_id_api = cursor.getString(17);
                        rec.sub_image = cursor.getString(18);
                        rec.team_id_by_member_id_api = cursor.getString(19);
                        rec.team_mem_edt = cursor.getString(20);
                        rec.team_mem_sdt = cursor.getString(21);
                        rec.team_mem_status = cursor.getString(22);
                        rec.team_mem_udt = cursor.getString(23);
                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read locally updated doctor locations
    public ArrayList<LocationModel> getAllUpdatedDoctorsLocations() {
        ArrayList<LocationModel> listcusrec = new ArrayList<LocationModel>();
        String selectQuery = "SELECT * FROM Update_Doctor_Location_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        LocationModel objMyRecord = new LocationModel();
                        // Positions follow the Update_Doctor_Location_Table column order, 0 to 9.
                        // The field order here differs from DealerLocationModel's mapping of
                        // similar columns.
                        objMyRecord.loctype = cursor.getString(0);
                        objMyRecord.loclat = cursor.getString(1);
                        objMyRecord.loclon = cursor.getString(2);
                        objMyRecord.loc_id = cursor.getString(3);
                        objMyRecord.locdesc = cursor.getString(4);
                        objMyRecord.loctext = cursor.getString(5);
                        objMyRecord.f_type = cursor.getString(6);
                        objMyRecord.f_key = cursor.getString(7);
                        objMyRecord.loc_area = cursor.getString(8);
                        objMyRecord.loc_city = cursor.getString(9);
                        listcusrec.add(objMyRecord);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read locally updated visits
    public ArrayList<PlanModel> getAllUpdatedVisits() {
        ArrayList<PlanModel> listcusrec = new ArrayList<PlanModel>();
        String selectQuery = "SELECT * FROM Update_Visit_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanModel model = new PlanModel();
                        // Positions follow the Update_Visit_Table column order. Position 6 is the
                        // "to" time and position 7 is the "from" time, so the two are not in
                        // from-then-to order.
                        model.visit_id = cursor.getString(0);
                        model.visit_title = cursor.getString(1);
                        model.visit_desc = cursor.getString(2);
                        model.schedule_sched_type = cursor.getString(3);
                        model.schedule_sched_value = cursor.getString(4);
                        model.schedule_sched_dt = cursor.getString(5);
                        model.schedule_to_dtm = cursor.getString(6);
                        model.schedule_from_dtm = cursor.getString(7);
                        listcusrec.add(model);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read locally stored meeting start locations
    public ArrayList<VisitMeetingStartModel> getAllVisitMeetingStart() {
        ArrayList<VisitMeetingStartModel> listcusrec = new ArrayList<VisitMeetingStartModel>();
        String selectQuery = "SELECT * FROM Visit_Meeting_Start_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        VisitMeetingStartModel obj = new VisitMeetingStartModel();
                        // Start, accept and complete rows share the same first six positions:
                        // visit, member, latitude, longitude, date, time.
                        obj.visitId = cursor.getString(0);
                        obj.memId = cursor.getString(1);
                        obj.userLat = cursor.getString(2);
                        obj.userLng = cursor.getString(3);
                        obj.date = cursor.getString(4);
                        obj.time = cursor.getString(5);
                        listcusrec.add(obj);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read locally stored meeting accept locations
    public ArrayList<VisitMeetingAcceptModel> getAllVisitMeetingAccept() {
        ArrayList<VisitMeetingAcceptModel> listcusrec = new ArrayList<VisitMeetingAcceptModel>();
        String selectQuery = "SELECT * FROM Visit_Meeting_Accept_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        VisitMeetingAcceptModel obj = new VisitMeetingAcceptModel();
                        // This has the same layout as the start table, positions 0 to 5.
                        obj.visitId = cursor.getString(0);
                        obj.memId = cursor.getString(1);
                        obj.userLat = cursor.getString(2);
                        obj.userLng = cursor.getString(3);
                        obj.date = cursor.getString(4);
                        obj.time = cursor.getString(5);
                        listcusrec.add(obj);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read locally stored meeting complete locations
    public ArrayList<VisitMeetingCompleteModel> getAllVisitMeetingComplete() {
        ArrayList<VisitMeetingCompleteModel> listcusrec = new ArrayList<VisitMeetingCompleteModel>();
        String selectQuery = "SELECT * FROM Visit_Meeting_Complete_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        VisitMeetingCompleteModel obj = new VisitMeetingCompleteModel();
                        obj.visitId = cursor.getString(0);
                        obj.memId = cursor.getString(1);
                        obj.userLat = cursor.getString(2);
                        obj.userLng = cursor.getString(3);
                        obj.date = cursor.getString(4);
                        obj.time = cursor.getString(5);
                        // Only the complete table carries a seventh column, the comment at
                        // position 6. The start and accept tables stop at position 5.
                        obj.comment = cursor.getString(6);
                        listcusrec.add(obj);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Store the visit plan list that getAllVisitPlan reads; a visit stored before is replaced
    public boolean addVisitPlan(ArrayList<VisitListModel> visits) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {
            for (VisitListModel visit : visits) {
                ContentValues values = new ContentValues();
                values.put("Visit_visit_id", visit.visit_id);
                values.put("Visit_title", visit.visit_title);
                values.put("Visit_sdt", visit.visit_sdt);
                values.put("Visit_loc_id", visit.loc_id);
                values.put("Visit_doc_name", visit.doctor_name);
                values.put("Visit_visit_desc", visit.visit_desc);
                values.put("Visit_loc_Latitude", visit.loc_Latitude);
                values.put("Visit_loc_Longitude", visit.loc_Longitude);
                values.put("Visit_loc_desc", visit.loc_desc);
                values.put("Visit_loc_text", visit.loctext);
                result = db.insertWithOnConflict("Visit_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } finally {
            db.close();
        }
        return result != -1;
    }

    //Read stored visit plan list
    public ArrayList<VisitListModel> getAllVisitPlan() {
        ArrayList<VisitListModel> listcusrec = new ArrayList<VisitListModel>();
        String selectQuery = "SELECT * FROM Visit_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        VisitListModel model = new VisitListModel();
                        // Mapping starts at index 1. Column 0 of Visit_Table is not copied into
                        // the model, so positions 1 to 10 must line up with these ten fields.
                        model.visit_id = cursor.getString(1);
                        model.visit_title = cursor.getString(2);
                        model.visit_sdt = cursor.getString(3);
                        model.loc_id = cursor.getString(4);
                        model.doctor_name = cursor.getString(5);
                        model.visit_desc = cursor.getString(6);
                        model.loc_Latitude = cursor.getString(7);
                        model.loc_Longitude = cursor.getString(8);
                        model.loc_desc = cursor.getString(9);
                        model.loctext = cursor.getString(10);


                        listcusrec.add(model);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Store the plans of a visit that getVisitDetailByVisitId reads; a plan stored before is replaced
    public boolean addVisitDetail(ArrayList<PlanModel> plans) {
        SQLiteDatabase db = this.getWritableDatabase();
        long result = 0;
        try {
            for (PlanModel plan : plans) {
                ContentValues values = new ContentValues();
                values.put("Visit_Detail_Sub_id", plan.sub_visit_id);
                values.put("Visit_Detail_visit_id", plan.visit_id);
                values.put("Visit_Detail_sdt", plan.visit_sdt);
                values.put("Visit_Detail_Status", plan.visit_status);
                values.put("Visit_Detail_loc_id", plan.loc_id);
                values.put("Visit_Detail_doc_name", plan.doctor_name);
                values.put("Visit_Detail_loc_Latitude", plan.loc_Latitude);
                values.put("Visit_Detail_loc_Longitude", plan.loc_Longitude);
                values.put("Visit_Detail_loc_desc", plan.loc_desc);
                values.put("Visit_Detail_loc_text", plan.loctext);
                values.put("Visit_Detail_city_name", plan.loc_city_name);
                values.put("Visit_Detail_city_id", plan.loc_city_id);
                result = db.insertWithOnConflict("Visit_Detail_Table", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } finally {
            db.close();
        }
        return result != -1;
    }

    //Read stored visit plan details
    public ArrayList<PlanModel> getAllVisitDetailPlan() {
        ArrayList<PlanModel> listcusrec = new ArrayList<PlanModel>();
        String selectQuery = "SELECT * FROM Visit_Detail_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanModel model = new PlanModel();
                        // Position 0 holds sub_visit_id and position 1 holds visit_id. One
                        // visit_id can therefore appear on several rows, one per sub-visit.
                        model.sub_visit_id = cursor.getString(0);
                        model.visit_id = cursor.getString(1);
                        model.visit_sdt = cursor.getString(2);
                        model.visit_status = cursor.getString(3);
                        model.loc_id = cursor.getString(4);
                        model.doctor_name = cursor.getString(5);
                        model.loc_Latitude = cursor.getString(6);
                        model.loc_Longitude = cursor.getString(7);
                        model.loc_desc = cursor.getString(8);
                        model.loctext = cursor.getString(9);
                        model.loc_city_name = cursor.getString(10);
                        model.loc_city_id = cursor.getString(11);

                        listcusrec.add(model);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read stored visit plan details with creator information
    public ArrayList<PlanModel> getAllVisitPlansDetails() {
        ArrayList<PlanModel> listcusrec = new ArrayList<PlanModel>();
        String selectQuery = "SELECT * FROM Meeting_Detail_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanModel model = new PlanModel();
                        // Positions follow the Meeting_Detail_Table column order, 0 to 11, the
                        // same mapping as getAllMeetingPlansDetails and getMeetingDetailsById. A
                        // change to that table's columns has to be checked against all three
                        // methods.
                        model.visit_id = cursor.getString(0);
                        model.visit_title = cursor.getString(1);
                        model.visit_sdt = cursor.getString(2);
                        model.loc_id = cursor.getString(3);
                        model.Visit_creater_name = cursor.getString(4);
                        model.doctor_name = cursor.getString(5);
                        model.visit_desc = cursor.getString(6);
                        model.loctext = cursor.getString(7);
                        model.foreign_id = cursor.getString(8);
                        model.Creator_designation = cursor.getString(9);
                        model.sub_msisdn = cursor.getString(10);
                        model.creator_image = cursor.getString(11);


                        listcusrec.add(model);

                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read stored attendees of the given visit
    public ArrayList<PlanDetailModel> getAttendees(String id) {
        ArrayList<PlanDetailModel> listcusrec = new ArrayList<>();

        String selectQuery = "SELECT * " +
                "FROM Visit_Attendees_Table WHERE visit_attendees_visit_id =?";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The visit id is bound as an argument. A null id becomes the text "null".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanDetailModel rec = new PlanDetailModel();
                        // Positions follow the Visit_Attendees_Table column order, 0 to 12.
                        // Position 0 is the visit id the rows were filtered on.
                        rec.visit_id = cursor.getString(0);
                        rec.attendees_id = cursor.getString(1);
                        rec.attendees_sub_id = cursor.getString(2);
                        rec.attendees_org_id = cursor.getString(3);
                        rec.attendees_team_id = cursor.getString(4);
                        rec.attendees_mem_id = cursor.getString(5);
                        rec.attendees_mem_type = cursor.getString(6);
                        rec.attendees_status = cursor.getString(7);
                        rec.attendees_sdt = cursor.getString(8);
                        rec.attendees_udt = cursor.getString(9);
                        rec.attendees_sub_fullname = cursor.getString(10);
                        rec.attendees_sub_msisdn = cursor.getString(11);
                        rec.attendees_sub_image = cursor.getString(12);


                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read stored dealers of the given distributor
    public ArrayList<DealerModel> getDealerListByDistributorId(String distributor_id) {
        ArrayList<DealerModel> listcusrec = new ArrayList<>();


        String selectQuery = "SELECT * " +
                "FROM Dealer_List_Table WHERE Dealer_List_distributor_id =?";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The distributor id is bound as an argument. A null id becomes the text "null".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(distributor_id)});
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        DealerModel rec = new DealerModel();
                        // Positions follow the Dealer_List_Table column order, 0 to 14. The
                        // point-of-contact fields are the last three positions.
                        rec.distributor_id = cursor.getString(0);
                        rec.dealer_id = cursor.getString(1);
                        rec.distributor_name = cursor.getString(2);
                        rec.dealer_name = cursor.getString(3);
                        rec.dealer_email = cursor.getString(4);
                        rec.dealer_contact = cursor.getString(5);
                        rec.dealer_fax = cursor.getString(6);
                        rec.org_id = cursor.getString(7);
                        rec.dealer_status = cursor.getString(8);
                        rec.dealer_sdt = cursor.getString(9);
                        rec.dealer_udt = cursor.getString(10);
                        rec.dealer_edt = cursor.getString(11);
                        rec.poc_name = cursor.getString(12);
                        rec.poc_email = cursor.getString(13);
                        rec.poc_contact = cursor.getString(14);
                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read stored dealer locations of the given dealer
    public ArrayList<DealerLocationModel> getDealerLocationListByDealerID(String dealer_id) {
        ArrayList<DealerLocationModel> listcusrec = new ArrayList<>();


        String selectQuery = "SELECT * " +
                "FROM Dealer_Location_List_Table WHERE Dealer_Location_List_dealer_id =?";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The dealer id is bound as an argument. A null id becomes the text "null".
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(dealer_id)});
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        DealerLocationModel rec = new DealerLocationModel();
                        // Positions follow the Dealer_Location_List_Table column order, 0 to 12.
                        // The dealer id is the last position, 12, not the first.
                        rec.loc_id = cursor.getString(0);
                        rec.loc_city = cursor.getString(1);
                        rec.loc_area = cursor.getString(2);
                        rec.loclat = cursor.getString(3);
                        rec.loclon = cursor.getString(4);
                        rec.loctext = cursor.getString(5);
                        rec.locdesc = cursor.getString(6);
                        rec.loctype = cursor.getString(7);
                        rec.locsdt = cursor.getString(8);
                        rec.locudt = cursor.getString(9);
                        rec.loc_city_name = cursor.getString(10);
                        rec.dealer_name = cursor.getString(11);
                        rec.dealer_id = cursor.getString(12);
                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

    //Read stored dealer locations with the given location id
    public ArrayList<DealerLocationModel> getDealerLocationListByLocID(String loc_id) {
        ArrayList<DealerLocationModel> listcusrec = new ArrayList<>();


        String selectQuery = "SELECT * " +
                "FROM Dealer_Location_List_Table WHERE Dealer_Location_List_loc_id =?";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The filter is on the location id, so several dealers sharing one location all come
            // back as separate rows.
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(loc_id)});
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        DealerLocationModel rec = new DealerLocationModel();
                        // This is the same position-to-field mapping as
                        // getDealerLocationListByDealerID. A column change in
                        // Dealer_Location_List_Table must be applied to both methods.
                        rec.loc_id = cursor.getString(0);
                        rec.loc_city = cursor.getString(1);
                        rec.loc_area = cursor.getString(2);
                        rec.loclat = cursor.getString(3);
                        rec.loclon = cursor.getString(4);
                        rec.loctext = cursor.getString(5);
                        rec.locdesc = cursor.getString(6);
                        rec.loctype = cursor.getString(7);
                        rec.locsdt = cursor.getString(8);
                        rec.locudt = cursor.getString(9);
                        rec.loc_city_name = cursor.getString(10);
                        rec.dealer_name = cursor.getString(11);
                        rec.dealer_id = cursor.getString(12);
                        listcusrec.add(rec);
                    } while (cursor.moveToNext());
                } else {
                    return null;
                }
            } else {
                return listcusrec;
            }
        } catch (SQLException exception) {
            throw exception;
        }
        db.close();
        return listcusrec;
    }

/**
 * Lookups against the app's local SQLite tables. Every filter value is bound through a ?
 * placeholder, so ids and names are never spliced into the SQL text. No query has an ORDER BY, so
 * lists come back in whatever order SQLite yields the rows.
 */
    /**
     * Returns one model per Distributor_Location_List_Table row whose distributor id equals the
     * argument. No match gives an empty list.
     */
    public ArrayList<DistributorLocationModel> getDistributorLocationListByDistributorID(String distributor_id) {
        ArrayList<DistributorLocationModel> locationList = new ArrayList<>();
        String dlList = "SELECT * FROM Distributor_Location_List_Table WHERE Distributor_Location_List_distributor_id =?";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The parameter is typed String, so String.valueOf resolves to the Object overload and
            // turns a null id into the text "null". That text is bound as an ordinary value, so a
            // null argument matches only rows that store the word "null", never rows whose column
            // is SQL NULL.
            Cursor cursor = db.rawQuery(dlList, new String[]{String.valueOf(distributor_id)});
            int num = cursor.getCount();
            String.valueOf(num);
            // A fresh cursor sits before its first row, so this first moveToNext lands on row 0
            // and fails only when the query matched nothing. In that case the still-empty list is
            // returned, never null.
            if (!cursor.moveToNext()) {
                return locationList;
            }
            // The probe above already moved to row 0, and moveToFirst keeps the cursor there so
            // the do-while reads the first row before it advances. Null comes back only if the
            // cursor cannot be placed on a first row even though the probe found one.
            if (!cursor.moveToFirst()) {
                return null;
            }
            do {
                DistributorLocationModel distributorLocationModel = new DistributorLocationModel();
                // Columns are read by position from SELECT *, so these indexes follow the table's
                // declared column order. Adding, dropping or reordering a column in the table
                // shifts every field after that point.
                distributorLocationModel.loc_id = cursor.getString(0);
                distributorLocationModel.loc_city = cursor.getString(1);
                distributorLocationModel.loc_area = cursor.getString(2);
                distributorLocationModel.loclat = cursor.getString(3);
                distributorLocationModel.loclon = cursor.getString(4);
                distributorLocationModel.loctext = cursor.getString(5);
                distributorLocationModel.locdesc = cursor.getString(6);
                distributorLocationModel.loctype = cursor.getString(7);
                distributorLocationModel.locsdt = cursor.getString(8);
                distributorLocationModel.locudt = cursor.getString(9);
                distributorLocationModel.loc_city_name = cursor.getString(10);
                distributorLocationModel.distributor_id = cursor.getString(11);
                distributorLocationModel.distributor_name = cursor.getString(12);
                locationList.add(distributorLocationModel);
            } while (cursor.moveToNext());
        } catch (SQLException e) {
            throw e;

        }
        db.close();
        return locationList;

    }

    /**
     * Same row-to-model mapping as getDistributorLocationListByDistributorID, filtered on the
     * location id column instead. Each matching row yields its own entry, so one location can
     * appear once per distributor row that names it.
     */
    public ArrayList<DistributorLocationModel> getDistributorLocationListByLocID(String loc_id) {
        ArrayList<DistributorLocationModel> locationList = new ArrayList<>();
        String dlList = "SELECT * FROM Distributor_Location_List_Table WHERE Distributor_Location_List_loc_id =?";
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            Cursor cursor1 = db.rawQuery(dlList, new String[]{String.valueOf(loc_id)});
            int num = cursor1.getCount();
            String.valueOf(num);
            if (!cursor1.moveToNext()) {
                return locationList;
            }
            if (!cursor1.moveToFirst()) {
                return null;
            }
            do {
                DistributorLocationModel distributorLocationModel = new DistributorLocationModel();
                distributorLocationModel.loc_id = cursor1.getString(0);
                distributorLocationModel.loc_city = cursor1.getString(1);
                distributorLocationModel.loc_area = cursor1.getString(2);
                distributorLocationModel.loclat = cursor1.getString(3);
                distributorLocationModel.loclon = cursor1.getString(4);
                distributorLocationModel.loctext = cursor1.getString(5);
                distributorLocationModel.locdesc = cursor1.getString(6);
                distributorLocationModel.loctype = cursor1.getString(7);
                distributorLocationModel.locsdt = cursor1.getString(8);
                distributorLocationModel.locudt = cursor1.getString(9);
                distributorLocationModel.loc_city_name = cursor1.getString(10);
                distributorLocationModel.distributor_id = cursor1.getString(11);
                distributorLocationModel.distributor_name = cursor1.getString(12);
                locationList.add(distributorLocationModel);
            } while (cursor1.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db.close();
        return locationList;

    }


    /**
     * Single-row lookup. Only the first matching row is read, even if several rows share the
     * doctor id.
     */
    public DoctorModel getDoctorById(String doctorID) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Doctor_Table", new String[]{"Doctor_table_id",
                        "Doctor_doctor_id", "Doctor_doctor_name", "Doctor_grade_title", "Doctor_speciality_title",
                        "Doctor_speciality_id", "Doctor_grade_id", "Doctor_employee_id"},
                "Doctor_doctor_id=?", new String[]{String.valueOf(doctorID)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                DoctorModel doctor = new DoctorModel();
                // Index 0 (Doctor_table_id) is fetched but not copied into the model. Indexes 1 to
                // 7 follow the projection order above, so any change to that list must move these
                // indexes with it.
                doctor.doctor_id = cursor.getString(1);
                doctor.doctorName = cursor.getString(2);
                doctor.grade_title = cursor.getString(3);
                doctor.speciality_title = cursor.getString(4);
                doctor.speciality_id = cursor.getString(5);
                doctor.grade_id = cursor.getString(6);
                doctor.doctor_employee_id = cursor.getString(7);

                db.close();
                return doctor;
            }
            // The query ran but found no row. A freshly constructed DoctorModel is returned
            // instead of null, so callers must inspect its fields to tell "not found" from a real
            // doctor.
            db.close();
            return new DoctorModel();
        }
        db.close();
        return new DoctorModel();
    }

    /**
     * The filter uses =, so only rows whose stored name equals the argument exactly are returned.
     * There is no partial or pattern matching.
     */
    public ArrayList<DoctorModel> getDoctorByName(String doctor_name) {
        ArrayList<DoctorModel> doctor = new ArrayList<>();
        String doctorByName = "SELECT * FROM Doctor_Table WHERE Doctor_doctor_name =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor cursor2 = db1.rawQuery(doctorByName, new String[]{String.valueOf(doctor_name)});
            int num = cursor2.getCount();
            String.valueOf(num);
            if (!cursor2.moveToNext()) {
                return doctor;
            }
            if (!cursor2.moveToFirst()) {
                return null;
            }
            do {
                DoctorModel doctor_byName = new DoctorModel();
                // SELECT * is read here with the same indexes 1 to 7 as the explicit projection in
                // getDoctorById. Both therefore rely on Doctor_Table declaring its columns in that
                // same order, with the table id first.
                doctor_byName.doctor_id = cursor2.getString(1);
                doctor_byName.doctorName = cursor2.getString(2);
                doctor_byName.grade_title = cursor2.getString(3);
                doctor_byName.speciality_title = cursor2.getString(4);
                doctor_byName.speciality_id = cursor2.getString(5);
                doctor_byName.grade_id = cursor2.getString(6);
                doctor_byName.doctor_employee_id = cursor2.getString(7);

                doctor.add(doctor_byName);
            } while (cursor2.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return doctor;
    }

    /**
     * Reads the whole contact table with no filter. Each row becomes a DoctorModel that carries
     * only the doctor id and the contact fields; the other doctor fields stay as constructed.
     */
    public ArrayList<DoctorModel> getDoctorContacts() {
        ArrayList<DoctorModel> contactList = new ArrayList<>();
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor cursor3 = db1.rawQuery("SELECT * FROM Doctor_Contact_Table", null);
            int num = cursor3.getCount();
            String.valueOf(num);
            if (!cursor3.moveToNext()) {
                return contactList;
            }
            if (!cursor3.moveToFirst()) {
                return null;
            }
            do {
                DoctorModel docContact = new DoctorModel();
                docContact.doctor_id = cursor3.getString(0);
                docContact.contact_detail_id = cursor3.getString(1);
                docContact.contact_landline = cursor3.getString(2);
                docContact.contact_email = cursor3.getString(3);
                docContact.contact_mobile_1 = cursor3.getString(4);
                docContact.contact_mobile_2 = cursor3.getString(5);

                contactList.add(docContact);
            } while (cursor3.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return contactList;
    }

    /**
     * Same mapping as getDoctorContacts, limited to rows whose Contact_Doctor_id equals the
     * argument. A doctor with several contact rows yields several entries.
     */
    public ArrayList<DoctorModel> getDoctorContactsByDocID(String doctor_id) {
        ArrayList<DoctorModel> contactList = new ArrayList<>();
        String dorContact = "SELECT * FROM Doctor_Contact_Table WHERE Contact_Doctor_id =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor cursor3 = db1.rawQuery(dorContact, new String[]{String.valueOf(doctor_id)});
            int num = cursor3.getCount();
            String.valueOf(num);
            if (!cursor3.moveToNext()) {
                return contactList;
            }
            if (!cursor3.moveToFirst()) {
                return null;
            }
            do {
                DoctorModel docContact = new DoctorModel();
                docContact.doctor_id = cursor3.getString(0);
                docContact.contact_detail_id = cursor3.getString(1);
                docContact.contact_landline = cursor3.getString(2);
                docContact.contact_email = cursor3.getString(3);
                docContact.contact_mobile_1 = cursor3.getString(4);
                docContact.contact_mobile_2 = cursor3.getString(5);

                contactList.add(docContact);
            } while (cursor3.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return contactList;
    }

    /**
     * Reads every qualification row. Each DoctorModel holds only the doctor id, the title and the
     * qualification id, one model per qualification, so a doctor repeats once per qualification.
     */
    public ArrayList<DoctorModel> getDoctorQualifications() {
        ArrayList<DoctorModel> qualificationList = new ArrayList<>();
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor cursor4 = db1.rawQuery("SELECT * FROM Doctor_Qualification_Table", null);
            int num = cursor4.getCount();
            String.valueOf(num);
            if (!cursor4.moveToNext()) {
                return qualificationList;
            }
            if (!cursor4.moveToFirst()) {
                return null;
            }
            do {
                DoctorModel docqualification = new DoctorModel();
                docqualification.doctor_id = cursor4.getString(0);
                docqualification.q_title = cursor4.getString(1);
                docqualification.qualification_id = cursor4.getString(2);


                qualificationList.add(docqualification);
            } while (cursor4.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return qualificationList;
    }

    /**
     * Same mapping as getDoctorQualifications, limited to one doctor's rows. No match gives an
     * empty list.
     */
    public ArrayList<DoctorModel> getDoctorQualificationsByDocId(String doctor_id) {
        ArrayList<DoctorModel> qualificationList = new ArrayList<>();
        String doctorById = "SELECT * FROM Doctor_Qualification_Table WHERE Qualification_Doctor_id =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor cursor4 = db1.rawQuery(doctorById, new String[]{String.valueOf(doctor_id)});
            int num = cursor4.getCount();
            String.valueOf(num);
            if (!cursor4.moveToNext()) {
                return qualificationList;
            }
            if (!cursor4.moveToFirst()) {
                return null;
            }
            do {
                DoctorModel docqualification = new DoctorModel();
                docqualification.doctor_id = cursor4.getString(0);
                docqualification.q_title = cursor4.getString(1);
                docqualification.qualification_id = cursor4.getString(2);


                qualificationList.add(docqualification);
            } while (cursor4.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return qualificationList;
    }

    /**
     * Doctor_Location_Table is read as sixteen positional columns, with the doctor id last at
     * index 15. The column order differs from the distributor location table, so the two mappings
     * cannot be shared.
     */
    public ArrayList<LocationModel> getDoctorsLocationsByID(String doctor_id) {
        ArrayList<LocationModel> doc_locationList = new ArrayList<>();
        String dorLoc = "SELECT * FROM Doctor_Location_Table WHERE doctor_location_doctor_id  =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor cursor5 = db1.rawQuery(dorLoc, new String[]{String.valueOf(doctor_id)});
            int num = cursor5.getCount();
            String.valueOf(num);
            if (!cursor5.moveToNext()) {
                return doc_locationList;
            }
            if (!cursor5.moveToFirst()) {
                return null;
            }
            do {
                LocationModel doctorlocation = new LocationModel();

                doctorlocation.loc_id = cursor5.getString(0);
                doctorlocation.sub_id = cursor5.getString(1);
                doctorlocation.org_id = cursor5.getString(2);
                doctorlocation.mem_id = cursor5.getString(3);
                doctorlocation.team_id = cursor5.getString(4);
                doctorlocation.loclat = cursor5.getString(5);
                doctorlocation.loclon = cursor5.getString(6);
                doctorlocation.loctext = cursor5.getString(7);
                doctorlocation.locdesc = cursor5.getString(8);
                doctorlocation.loctype = cursor5.getString(9);
                doctorlocation.locsdt = cursor5.getString(10);
                doctorlocation.locudt = cursor5.getString(11);
                doctorlocation.loc_city = cursor5.getString(12);
                doctorlocation.loc_area = cursor5.getString(13);
                doctorlocation.loc_city_name = cursor5.getString(14);
                doctorlocation.doc_id = cursor5.getString(15);

                doc_locationList.add(doctorlocation);
            } while (cursor5.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return doc_locationList;
    }

    /**
     * Returns the agenda rows attached to one visit. A visit with no agenda gives an empty list.
     */
    public ArrayList<MeetingDetailModel> getMeetingAgendas(String visitID) {
        ArrayList<MeetingDetailModel> agendaList = new ArrayList<>();
        String meeting = "SELECT * FROM Meeting_Agenda_Table Where meeting_agenda_visit_id =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor cursor6 = db1.rawQuery(meeting, new String[]{String.valueOf(visitID)});
            int num = cursor6.getCount();
            String.valueOf(num);
            if (!cursor6.moveToNext()) {
                return agendaList;
            }
            if (!cursor6.moveToFirst()) {
                return null;
            }
            do {
                MeetingDetailModel agenda = new MeetingDetailModel();
                agenda.agenda_visit_id = cursor6.getString(0);
                agenda.visit_id = cursor6.getString(1);
                agenda.mem_id = cursor6.getString(2);
                agenda.mem_name = cursor6.getString(3);

                agenda.creater_id = cursor6.getString(4);
                agenda.agenda_title = cursor6.getString(5);
                agenda.agenda_desc = cursor6.getString(6);
                agenda.agenda_type = cursor6.getString(7);
                agenda.sdt = cursor6.getString(8);
                agenda.udt = cursor6.getString(9);
                agenda.sub_image = cursor6.getString(10);

                agendaList.add(agenda);
            } while (cursor6.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return agendaList;
    }

    /**
     * Single-row lookup of a meeting by visit id. A missing row yields a new PlanModel rather than
     * null. Indexes 0 to 11 follow the twelve projected columns in order.
     */
    public PlanModel getMeetingDetailsById(String visitID) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Meeting_Detail_Table", new String[]{"meeting_detail_visit_id",
                        "meeting_detail_visit_title", "meeting_detail_visit_sdt", "meeting_detail_loc_id", "meeting_detail_Visit_creater_name",
                        "meeting_detail_doctor_name", "meeting_detail_visit_desc", "meeting_detail_visit_loctext", "meeting_detail_foreign_id",
                        "meeting_detail_Creator_designation", "meeting_detail_sub_msisdn", "meeting_detail_creator_image"},
                "meeting_detail_visit_id=?", new String[]{String.valueOf(visitID)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                PlanModel meetingDetails = new PlanModel();
                meetingDetails.visit_id = cursor.getString(0);
                meetingDetails.visit_title = cursor.getString(1);
                meetingDetails.visit_sdt = cursor.getString(2);
                meetingDetails.loc_id = cursor.getString(3);
                meetingDetails.Visit_creater_name = cursor.getString(4);
                meetingDetails.doctor_name = cursor.getString(5);
                meetingDetails.visit_desc = cursor.getString(6);
                meetingDetails.loctext = cursor.getString(7);

                meetingDetails.foreign_id = cursor.getString(8);
                meetingDetails.Creator_designation = cursor.getString(9);
                meetingDetails.sub_msisdn = cursor.getString(10);
                meetingDetails.creator_image = cursor.getString(11);


                db.close();
                return meetingDetails;
            }
            db.close();
            return new PlanModel();
        }
        db.close();
        return new PlanModel();
    }

    /**
     * One entry per Order_Detail_Table row belonging to the order. An order with no detail rows
     * gives an empty list.
     */
    public ArrayList<OderDealerDetailModel> getOrderDetailByOrderId(String order_id) {
        ArrayList<OderDealerDetailModel> orderDetail = new ArrayList<>();
        String orderDetailById = "SELECT * FROM Order_Detail_Table WHERE Order_Detail_order_id =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor orderdetail = db1.rawQuery(orderDetailById, new String[]{String.valueOf(order_id)});
            int num = orderdetail.getCount();
            String.valueOf(num);
            if (!orderdetail.moveToNext()) {
                return orderDetail;
            }
            if (!orderdetail.moveToFirst()) {
                return null;
            }
            do {
                OderDealerDetailModel order_detail_model = new OderDealerDetailModel();
                order_detail_model.inv_product_id = orderdetail.getString(0);
                order_detail_model.inv_product_sku = orderdetail.getString(1);
                order_detail_model.inv_product_name = orderdetail.getString(2);
                order_detail_model.order_qty = orderdetail.getString(3);
                order_detail_model.order_details_id = orderdetail.getString(4);
                order_detail_model.order_details_sdt = orderdetail.getString(5);
                order_detail_model.order_details_udt = orderdetail.getString(6);
                order_detail_model.inv_media_img_path = orderdetail.getString(7);
                order_detail_model.order_id = orderdetail.getString(8);
                orderDetail.add(order_detail_model);
            } while (orderdetail.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return orderDetail;
    }

    /**
     * Filters on the order id but still returns a list, so callers receive every row that carries
     * this id.
     */
    public ArrayList<OderDealerModel> getOrderListByOrderId(String order_id) {
        ArrayList<OderDealerModel> orderList = new ArrayList<>();
        String orderListById = "SELECT * FROM Order_List_Table WHERE Order_List_order_id =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor orderlist = db1.rawQuery(orderListById, new String[]{String.valueOf(order_id)});
            int num = orderlist.getCount();
            String.valueOf(num);
            if (!orderlist.moveToNext()) {
                return orderList;
            }
            if (!orderlist.moveToFirst()) {
                return null;
            }
            do {
                OderDealerModel order_model = new OderDealerModel();
                order_model.order_id = orderlist.getString(0);
                order_model.foreign_type = orderlist.getString(1);
                order_model.order_sdt = orderlist.getString(2);
                order_model.order_status = orderlist.getString(3);
                order_model.distributor_id = orderlist.getString(4);
                order_model.distributor_name = orderlist.getString(5);
                order_model.dealer_id = orderlist.getString(6);
                order_model.dealer_name = orderlist.getString(7);
                orderList.add(order_model);
            } while (orderlist.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return orderList;
    }

    /**
     * Single-row schedule lookup; a missing row yields a new VisitScheduleModel. The weekday
     * fields Mon to Sun are copied as the strings stored at indexes 9 to 15, with no conversion to
     * flags.
     */
    public VisitScheduleModel getSchedule(String visit_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Visit_Schedule_Table", new String[]{"visit_schedule_visit_id",
                        "visit_schedule_sched_type", "visit_schedule_sched_dt", "visit_schedule_visit_title", "visit_schedule_from_dtm",
                        "visit_schedule_to_dtm", "visit_schedule_sched_dtm", "visit_schedule_sched_value", "visit_schedule_sched_details",
                        "visit_schedule_Mon", "visit_schedule_Tue", "visit_schedule_Wed", "visit_schedule_Thu", "visit_schedule_Fri",
                        "visit_schedule_Sat", "visit_schedule_Sun", "visit_schedule_status", "visit_schedule_sdt", "visit_schedule_udt"},
                "visit_schedule_visit_id=?", new String[]{String.valueOf(visit_id)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                VisitScheduleModel schedule = new VisitScheduleModel();
                schedule.visit_id = cursor.getString(0);
                schedule.sched_type = cursor.getString(1);
                schedule.sched_dt = cursor.getString(2);
                schedule.visit_title = cursor.getString(3);
                schedule.from_dtm = cursor.getString(4);
                schedule.to_dtm = cursor.getString(5);
                schedule.sched_dtm = cursor.getString(6);
                schedule.sched_value = cursor.getString(7);
                schedule.sched_details = cursor.getString(8);
                schedule.Mon = cursor.getString(9);
                schedule.Tue = cursor.getString(10);
                schedule.Wed = cursor.getString(11);
                schedule.Thu = cursor.getString(12);
                schedule.Fri = cursor.getString(13);
                schedule.Sat = cursor.getString(14);
                schedule.Sun = cursor.getString(15);
                schedule.status = cursor.getString(16);
                schedule.sdt = cursor.getString(17);
                schedule.udt = cursor.getString(18);
                db.close();
                return schedule;
            }
            db.close();
            return new VisitScheduleModel();
        }
        db.close();
        return new VisitScheduleModel();
    }

    /**
     * One HierarchyModel per member row of the team. Fields such as is_supervisor and the
     * coordinates stay as stored strings.
     */
    public ArrayList<HierarchyModel> getTeamPeoplListByTeamId(String team_id) {
        ArrayList<HierarchyModel> getTeamlistById = new ArrayList<>();
        String teamlistById = "SELECT * FROM Team_People_Table WHERE Team_People_team_id =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor team_peoplelist = db1.rawQuery(teamlistById, new String[]{String.valueOf(team_id)});
            int num = team_peoplelist.getCount();
            String.valueOf(num);
            if (!team_peoplelist.moveToNext()) {
                return getTeamlistById;
            }
            if (!team_peoplelist.moveToFirst()) {
                return null;
            }
            do {
                HierarchyModel team_People = new HierarchyModel();
                team_People.team_id = team_peoplelist.getString(0);
                team_People.team_mem_id = team_peoplelist.getString(1);
                team_People.is_supervisor = team_peoplelist.getString(2);
                team_People.mem_image = team_peoplelist.getString(3);
                team_People.sub_id = team_peoplelist.getString(4);
                team_People.mem_designation = team_peoplelist.getString(5);
                team_People.mem_name = team_peoplelist.getString(6);
                team_People.mem_status = team_peoplelist.getString(7);
                team_People.sub_email = team_peoplelist.getString(8);
                team_People.loc_lat = team_peoplelist.getString(9);
                team_People.loc_lng = team_peoplelist.getString(10);
                team_People.loc_text = team_peoplelist.getString(11);
                team_People.member_added_dtm = team_peoplelist.getString(12);

                getTeamlistById.add(team_People);
            } while (team_peoplelist.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return getTeamlistById;
    }

    /**
     * Single-row lookup in Update_Visit_Table. A missing row yields a new PlanModel rather than
     * null.
     */
    public PlanModel getUpdatedVisitById(String upd_visit_id) {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("Update_Visit_Table", new String[]{"update_visit_visit_id",
                        "update_visit_visit_title", "update_visit_visit_desc", "update_visit_sched_type", "update_visit_sched_value",
                        "update_visit_sched_dt", "update_visit_todate_time", "update_visit_fromdate_time"},
                "update_visit_visit_id=?", new String[]{String.valueOf(upd_visit_id)}, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                PlanModel visit_detail = new PlanModel();
                visit_detail.visit_id = cursor.getString(0);
                visit_detail.visit_title = cursor.getString(1);
                visit_detail.visit_desc = cursor.getString(2);
                visit_detail.schedule_sched_type = cursor.getString(3);
                visit_detail.schedule_sched_value = cursor.getString(4);
                visit_detail.schedule_sched_dt = cursor.getString(5);
                // The projection lists todate_time before fromdate_time, so index 6 is the end
                // time and index 7 the start time. Keep these two pairings in step if the
                // projection is ever reordered.
                visit_detail.schedule_to_dtm = cursor.getString(6);
                visit_detail.schedule_from_dtm = cursor.getString(7);


                db.close();
                return visit_detail;
            }
            db.close();
            return new PlanModel();
        }
        db.close();
        return new PlanModel();
    }

    /**
     * Unlike the other list readers this skips getCount; the moveToNext probe alone decides
     * whether the list is empty. Each row becomes one PlanModel with sub_visit_id at index 0 and
     * the parent visit id at index 1.
     */
    public ArrayList<PlanModel> getVisitDetailByVisitId(String visit_id) {
        ArrayList<PlanModel> visitlistById = new ArrayList<>();
        String visistById = "SELECT * FROM Visit_Detail_Table WHERE Visit_Detail_visit_id =?";
        SQLiteDatabase db1 = this.getWritableDatabase();
        try {
            Cursor visit_detail = db1.rawQuery(visistById, new String[]{String.valueOf(visit_id)});
            if (!visit_detail.moveToNext()) {
                return visitlistById;
            }
            if (!visit_detail.moveToFirst()) {
                return null;
            }
            do {
                PlanModel visitDetailBysId = new PlanModel();
                visitDetailBysId.sub_visit_id = visit_detail.getString(0);
                visitDetailBysId.visit_id = visit_detail.getString(1);
                visitDetailBysId.visit_sdt = visit_detail.getString(2);
                visitDetailBysId.visit_status = visit_detail.getString(3);
                visitDetailBysId.loc_id = visit_detail.getString(4);
                visitDetailBysId.doctor_name = visit_detail.getString(5);
                visitDetailBysId.loc_Latitude = visit_detail.getString(6);
                visitDetailBysId.loc_Longitude = visit_detail.getString(7);
                visitDetailBysId.loc_desc = visit_detail.getString(8);
                visitDetailBysId.loctext = visit_detail.getString(9);
                visitDetailBysId.loc_city_name = visit_detail.getString(10);
                visitDetailBysId.loc_city_id = visit_detail.getString(11);

                visitlistById.add(visitDetailBysId);
            } while (visit_detail.moveToNext());
        } catch (SQLException e) {
            throw e;
        }
        db1.close();
        return visitlistById;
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
