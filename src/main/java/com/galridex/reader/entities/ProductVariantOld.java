/*
 * Describes one purchasable variant as a mutable bean: id, title, price and mrp as text, its
 * validity options, a product type, a buy-button label and a selected flag. No field is derived
 * from another, and each changes only through its setter.
 */
package com.galridex.reader.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One product variant of a course, with its validity options.
 */
public class ProductVariantOld implements Serializable {
    private String id;
    private String title;
    /**
     * price and mrp are kept as strings, not numbers, and stay null until set.
     */
    private String price;
    private String mrp;
    private List<ValidityVariantOld> validityVariants;
    /**
     * Starts false. setSelected changes only this object and does not touch any other variant.
     */
    private boolean selected;
    private String productType;
    private String buyButtonLabel;

    public ProductVariantOld() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<ValidityVariantOld> getValidityVariants() {
        return validityVariants;
    }

    public void setValidityVariants(List<ValidityVariantOld> validityVariants) {
        this.validityVariants = validityVariants;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getBuyButtonLabel() {
        return buyButtonLabel;
    }

    public void setBuyButtonLabel(String buyButtonLabel) {
        this.buyButtonLabel = buyButtonLabel;
    }
}
