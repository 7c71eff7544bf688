package com.vallavik.stpharma.DataBase;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.vallavik.stpharma.Model.AllCitiesModel;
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
import com.vallavik.stpharma.Model.DistributorModel;
import com.vallavik.stpharma.Model.DoctorDeleteModel;
import com.vallavik.stpharma.Model.DoctorLocationDeleteModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.DoctorQualificationModel;
import com.vallavik.stpharma.Model.PlanDetailModel;

import java.util.ArrayList;

/*
 * Query methods that read whole tables from the local SQLite database into
 * lists of model objects or string arrays, then close the database.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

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


}
