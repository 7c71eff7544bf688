package com.vallavik.stpharma.DataBase;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.DistributorLocationModel;
import com.vallavik.stpharma.Model.DoctorModel;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.MeetingDetailModel;
import com.vallavik.stpharma.Model.OderDealerDetailModel;
import com.vallavik.stpharma.Model.OderDealerModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Model.VisitScheduleModel;

import java.util.ArrayList;

/**
 * Lookups against the app's local SQLite tables. Every filter value is bound through a ?
 * placeholder, so ids and names are never spliced into the SQL text. No query has an ORDER BY, so
 * lists come back in whatever order SQLite yields the rows.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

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
                order_detail_model.order_id = orderdetail.getString(7);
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
}
