/*
 * Copies a phone-core schedule message into final fields once, in the private constructor, and
 * derives a comma-joined recipient title on the way. The list reads rows through the getters and
 * compares them by schedule id alone. toScheduleMessageInfo cuts a row down to the Serializable
 * ScheduleMessageInfo that the edit screens pass in their arguments.
 */
package com.belrozo.videobox.view.sip.sms;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.belrozo.videobox.ptapp.PhoneProtos;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** One row of the scheduled-SMS list, made from the phone core's schedule message. */
public class SmsScheduleMessageItem {

    /** What the edit screens change of a scheduled message: its time and time zone (passed between screens). */
    public static class ScheduleMessageInfo implements Serializable {
        /**
         * All fields are final, so an edit builds a new ScheduleMessageInfo instead of changing
         * one.
         */
        private final String scheduleId;
        private final String sessionId;
        private final long scheduledTimeMillis;
        private final String timeZoneId;
        private final String text;

        public ScheduleMessageInfo(String scheduleId, String sessionId, long scheduledTimeMillis, String timeZoneId, String text) {
            this.scheduleId = scheduleId;
            this.sessionId = sessionId;
            this.scheduledTimeMillis = scheduledTimeMillis;
            this.timeZoneId = timeZoneId;
            this.text = text;
        }

        public String getScheduleId() { return scheduleId; }
        public String getSessionId() { return sessionId; }
        public long getScheduledTimeMillis() { return scheduledTimeMillis; }
        public String getTimeZoneId() { return timeZoneId; }
        public String getText() { return text; }
    }

    private final String scheduleId;
    private final String sessionId;
    private final String title;
    private final String messageText;
    private final List<String> toNumbers;
    private final PhoneProtos.PBXMessageContact fromContact;
    private final long scheduledTimeMillis;
    private final String timeZoneId;
    private final List<String> images;
    private final int errorCode;

    /**
     * Reads the proto in one pass and fills toNumbers and the display names in the same order as
     * the proto's recipient contacts.
     */
    private SmsScheduleMessageItem(PhoneProtos.PBXSmsScheduleMessageProto msg) {
        scheduleId = msg.getScheduleId();
        sessionId = msg.getSessionId();
        messageText = msg.getText();
        toNumbers = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (PhoneProtos.PBXMessageContact c : msg.getToContactsList()) {
            toNumbers.add(c.getPhoneNumber());
            String name = c.getDisplayName();
            // A contact with a null or empty display name is titled by its phone number: contacts
            // ("Ann", "+1555") and ("", "+1666") give the title "Ann, +1666", and no contacts give
            // an empty title.
            names.add(name == null || name.isEmpty() ? c.getPhoneNumber() : name);
        }
        title = String.join(", ", names);
        fromContact = msg.getFromContact();
        scheduledTimeMillis = msg.getScheduledTime();
        timeZoneId = msg.getTimeZoneId();
        // The image list is copied into a new ArrayList, so the row holds its own list apart from
        // the proto's.
        images = new ArrayList<>(msg.getImagesList());
        errorCode = msg.getErrorCode();
    }

    /** The row of a schedule message; the second argument (a contact lookup) is not needed for phone numbers. */
    @NonNull
    public static SmsScheduleMessageItem initFromPBXScheduleMessage(@NonNull PhoneProtos.PBXSmsScheduleMessageProto msg, @Nullable Object contacts) {
        return new SmsScheduleMessageItem(msg);
    }

    @Nullable
    public static ScheduleMessageInfo toScheduleMessageInfo(@Nullable SmsScheduleMessageItem item) {
        if (item == null) return null;
        // Carries the id, session, time, zone and text; recipients, images, sender and error code
        // are left out.
        return new ScheduleMessageInfo(item.scheduleId, item.sessionId, item.scheduledTimeMillis, item.timeZoneId, item.messageText);
    }

    /**
     * getId and getScheduleId both return the schedule id.
     */
    public String getId() { return scheduleId; }
    public String getScheduleId() { return scheduleId; }
    public String getSessionId() { return sessionId; }
    public String getTitle() { return title; }
    public String getMessageText() { return messageText; }
    /** The text shown under the title: the message itself. */
    public String getExtraInfo() { return messageText; }
    public List<String> getToNumbers() { return toNumbers; }
    public PhoneProtos.PBXMessageContact getFromContact() { return fromContact; }
    public long getScheduledTimeMillis() { return scheduledTimeMillis; }
    /** The list orders by this: the scheduled send time. */
    public long getTimestamp() { return scheduledTimeMillis; }
    public String getTimeZoneId() { return timeZoneId; }
    public List<String> getImages() { return images; }
    public int getErrorCode() { return errorCode; }

    @Override
    public boolean equals(Object o) {
        // Two rows are equal when their schedule ids match, even if their time, text or recipients
        // differ; two null ids also count as equal.
        return o instanceof SmsScheduleMessageItem && Objects.equals(scheduleId, ((SmsScheduleMessageItem) o).scheduleId);
    }

    @Override
    public int hashCode() {
        // Hashes the same schedule id that equals compares, so equal rows share a hash, and a null
        // id hashes to 0.
        return Objects.hashCode(scheduleId);
    }
}
