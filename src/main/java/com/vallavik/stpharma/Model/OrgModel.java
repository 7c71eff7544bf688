/*
 * Describes one organisation with public String fields and a package-private checked flag. The
 * flag starts false and is read and changed only through isChecked and setChecked.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class OrgModel implements Serializable {
    boolean checked;
    public String org_desc;
    public String org_id;
    public String org_logo;
    public String org_name;
    /** The user's membership in this organisation. */
    public String org_member_id;

    public boolean isChecked() {
        return this.checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
