package com.vallavik.stpharma.DataBase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vallavik.stpharma.Model.AllCitiesModel;
import com.vallavik.stpharma.Model.AllLocationsModel;
import com.vallavik.stpharma.Model.BreakModel;
import com.vallavik.stpharma.Model.DistributorAllModel;
import com.vallavik.stpharma.Model.DoctorGradingModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.DoctorQualificationModel;
import com.vallavik.stpharma.Model.DoctorSpecialitiesModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Model.NotificationModel;
import com.vallavik.stpharma.Model.OrgModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;
import com.vallavik.stpharma.Model.SitrepModelForDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Each add method opens the writable database, writes its rows with one insert per row and no
 * enclosing transaction, and closes the database in finally. Rows written before an exception stay
 * stored. Closing here also closes the connection the helper caches, so the next
 * getWritableDatabase call reopens it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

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
}
