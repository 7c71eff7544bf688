/*
 * Serializable holder of the single dealer_id string naming the dealer to delete.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class DealerDeleteModel implements Serializable {

    public String dealer_id;
}
