/*
 * Pairs a provider id with its ident as two public Strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class ProvidersModel implements Serializable {
    public String sub_provider_id;
    public String sub_provider_ident;
}
