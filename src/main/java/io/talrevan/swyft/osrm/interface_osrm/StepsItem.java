/*
 * An empty class: it declares no fields, methods or constructor.
 */
package io.talrevan.swyft.osrm.interface_osrm;

public class StepsItem
{
}
