/*
 * Two status constants, COMPLETED and CURRENT, with no fields or behaviour.
 */
package io.talrevan.swyft.utils;

public enum WeeklyIncentiveStatusEnum {
    COMPLETED,
    CURRENT

}
