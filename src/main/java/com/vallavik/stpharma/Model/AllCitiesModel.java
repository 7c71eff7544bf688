/*
 * Serializable pair of a city's id and name strings.
 */
package com.vallavik.stpharma.Model;

import java.io.Serializable;

public class AllCitiesModel implements Serializable{
    public String city_id;
    public String city_name;
}
