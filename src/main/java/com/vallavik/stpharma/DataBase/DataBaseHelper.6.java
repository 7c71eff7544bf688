package com.vallavik.stpharma.DataBase;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.AllPeopleModel;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Model.MeetingModel;
import com.vallavik.stpharma.Model.OderDealerDetailModel;
import com.vallavik.stpharma.Model.OderDealerModel;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.ProductModel;
import com.vallavik.stpharma.Model.PushOrderAddModel;
import com.vallavik.stpharma.Model.SitrepModelForDB;
import com.vallavik.stpharma.Model.VisitScheduleModel;

import java.util.ArrayList;

/**
 * Copies model lists into local SQLite tables, with one add method per table. Every method opens
 * the writable database, inserts with CONFLICT_REPLACE, closes the database in finally and returns
 * a boolean built from the insert result. Every value is stored as text through String.valueOf,
 * whatever the model field type.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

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
                values.put("org_loc_lng", String.valueOf(orgMembersModelArrayList.get(i).loc_text));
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


}
