/*
 * An empty class with no fields, methods or constructor of its own.
 */
package io.talrevan.swyft.valhalla.requestModels;

public class Filters {
}
