/*
 * Holds one priced option of a course variant as a mutable bean: duration, labels, prices,
 * instalment terms, payment-gateway charge settings and trial terms, each set and read on its own
 * with no derived values. Prices (price, mrp, discount, priceWithoutTax, setupFee) are text, so
 * comparing or adding them needs parsing by the caller. Numeric and flag fields are primitives, so
 * an option never given them reads 0, 0.0 or false rather than null.
 */
package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * One validity / payment option (e.g. 6 months, or 3 instalments) of a course product variant.
 */
public class ValidityVariantOld implements Serializable {
    private String id;
    private int validity;
    private String validityType;
    private String type;
    private String label;
    private String price;
    private String mrp;
    private String discount;
    private String recurPeriod;
    /**
     * totalPayments and recurPeriod are stored independently; nothing here requires recurPeriod to
     * be set when totalPayments is above 0, or the reverse.
     */
    private int totalPayments;
    private String pricingPlanType;
    /**
     * selected is per-object state: setSelected changes only this option and clears no other, so
     * keeping a single option selected among several is the caller's job.
     */
    private boolean selected;
    private boolean pgChargesLearner;
    /**
     * The percent is stored as given, with no range check, and independently of pgChargesLearner,
     * so a percent can be set while the flag is false.
     */
    private double pgChargesLearnerPercent;
    private String priceWithoutTax;
    private String setupFee;
    /**
     * Unlike ShoppingCartOrderEntity, where freeTrial is a Boolean that may be null, here it is a
     * primitive that reads false until set, just as trialDays reads 0.
     */
    private boolean freeTrial;
    private int trialDays;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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

    public String getRecurPeriod() {
        return recurPeriod;
    }

    public void setRecurPeriod(String recurPeriod) {
        this.recurPeriod = recurPeriod;
    }

    public int getTotalPayments() {
        return totalPayments;
    }

    public void setTotalPayments(int totalPayments) {
        this.totalPayments = totalPayments;
    }

    public String getPricingPlanType() {
        return pricingPlanType;
    }

    public void setPricingPlanType(String pricingPlanType) {
        this.pricingPlanType = pricingPlanType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPriceWithoutTax() {
        return priceWithoutTax;
    }

    public void setPriceWithoutTax(String priceWithoutTax) {
        this.priceWithoutTax = priceWithoutTax;
    }

    public String getSetupFee() {
        return setupFee;
    }

    public void setSetupFee(String setupFee) {
        this.setupFee = setupFee;
    }

    public boolean isPgChargesLearner() {
        return pgChargesLearner;
    }

    public void setPgChargesLearner(boolean pgChargesLearner) {
        this.pgChargesLearner = pgChargesLearner;
    }

    public double getPgChargesLearnerPercent() {
        return pgChargesLearnerPercent;
    }

    public void setPgChargesLearnerPercent(double pgChargesLearnerPercent) {
        this.pgChargesLearnerPercent = pgChargesLearnerPercent;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    public void setFreeTrial(boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }
}
