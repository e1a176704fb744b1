/*
 * Holds one filter choice (value, request key and type). Its Gson JSON is the string stored in
 * AppProperty.mFilterList. The getters, setters and constructor call these name and title, while
 * the JSON uses the field names value and requestKey.
 */
package com.pellaro.digitalcatalogue.filter;

public class FilterType {

    private String value;
    private String requestKey;
    private String type;

    public FilterType(String name, String title, String type) {
        this.value = name;
        this.requestKey = title;
        this.type = type;
    }

    public String getName() {
        return value;
    }

    public void setName(String name) {
        this.value = name;
    }

    public String getTitle() {
        return requestKey;
    }

    public void setTitle(String title) {
        this.requestKey = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


}
