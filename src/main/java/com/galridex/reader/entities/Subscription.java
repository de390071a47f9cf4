/*
 * Stores one plan's identifiers, period and price figures as a mutable bean with no logic. The
 * three amounts are independent fields: setting subscriptionAmount or subscriptionDiscount does
 * not recompute subscriptionDiscountedAmount, so whoever fills the object supplies all three
 * consistently. Every field is an object type, so each reads null until its setter runs.
 */
package com.galridex.reader.entities;

import java.io.Serializable;

/**
 * One billing plan of a membership (monthly, quarterly, yearly) on one payment gateway.
 */
public class Subscription implements Serializable {
    private String id;
    private String paymentGateway;
    private String subscriptionInterval;
    private String subscriptionRecurPeriod;
    private String subscriptionPlanId;
    /**
     * Amounts are Double objects, not double, so arithmetic on one that was never set unboxes null
     * and throws NullPointerException.
     */
    private Double subscriptionAmount;
    private Double subscriptionDiscount;
    private Double subscriptionDiscountedAmount;
    /**
     * enabled likewise has three states; a null value is neither true nor false, so a test such as
     * Boolean.TRUE.equals(getEnabled()) reads it as off without throwing.
     */
    private Boolean enabled;

    public Subscription() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getSubscriptionInterval() {
        return subscriptionInterval;
    }

    public void setSubscriptionInterval(String subscriptionInterval) {
        this.subscriptionInterval = subscriptionInterval;
    }

    public String getSubscriptionRecurPeriod() {
        return subscriptionRecurPeriod;
    }

    public void setSubscriptionRecurPeriod(String subscriptionRecurPeriod) {
        this.subscriptionRecurPeriod = subscriptionRecurPeriod;
    }

    public String getSubscriptionPlanId() {
        return subscriptionPlanId;
    }

    public void setSubscriptionPlanId(String subscriptionPlanId) {
        this.subscriptionPlanId = subscriptionPlanId;
    }

    public Double getSubscriptionAmount() {
        return subscriptionAmount;
    }

    public void setSubscriptionAmount(Double subscriptionAmount) {
        this.subscriptionAmount = subscriptionAmount;
    }

    public Double getSubscriptionDiscount() {
        return subscriptionDiscount;
    }

    public void setSubscriptionDiscount(Double subscriptionDiscount) {
        this.subscriptionDiscount = subscriptionDiscount;
    }

    public Double getSubscriptionDiscountedAmount() {
        return subscriptionDiscountedAmount;
    }

    public void setSubscriptionDiscountedAmount(Double subscriptionDiscountedAmount) {
        this.subscriptionDiscountedAmount = subscriptionDiscountedAmount;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
