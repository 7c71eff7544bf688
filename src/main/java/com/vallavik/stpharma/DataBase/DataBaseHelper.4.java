package com.vallavik.stpharma.DataBase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.DealerLocationModel;
import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;

import java.util.ArrayList;

/**
 * Writes app data into local SQLite tables, one table per method. Every method opens the writable
 * database, inserts with CONFLICT_REPLACE, closes the database and returns true unless the last
 * insert it made returned -1.
 */
public class DataBaseHelper extends SQLiteOpenHelper {


    public boolean addAllTimingToBeShown(ArrayList<PracticeTimingModel> timing_model) {
        SQLiteDatabase id = getWritableDatabase();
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
                result = id.insertWithOnConflict("Doctor_Timing_Table_to_be_shown", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The close runs on every path, including after an exception. The next call to
            // getWritableDatabase opens the database again, so each method works with a freshly
            // opened handle.
            id.close();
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
        SQLiteDatabase id = getWritableDatabase();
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
            result = id.insertWithOnConflict("Update_Visit_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            id.close();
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
     * Writes every attendee in the list into Visit_Attendees_Table, one insert per element. See
     * the loop notes above for partial writes and the return value.
     */
    public boolean addAttendees(ArrayList<MeetingDetailModel> listattendees_model) {
        SQLiteDatabase i = getWritableDatabase();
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
                result = i.insertWithOnConflict("Visit_Attendees_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            i.close();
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
        SQLiteDatabase i = getWritableDatabase();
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

                result = i.insertWithOnConflict("Dealer_List_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            i.close();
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
        SQLiteDatabase i = getWritableDatabase();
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
                contentValues.put("Dealer_Location_List_dealer_id", String.valueOf(list_location.get(j).dealer_id));

                result = i.insertWithOnConflict("Dealer_Location_List_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            i.close();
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
        SQLiteDatabase i = getWritableDatabase();
        long result = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("edit_agenda_id", String.valueOf(agenda_model.agenda_id));
            contentValues.put("edit_agenda_visit_id", String.valueOf(agenda_model.visit_id));

            result = i.insertWithOnConflict("Delete_Agenda_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            i.close();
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
        SQLiteDatabase i = getWritableDatabase();
        long result = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("deleted_qualification_doctor_id", String.valueOf(doctor_id));
            contentValues.put("deleted_qualification_id", String.valueOf(qualid));

            result = i.insertWithOnConflict("Deleted_Qualification_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            i.close();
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
        SQLiteDatabase i = getWritableDatabase();
        long result = 0;
        try {

            ContentValues contentValues = new ContentValues();
            contentValues.put("deleted_timing_id", String.valueOf(timing_id));

            result = i.insertWithOnConflict("Doctor_Deleted_Timing_Table", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            i.close();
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


}
