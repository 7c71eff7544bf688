package com.vallavik.stpharma.DataBase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.DistributorLocationModel;
import com.vallavik.stpharma.Model.DistributorModel;
import com.vallavik.stpharma.Model.DoctorLocationAddModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;

import java.util.ArrayList;

/**
 * SQLite helper whose add methods all follow one pattern: open the writable database, insert with
 * CONFLICT_REPLACE, close the database in finally, and report success from the last insert's row
 * id. Callers get a boolean and never see an exception thrown after the database is open.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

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
                values.put("Distributor_List_distributor_edt", String.valueOf(value.get(i).distributor_sdt));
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

}
