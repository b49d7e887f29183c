/*
 * Callback through which an implementer receives an ArrayList of daily package items.
 */
package io.talrevan.swyft.adapters;

import io.talrevan.swyft.data_models.model_daily_package_item;

import java.util.ArrayList;

public interface ChangeListListner {
    void OnListChanged(ArrayList<model_daily_package_item> dailyPackageList);
}
