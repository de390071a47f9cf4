/*
 * Holds one store product as a flat mutable bean that is filled in one of two ways. The
 * @SerializedName on bookId lets Gson bind that field from "bookId", "_id" or "id". The JSONObject
 * constructor instead copies chosen keys by hand, takes its price block from the user's country
 * when the session allows several currencies, and turns nested arrays into JSON strings or typed
 * lists. The raw source JSON and the nested arrays are kept as text so they can be parsed again
 * later. The remaining methods are plain getters and setters over single fields.
 */
package com.galridex.reader.entities;

import com.galridex.reader.utility.SessionUtility;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A course, book, package or membership as the store, library and checkout show it; bookJsonObject keeps the JSON it was read from.
 */
public class BookEntity implements Serializable {
    private String author;
    /**
     * Gson fills this field from whichever of "bookId", "_id" or "id" the JSON carries. The
     * hand-written JSONObject constructor ignores the annotation and reads "_id", then "id",
     * itself.
     */
    @SerializedName(value = "bookId", alternate = {"_id", "id"})
    private String bookId;
    private String title;
    private String description;
    private String thumbnailUrl;
    private String webUrlId;
    private String courseType;
    private String category;
    private String productType;
    private String publisher;
    private String displayLanguage;
    private String price;
    private String mrp;
    private String discount;
    private String priceWithoutTax;
    private String priceEndingLabel;
    private String setupFee;
    private String finalGstRate;
    private String pricingPlanType;
    private String courseCreditLabel;
    private String sampleCertificatePath;
    /**
     * The whole source object as text, captured first in the JSONObject constructor, so keys that
     * are not copied into fields can still be reached.
     */
    private String bookJsonObject;
    /**
     * Stays null, not "[]", when the source JSON has no "courseTocItems" array.
     * sampleSectionJsonArray below behaves the same way for "sampleSections". Anyone who parses
     * these strings must check for null first.
     */
    private String courseTocItemsJsonArray;
    private String sampleSectionJsonArray;
    private String validityType;
    private String validity;
    private String recurPeriod;
    /**
     * The int counters here and below default to 0 when their key is absent, because optInt is
     * called without a fallback.
     */
    private int totalPayments;
    private int trialDays;
    private boolean freeTrial;
    private double rating;
    private int totalRatings;
    private int userCount;
    private int coursesCountPackage;
    private int courseProgress;
    private int liveClassCount;
    private int liveTestCount;
    private boolean allowOffLine;
    private boolean allowReview;
    private boolean availableForMarket;
    private boolean availableForMembership;
    private boolean availableOnAndroid;
    private boolean certificate;
    private boolean expired;
    private boolean freeTrialAvailableForHome;
    private boolean hasPricingPlanV2;
    private boolean pricingPlanAdded;
    private boolean productVariant;
    private boolean sample;
    private boolean singleClickCheckout;
    private boolean recurringCheckoutV2;
    private boolean hasPhysicalGoods;
    /**
     * Boxed, so it can be null as well as true or false. The JSONObject constructor never sets it,
     * so it stays null there.
     */
    private Boolean actionPartPayment;
    /**
     * After the JSONObject constructor this list is never null: it is created empty and filled
     * only if "productVariants" exists. After the no-arg constructor it is null until set.
     */
    private List<ProductVariantOld> productVariants;
    private boolean pgChargesLearner;
    /**
     * Unlike productVariants, this list stays null when the source has no "coursesPackage" array.
     */
    private List<com.galridex.reader.models.CoursePackageItem> coursesPackage;
    /**
     * Read with optDouble and a fallback of 0, so an absent key gives 0.0.
     */
    private double pgChargesLearnerPercent;

    public static final String RECURRING = "recurring";

    /**
     * Leaves every field at null, false or 0, including productVariants, which the JSONObject
     * constructor would otherwise make an empty list.
     */
    public BookEntity() {
    }

    /**
     * Reads a course JSON of the store API. The price, mrp and discount of the user's country are
     * taken from the country's entry of "multiCurrencyValues" when the organisation supports several
     * currencies; otherwise the course's own values.
     */
    public BookEntity(SessionUtility session, JSONObject json, String country, String currency) {
        // json must not be null, because this first line dereferences it. The raw text is taken
        // before any other field so it keeps the keys that the rest of the constructor skips.
        bookJsonObject = json.toString();
        // Tries "_id" first and then "id". With neither key present, org.json's optString returns
        // an empty string, so bookId becomes "" rather than null.
        bookId = json.optString("_id", json.optString("id"));
        title = json.optString("title");
        description = json.optString("description");
        // Falls back to "coverImageUrl" when "thumbnailUrl" is absent, and to "" when both are
        // absent.
        thumbnailUrl = json.optString("thumbnailUrl", json.optString("coverImageUrl"));
        webUrlId = json.optString("webUrlId");
        // Falls back to the plain "type" key when "courseType" is absent.
        courseType = json.optString("courseType", json.optString("type"));
        category = json.optString("category");
        productType = json.optString("productType");
        publisher = json.optString("publisher");
        displayLanguage = json.optString("displayLanguage");
        // prices starts as the course object itself. Only the four price fields below read from
        // it, so a country block never changes setupFee, finalGstRate or any other field.
        JSONObject prices = json;
        // The country block is considered only when a country is given, a session exists and that
        // session reports multi-currency support. A null session or a null country keeps the
        // course's own prices.
        if (country != null && session != null && session.isMultiCurrencySupported()) {
            JSONObject values = json.optJSONObject("multiCurrencyValues");
            // Both the "multiCurrencyValues" object and an object under the exact country key must
            // exist. For example, country "IN" with only a "US" entry keeps the top-level prices.
            if (values != null && values.optJSONObject(country) != null) {
                prices = values.optJSONObject(country);
            }
        }
        // Order matters here: price is read first because mrp and priceWithoutTax fall back to it.
        // For example, a country block {"price":"499"} gives price "499", mrp "499", discount "0"
        // and priceWithoutTax "499", even if the course's top level has its own mrp, because every
        // fallback stays inside the chosen block.
        price = prices.optString("price", "0");
        mrp = prices.optString("mrp", price);
        discount = prices.optString("discount", "0");
        priceWithoutTax = prices.optString("priceWithoutTax", price);
        priceEndingLabel = json.optString("priceEndingLabel");
        // setupFee and finalGstRate always come from the top-level course and default to the
        // string "0". Like the prices, they are kept as text.
        setupFee = json.optString("setupFee", "0");
        finalGstRate = json.optString("finalGstRate", "0");
        pricingPlanType = json.optString("pricingPlanType");
        validityType = json.optString("validityType");
        validity = json.optString("validity");
        recurPeriod = json.optString("recurPeriod");
        totalPayments = json.optInt("totalPayments");
        trialDays = json.optInt("trialDays");
        freeTrial = json.optBoolean("freeTrial");
        rating = json.optDouble("rating", 0);
        totalRatings = json.optInt("totalRatings");
        userCount = json.optInt("userCount");
        // The JSON key names differ from the field names here: "coursesCount" fills
        // coursesCountPackage and "progress" fills courseProgress.
        coursesCountPackage = json.optInt("coursesCount");
        courseProgress = json.optInt("progress");
        liveClassCount = json.optInt("liveClassCount");
        liveTestCount = json.optInt("liveTestCount");
        // The JSON key is "allowOffline" with a lower-case l, unlike the field name.
        allowOffLine = json.optBoolean("allowOffline");
        allowReview = json.optBoolean("allowReview");
        // This flag and availableOnAndroid default to true when their key is absent. Every other
        // flag read in this constructor defaults to false.
        availableForMarket = json.optBoolean("availableForMarket", true);
        availableForMembership = json.optBoolean("availableForMembership");
        availableOnAndroid = json.optBoolean("availableOnAndroid", true);
        certificate = json.optBoolean("certificate");
        expired = json.optBoolean("expired");
        sample = json.optBoolean("sample");
        singleClickCheckout = json.optBoolean("singleClickCheckout");
        productVariant = json.optBoolean("productVariant");
        hasPricingPlanV2 = json.optBoolean("hasPricingPlanV2");
        // The nested arrays are stored as their JSON text, not as parsed items. An absent array
        // gives null.
        JSONArray toc = json.optJSONArray("courseTocItems");
        courseTocItemsJsonArray = toc == null ? null : toc.toString();
        JSONArray samples = json.optJSONArray("sampleSections");
        sampleSectionJsonArray = samples == null ? null : samples.toString();
        pgChargesLearner = json.optBoolean("pgChargesLearner");
        pgChargesLearnerPercent = json.optDouble("pgChargesLearnerPercent", 0);
        // The list is created before parsing, so it stays empty rather than null when
        // "productVariants" is absent.
        productVariants = new ArrayList<>();
        JSONArray variants = json.optJSONArray("productVariants");
        if (variants != null) {
            // Gson rebuilds the variants from the array's text, and the TypeToken makes each
            // element a ProductVariantOld rather than a map. A new Gson instance is created on
            // each call.
            productVariants.addAll(new com.google.gson.Gson().<List<ProductVariantOld>>fromJson(variants.toString(),
                    new com.google.gson.reflect.TypeToken<List<ProductVariantOld>>() { }.getType()));
        }
        // The package's courses are parsed the same way but assigned directly, so coursesPackage
        // stays null when "coursesPackage" is absent.
        JSONArray packageCourses = json.optJSONArray("coursesPackage");
        if (packageCourses != null) {
            coursesPackage = new com.google.gson.Gson().fromJson(packageCourses.toString(),
                    new com.google.gson.reflect.TypeToken<List<com.galridex.reader.models.CoursePackageItem>>() { }.getType());
        }
    }

    /**
     * Returns "" rather than null after the JSONObject constructor when the JSON had neither "_id"
     * nor "id".
     */
    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getWebUrlId() {
        return webUrlId;
    }

    public void setWebUrlId(String webUrlId) {
        this.webUrlId = webUrlId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPublisher() {
        return publisher;
    }

    /**
     * The JSONObject constructor never sets author, so this returns null unless setAuthor or Gson
     * filled it.
     */
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getDisplayLanguage() {
        return displayLanguage;
    }

    public void setDisplayLanguage(String displayLanguage) {
        this.displayLanguage = displayLanguage;
    }

    /**
     * The price is kept as the JSON's text rather than a number. The JSONObject constructor makes
     * it "0" when absent, and it may come from the country block.
     */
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

    public String getPriceWithoutTax() {
        return priceWithoutTax;
    }

    public void setPriceWithoutTax(String priceWithoutTax) {
        this.priceWithoutTax = priceWithoutTax;
    }

    public String getPriceEndingLabel() {
        return priceEndingLabel;
    }

    public void setPriceEndingLabel(String priceEndingLabel) {
        this.priceEndingLabel = priceEndingLabel;
    }

    public String getSetupFee() {
        return setupFee;
    }

    public void setSetupFee(String setupFee) {
        this.setupFee = setupFee;
    }

    public String getFinalGstRate() {
        return finalGstRate;
    }

    public void setFinalGstRate(String finalGstRate) {
        this.finalGstRate = finalGstRate;
    }

    public String getPricingPlanType() {
        return pricingPlanType;
    }

    public void setPricingPlanType(String pricingPlanType) {
        this.pricingPlanType = pricingPlanType;
    }

    public String getCourseCreditLabel() {
        return courseCreditLabel;
    }

    public void setCourseCreditLabel(String courseCreditLabel) {
        this.courseCreditLabel = courseCreditLabel;
    }

    public String getSampleCertificatePath() {
        return sampleCertificatePath;
    }

    public void setSampleCertificatePath(String sampleCertificatePath) {
        this.sampleCertificatePath = sampleCertificatePath;
    }

    /**
     * Returns the JSON text captured at construction, or whatever was last given to
     * setBookJsonObject. Keys must be read by parsing this string again.
     */
    public String getBookJsonObject() {
        return bookJsonObject;
    }

    public void setBookJsonObject(String bookJsonObject) {
        this.bookJsonObject = bookJsonObject;
    }

    /**
     * Null when the source had no "courseTocItems" array.
     */
    public String getCourseTocItemsJsonArray() {
        return courseTocItemsJsonArray;
    }

    public void setCourseTocItemsJsonArray(String courseTocItemsJsonArray) {
        this.courseTocItemsJsonArray = courseTocItemsJsonArray;
    }

    public String getSampleSectionJsonArray() {
        return sampleSectionJsonArray;
    }

    public void setSampleSectionJsonArray(String sampleSectionJsonArray) {
        this.sampleSectionJsonArray = sampleSectionJsonArray;
    }

    public String getValidityType() {
        return validityType;
    }

    public void setValidityType(String validityType) {
        this.validityType = validityType;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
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

    public int getTrialDays() {
        return trialDays;
    }

    public void setTrialDays(int trialDays) {
        this.trialDays = trialDays;
    }

    public boolean isFreeTrial() {
        return freeTrial;
    }

    public void setFreeTrial(boolean freeTrial) {
        this.freeTrial = freeTrial;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public int getTotalRatings() {
        return totalRatings;
    }

    public void setTotalRatings(int totalRatings) {
        this.totalRatings = totalRatings;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getCoursesCountPackage() {
        return coursesCountPackage;
    }

    public void setCoursesCountPackage(int coursesCountPackage) {
        this.coursesCountPackage = coursesCountPackage;
    }

    public int getCourseProgress() {
        return courseProgress;
    }

    public void setCourseProgress(int courseProgress) {
        this.courseProgress = courseProgress;
    }

    public int getLiveClassCount() {
        return liveClassCount;
    }

    public void setLiveClassCount(int liveClassCount) {
        this.liveClassCount = liveClassCount;
    }

    public int getLiveTestCount() {
        return liveTestCount;
    }

    public void setLiveTestCount(int liveTestCount) {
        this.liveTestCount = liveTestCount;
    }

    public boolean isAllowOffLine() {
        return allowOffLine;
    }

    public void setAllowOffLine(boolean allowOffLine) {
        this.allowOffLine = allowOffLine;
    }

    public boolean isAllowReview() {
        return allowReview;
    }

    public void setAllowReview(boolean allowReview) {
        this.allowReview = allowReview;
    }

    public boolean isAvailableForMarket() {
        return availableForMarket;
    }

    public void setAvailableForMarket(boolean availableForMarket) {
        this.availableForMarket = availableForMarket;
    }

    public boolean isAvailableForMembership() {
        return availableForMembership;
    }

    public void setAvailableForMembership(boolean availableForMembership) {
        this.availableForMembership = availableForMembership;
    }

    public boolean isAvailableOnAndroid() {
        return availableOnAndroid;
    }

    public void setAvailableOnAndroid(boolean availableOnAndroid) {
        this.availableOnAndroid = availableOnAndroid;
    }

    public boolean isCertificate() {
        return certificate;
    }

    public void setCertificate(boolean certificate) {
        this.certificate = certificate;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public boolean isFreeTrialAvailableForHome() {
        return freeTrialAvailableForHome;
    }

    public void setFreeTrialAvailableForHome(boolean freeTrialAvailableForHome) {
        this.freeTrialAvailableForHome = freeTrialAvailableForHome;
    }

    public boolean isHasPricingPlanV2() {
        return hasPricingPlanV2;
    }

    public void setHasPricingPlanV2(boolean hasPricingPlanV2) {
        this.hasPricingPlanV2 = hasPricingPlanV2;
    }

    public boolean isPricingPlanAdded() {
        return pricingPlanAdded;
    }

    public void setPricingPlanAdded(boolean pricingPlanAdded) {
        this.pricingPlanAdded = pricingPlanAdded;
    }

    public boolean isProductVariant() {
        return productVariant;
    }

    public void setProductVariant(boolean productVariant) {
        this.productVariant = productVariant;
    }

    public boolean isSample() {
        return sample;
    }

    public void setSample(boolean sample) {
        this.sample = sample;
    }

    public boolean isSingleClickCheckout() {
        return singleClickCheckout;
    }

    public void setSingleClickCheckout(boolean singleClickCheckout) {
        this.singleClickCheckout = singleClickCheckout;
    }

    public boolean isRecurringCheckoutV2() {
        return recurringCheckoutV2;
    }

    public void setRecurringCheckoutV2(boolean recurringCheckoutV2) {
        this.recurringCheckoutV2 = recurringCheckoutV2;
    }

    public boolean isHasPhysicalGoods() {
        return hasPhysicalGoods;
    }

    public void setHasPhysicalGoods(boolean hasPhysicalGoods) {
        this.hasPhysicalGoods = hasPhysicalGoods;
    }

    /**
     * May return null, which is distinct from false. Unboxing a null result into a boolean would
     * throw.
     */
    public Boolean getActionPartPayment() {
        return actionPartPayment;
    }

    public void setActionPartPayment(Boolean actionPartPayment) {
        this.actionPartPayment = actionPartPayment;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this entity.
     */
    public List<ProductVariantOld> getProductVariants() {
        return productVariants;
    }

    public void setProductVariants(List<ProductVariantOld> productVariants) {
        this.productVariants = productVariants;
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

    /**
     * May return null when the source had no "coursesPackage" array.
     */
    public List<com.galridex.reader.models.CoursePackageItem> getCoursesPackage() {
        return coursesPackage;
    }

    public void setCoursesPackage(List<com.galridex.reader.models.CoursePackageItem> coursesPackage) {
        this.coursesPackage = coursesPackage;
    }
}
