package com.vallavik.stpharma.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.vallavik.stpharma.Model.ContactModel;
import com.vallavik.stpharma.Model.LocationModelForDB;
import com.vallavik.stpharma.Model.Messages;
import com.vallavik.stpharma.Model.PracticeTimingModel;

import java.util.ArrayList;
import java.util.List;

/*
 * Local SQLite helper. Holds a large set of column-name constants and methods
 * that write contacts, timing edits, group messages, offline group messages,
 * locations and chat messages into the local database.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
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
				String date1 = raw[0];
				// A timestamp with fewer than three '+' parts throws here. That ends the loop for
				// all later messages, while earlier ones stay written.
				String time_raw1 = raw[2];
				String[] time = date1.split("\\:");
				String[] only_date = time_raw1.split("\\-");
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

}
