/*
 * Holds one flat plan record as public String fields, grouped by prefix: agenda, agenda comment,
 * attendee, schedule and visit comment, plus a few unprefixed ids and stamps. The only logic is
 * toString, which makes the record print as its agenda title.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class PlanDetailModel implements Serializable {
    /**
     * Fields with the agenda_comment_ prefix describe a comment on an agenda: its text, image,
     * coordinates, author and time. The visit_comment_ fields below have the same shape for
     * visits.
     */
    public String agenda_comment_agenda_id;
    public String agenda_comment_image;
    public String agenda_comment_lat;
    public String agenda_comment_lng;
    public String agenda_comment_mem_id;
    public String agenda_comment_mem_name;
    public String agenda_comment_note_desc;
    public String agenda_comment_sdt;
    public String agenda_comment_sub_image;
    public String agenda_creater_id;
    public String agenda_desc;
    public String agenda_id;
    public String agenda_mem_id;
    public String agenda_mem_name;
    public String agenda_sdt;
    public String agenda_sub_image;
    public String agenda_title;
    public String agenda_type;
    public String agenda_udt;
    public String agenda_visit_id;
    /**
     * The attendees_ fields describe one attendee: ids for the member, organisation, team,
     * subscriber and visit, plus status, name, image and phone number.
     */
    public String attendees_id;
    public String attendees_mem_id;
    public String attendees_mem_type;
    public String attendees_org_id;
    public String attendees_sdt;
    public String attendees_status;
    public String attendees_sub_fullname;
    public String attendees_sub_id;
    public String attendees_sub_image;
    public String attendees_sub_msisdn;
    public String attendees_team_id;
    public String attendees_udt;
    public String attendees_visit_id;
    public String creater_id;
    public String mem_id;
    public String mem_name;
    /**
     * The schedule_ fields hold schedule data in the same form as in PlanModel and VisitListModel,
     * so values can be copied across by name.
     */
    public String schedule_from_dtm;
    public String schedule_mem_id;
    public String schedule_sched_dt;
    public String schedule_sched_dtm;
    public String schedule_sched_type;
    public String schedule_sched_value;
    public String schedule_to_dtm;
    public String sdt;
    public String sub_image;
    public String udt;
    public String visit_comment_agenda_id;
    public String visit_comment_image;
    public String visit_comment_lat;
    public String visit_comment_lng;
    public String visit_comment_mem_id;
    public String visit_comment_mem_name;
    public String visit_comment_note_desc;
    public String visit_comment_sdt;
    public String visit_comment_sub_image;
    public String visit_id;

    /**
     * Returns agenda_title, so any list or text view that shows this object through toString shows
     * the agenda title. If the title is unset this returns null, and string concatenation then
     * prints "null".
     */
    @Override
    public String toString() {
        return this.agenda_title;
    }
}
