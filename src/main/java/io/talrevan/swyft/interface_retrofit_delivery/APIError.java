/*
 * Plain error holder pairing a status code with a message, both pre-set.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

public class APIError {


    public  int statusCode=-1;
    public  String message="";

}
