package com.vallavik.stpharma.DataBase;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.AllLocationsModel;
import com.vallavik.stpharma.Model.DoctorGradingModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.LocationModelForDB;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;

import java.util.ArrayList;
import java.util.List;

// Query methods that read rows from several tables into lists of model objects.
public class DataBaseHelper extends SQLiteOpenHelper{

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
    public List<Messages> getAllMessages_show(String sender_id) {
        Cursor cursor;
        // SQLite binds the ? placeholder, so the argument is matched as a value and never becomes
        // part of the SQL text.
        String selectQuery = "SELECT * FROM Messages_table_show WHERE receiver_ID_show = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        List<Messages> personal_msg_list = new ArrayList<Messages>();
        try {
            // bound as text; a null id matches the literal 'null' as before
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sender_id)});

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




}
