package io.talrevan.swyft.data_models;

/**
 * A named date range; the bounds are ISO strings as UtilFunctions.convertDateToISO writes them.
 */
public class FilterItem {
    public String name;
    public String dateFrom;
    public String dateTo;

    public FilterItem(String name, String dateFrom, String dateTo) {
        this.name = name;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }
}
