/*
 * An empty class: it declares no fields, methods or constructor.
 */
package io.talrevan.swyft.data_models;

public class Env {
}
