package com.vallavik.stpharma.DataBase;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.DoctorQualificationModel;
import com.vallavik.stpharma.Model.DoctorSpecialitiesModel;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Model.NotificationModel;
import com.vallavik.stpharma.Model.OderDealerDetailModel;
import com.vallavik.stpharma.Model.OderDealerModel;
import com.vallavik.stpharma.Model.OrgModel;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PracticeTimingModel;
import com.vallavik.stpharma.Model.ProductModel;
import com.vallavik.stpharma.Model.PushOrderAddModel;
import com.vallavik.stpharma.Model.SitrepModelForDB;
import com.vallavik.stpharma.Model.VisitScheduleModel;

import java.util.ArrayList;
import java.util.List;

// Methods that read whole tables from the database and convert each row into a model object.
// An empty table gives an empty list.
public class DataBaseHelper extends SQLiteOpenHelper {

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
        ArrayList<VisitScheduleModel> sitrepModelArrayList = new ArrayList<VisitScheduleModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM Visit_Schedule_Table";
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


                sitrepModelArrayList.add(model);
            } while (c.moveToNext());

        } catch (SQLException e1) {
            throw e1;
        }
        db.close();
        return sitrepModelArrayList;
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
                model.order_id = c.getString(7);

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

}
