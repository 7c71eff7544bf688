/*
 * Serializable distributor id-and-name pair whose toString returns distributor_name, so it
 * displays as that name, or null if unset.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DistributorAllModel implements Serializable {
    public String distributor_id;
    public String distributor_name;

    @Override
    public String toString() {
        return distributor_name;
    }
}
