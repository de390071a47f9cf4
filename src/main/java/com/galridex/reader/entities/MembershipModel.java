/*
 * Describes one membership offer as a mutable bean: id, title, currency, cover image, benefit
 * lines, the recommended plan and its billing plans, plus two flags. Nothing is derived or
 * checked, and the lists are stored and returned as given.
 */
package com.galridex.reader.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A membership plan of the organisation, with its billing plans (subscriptions).
 */
public class MembershipModel implements Serializable {
    private String id;
    private String title;
    private String currency;
    private String coverImageUrl;
    private List<String> benefits;
    /**
     * Held as a plain string; this class does not tie it to any entry of subscriptions.
     */
    private String recommendedPlan;
    private List<Subscription> subscriptions;
    /**
     * Boxed, so it may be null as well as true or false. financialCreator below is a primitive
     * that starts as false.
     */
    private Boolean memV1;
    private boolean financialCreator;

    public MembershipModel() {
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public List<String> getBenefits() {
        return benefits;
    }

    public void setBenefits(List<String> benefits) {
        this.benefits = benefits;
    }

    public String getRecommendedPlan() {
        return recommendedPlan;
    }

    public void setRecommendedPlan(String recommendedPlan) {
        this.recommendedPlan = recommendedPlan;
    }

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public Boolean getMemV1() {
        return memV1;
    }

    public void setMemV1(Boolean memV1) {
        this.memV1 = memV1;
    }

    public boolean isFinancialCreator() {
        return financialCreator;
    }

    public void setFinancialCreator(boolean financialCreator) {
        this.financialCreator = financialCreator;
    }
}
