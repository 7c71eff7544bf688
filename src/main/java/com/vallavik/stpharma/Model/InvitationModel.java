/*
 * Serializable invitation entry holding org_id, org_name, org_desc, org_log and invite_id as
 * strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class InvitationModel implements Serializable {
    public String org_id;
    public String org_name;
    public String org_desc;
    public String invite_id;
    public String org_log;

}
