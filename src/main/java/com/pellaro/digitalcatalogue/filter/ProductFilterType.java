package com.pellaro.digitalcatalogue.filter;

/**
 * One value of a filter in the product list's filter strip, with the title and type of its
 * filter and whether it is picked.
 */
public class ProductFilterType {

    private String name;
    private String title;
    private String type;
    private boolean selected;

    public ProductFilterType(String name, String title, String type, boolean selected) {
        this.name = name;
        this.title = title;
        this.type = type;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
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
