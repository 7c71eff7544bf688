/*
 * Serializable holder of the single loc_id string naming the dealer location to delete.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DealerLocationDeleteModel implements Serializable {
    public String loc_id;
}
