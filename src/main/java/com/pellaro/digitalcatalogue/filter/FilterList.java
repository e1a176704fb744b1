package com.pellaro.digitalcatalogue.filter;

/**
 * One value of a filter in the filter screen, with the request key and type of its filter and
 * whether it is ticked. As in FilterType, getTitle returns the request key.
 */
public class FilterList {

    private String value;
    private String requestKey;
    private String type;
    private boolean selected;

    public FilterList(String name, String requestKey, String type, boolean selected) {
        this.value = name;
        this.requestKey = requestKey;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return value;
    }

    public String getTitle() {
        return requestKey;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
