package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * One validity option (e.g. 6 months) of a course product variant.
 */
public class ValidityVariantOld implements Serializable {
    private String id;
    private int validity;
    private String validityType;
    private String price;
    private String mrp;
    private String discount;

    public ValidityVariantOld() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getValidity() {
        return validity;
    }

    public void setValidity(int validity) {
        this.validity = validity;
    }

    public String getValidityType() {
        return validityType;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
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

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
