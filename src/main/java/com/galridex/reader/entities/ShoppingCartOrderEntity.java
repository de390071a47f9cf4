/*
 * Carries one cart or checkout line as a mutable bean: each field is set independently through its
 * setter and returned unchanged, with no computation linking them. Prices and rates (mrp,
 * discount, subTotal, finalGstRate, setupFee) are kept as text, so any arithmetic on them needs
 * parsing by the caller, and an unset one is null. The three flags are Boolean objects rather than
 * primitives, so each has a third, null state until set.
 */
package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * One item of the shopping cart / checkout order.
 */
public class ShoppingCartOrderEntity implements Serializable {
    private String itemId;
    /**
     * The item's JSON is held as a String, not a parsed object, so it is serialized as plain text
     * and has to be parsed again before its contents can be read.
     */
    private String itemJsonObject;
    private String category;
    private String courseType;
    private String discount;
    private String mrp;
    private String subTotal;
    private String finalGstRate;
    /**
     * Using freeTrial, recurringCheckoutV2 or signRequired directly in a boolean test unboxes it,
     * which throws NullPointerException while the field is still null.
     */
    private Boolean freeTrial;
    /**
     * trialDays is a primitive, so it reads 0, not null, when never set, even while freeTrial is
     * still null.
     */
    private int trialDays;
    private String setupFee;
    private Boolean recurringCheckoutV2;
    private Boolean signRequired;
    private String itemName;
    private String imageSrc;

    public ShoppingCartOrderEntity() {
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemJsonObject() {
        return itemJsonObject;
    }

    public void setItemJsonObject(String itemJsonObject) {
        this.itemJsonObject = itemJsonObject;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getFinalGstRate() {
        return finalGstRate;
    }

    public void setFinalGstRate(String finalGstRate) {
        this.finalGstRate = finalGstRate;
    }

    public Boolean getFreeTrial() {
        return freeTrial;
    }

    public void setFreeTrial(Boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }

    public String getSetupFee() {
        return setupFee;
    }

    public void setSetupFee(String setupFee) {
        this.setupFee = setupFee;
    }

    public Boolean getRecurringCheckoutV2() {
        return recurringCheckoutV2;
    }

    public void setRecurringCheckoutV2(Boolean recurringCheckoutV2) {
        this.recurringCheckoutV2 = recurringCheckoutV2;
    }

    public Boolean getSignRequired() {
        return signRequired;
    }

    public void setSignRequired(Boolean signRequired) {
        this.signRequired = signRequired;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(String imageSrc) {
        this.imageSrc = imageSrc;
    }
}
