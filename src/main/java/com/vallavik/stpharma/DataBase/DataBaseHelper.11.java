package com.vallavik.stpharma.DataBase;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.vallavik.stpharma.Model.DealerLocationModel;
import com.vallavik.stpharma.Model.DealerModel;
import com.vallavik.stpharma.Model.HierarchyModel;
import com.vallavik.stpharma.Model.LocationModel;
import com.vallavik.stpharma.Model.OrgTeamMembersModel;
import com.vallavik.stpharma.Model.PlanDetailModel;
import com.vallavik.stpharma.Model.PlanModel;
import com.vallavik.stpharma.Model.VisitListModel;
import com.vallavik.stpharma.Model.VisitMeetingAcceptModel;
import com.vallavik.stpharma.Model.VisitMeetingCompleteModel;
import com.vallavik.stpharma.Model.VisitMeetingStartModel;

import java.util.ArrayList;

/**
 * Read-only accessors over the local SQLite tables. Every method runs SELECT * and copies each row
 * into a model object by column position, so each index below depends on the column order of the
 * table as it was created.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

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
                "FROM Team_List_Second_Table WHERE Team_List_id_by_member_id_api =?";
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
        String selectQuery = "SELECT * FROM Visit_Detail_Table";
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            Cursor cursor = db.rawQuery(selectQuery, null);
            String.valueOf(cursor.getCount());
            if (cursor.moveToNext()) {
                if (cursor.moveToFirst()) {
                    do {
                        PlanModel model = new PlanModel();
                        // This reads the same Visit_Detail_Table as getAllVisitDetailPlan but maps
                        // positions to different fields. Position 0 goes to visit_id here and to
                        // sub_visit_id there. Position 1 goes to visit_title here and to visit_id
                        // there. A change to that table's columns has to be checked against both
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
}
