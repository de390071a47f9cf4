// Stand-in for the meeting SDK native core's phone protocol messages (PhoneProtos): plain message classes with the
// fields the phone UI reads. The SIP stand-in core builds them; parseFrom/toByteArray carry them as Java-serialised bytes
// where the native core would send protobuf bytes. newBuilder()/build() give the builder form the wrappers use.
package com.belrozo.videobox.ptapp;

import com.google.protobuf.InvalidProtocolBufferException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds mutable, serialisable message classes with getters, has-checks, setters and list adders,
 * and each message also serves as its own builder. Message.toByteArray writes a message with Java
 * object serialisation. Each parseFrom hands the bytes to Message.parse, which reads them back and
 * casts them to the requested class. Bytes therefore round-trip only between these classes and are
 * not protobuf wire bytes. Presence is judged from the field value itself: a null reference, a
 * zero number or a false boolean counts as absent.
 */
public final class PhoneProtos {
    private PhoneProtos() {}

    /** Base of the messages: their bytes and their parse. */
    public abstract static class Message implements Serializable {
        /**
         * Writes a Java object stream, not the protobuf wire format that protobuf's toByteArray
         * produces, so a real protobuf parser cannot read these bytes and these bytes carry the
         * Java class name of the message.
         */
        public byte[] toByteArray() {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                    out.writeObject(this);
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static <T extends Message> T parse(byte[] data, Class<T> type) throws InvalidProtocolBufferException {
            if (data == null) throw new InvalidProtocolBufferException("no data");
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
                // A message of another class fails here with a ClassCastException, which is
                // rethrown as InvalidProtocolBufferException. Protobuf bytes carry no type tag, so
                // protobuf may parse another message's bytes without error. Protobuf-encoded bytes
                // are not an object stream, so they fail here with an IOException.
                return type.cast(in.readObject());
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                throw new InvalidProtocolBufferException(e.getMessage());
            }
        }
    }

    public static final class PBXCallOutInfoProto extends Message {
        private int labelType;
        private String label;
        private String callerId;
        public int getLabelType() { return labelType; }
        /**
         * Presence here is labelType != 0, so setLabelType(0) still reads as absent. In protobuf,
         * a field with explicit presence reports has as true once it has been set, even to zero.
         * The same value-based rule holds for every int, long and float has method in this file.
         */
        public boolean hasLabelType() { return labelType != 0; }
        public PBXCallOutInfoProto setLabelType(int value) { labelType = value; return this; }
        /**
         * An unset string getter returns null in this stub, where protobuf returns the empty
         * string; the same holds for every string getter in this file.
         */
        public String getLabel() { return label; }
        public boolean hasLabel() { return label != null; }
        /**
         * A null value is stored as given and hasLabel then reports false, whereas a protobuf
         * builder setter throws NullPointerException on null; every setter in this file accepts
         * null the same way.
         */
        public PBXCallOutInfoProto setLabel(String value) { label = value; return this; }
        public String getCallerId() { return callerId; }
        public boolean hasCallerId() { return callerId != null; }
        public PBXCallOutInfoProto setCallerId(String value) { callerId = value; return this; }
        /**
         * Returns a message rather than a separate Builder, and build returns that same object, so
         * setters called after build still change the built message. Protobuf's build returns a
         * message that later builder calls cannot change.
         */
        public static PBXCallOutInfoProto newBuilder() { return new PBXCallOutInfoProto(); }
        public PBXCallOutInfoProto build() { return this; }
        /**
         * Creates a fresh instance on every call, whereas protobuf returns one shared, immutable
         * default instance. Identity checks against the default therefore never match in this
         * stub.
         */
        public static PBXCallOutInfoProto getDefaultInstance() { return new PBXCallOutInfoProto(); }
        /**
         * Reads only bytes written by toByteArray of this same class in this stub; a
         * protobuf-encoded array fails with InvalidProtocolBufferException.
         */
        public static PBXCallOutInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXCallOutInfoProto.class); }
    }

    public static final class CmmPBXCallQueueConfig extends Message {
        private String id;
        private String name;
        private boolean enable;
        public String getId() { return id; }
        public boolean hasId() { return id != null; }
        public CmmPBXCallQueueConfig setId(String value) { id = value; return this; }
        public String getName() { return name; }
        public boolean hasName() { return name != null; }
        public CmmPBXCallQueueConfig setName(String value) { name = value; return this; }
        public boolean getEnable() { return enable; }
        /**
         * The boolean has method returns the value itself, so after setEnable(false) hasEnable is
         * still false. In protobuf, a bool field with explicit presence reports has as true once
         * it has been set, even to false. Every boolean has method in this file follows the same
         * rule.
         */
        public boolean hasEnable() { return enable; }
        public CmmPBXCallQueueConfig setEnable(boolean value) { enable = value; return this; }
        public static CmmPBXCallQueueConfig newBuilder() { return new CmmPBXCallQueueConfig(); }
        public CmmPBXCallQueueConfig build() { return this; }
        public static CmmPBXCallQueueConfig getDefaultInstance() { return new CmmPBXCallQueueConfig(); }
        public static CmmPBXCallQueueConfig parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXCallQueueConfig.class); }
    }

    public static final class CmmPBXCallQueueConfigList extends Message {
        private List<CmmPBXCallQueueConfig> callQueueConfigs = new ArrayList<>();
        /**
         * Returns the live backing ArrayList, so a caller can add to or remove from the message
         * through it. A protobuf message returns an unmodifiable list. Every list getter in this
         * file behaves the same way.
         */
        public List<CmmPBXCallQueueConfig> getCallQueueConfigsList() { return callQueueConfigs; }
        public int getCallQueueConfigsCount() { return callQueueConfigs.size(); }
        public CmmPBXCallQueueConfig getCallQueueConfigs(int index) { return callQueueConfigs.get(index); }
        /**
         * Appends null as given, whereas protobuf's add throws NullPointerException on a null
         * element.
         */
        public CmmPBXCallQueueConfigList addCallQueueConfigs(CmmPBXCallQueueConfig value) { callQueueConfigs.add(value); return this; }
        /**
         * Null elements are appended one by one, whereas protobuf's addAll rejects a null element
         * with NullPointerException; every addAll in this file works this way.
         */
        public CmmPBXCallQueueConfigList addAllCallQueueConfigs(Iterable<? extends CmmPBXCallQueueConfig> values) { for (CmmPBXCallQueueConfig v : values) callQueueConfigs.add(v); return this; }
        public static CmmPBXCallQueueConfigList newBuilder() { return new CmmPBXCallQueueConfigList(); }
        public CmmPBXCallQueueConfigList build() { return this; }
        public static CmmPBXCallQueueConfigList getDefaultInstance() { return new CmmPBXCallQueueConfigList(); }
        public static CmmPBXCallQueueConfigList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXCallQueueConfigList.class); }
    }

    public static final class CmmSIPCallQueryISOCountryCodeInfoProto extends Message {
        private String isoCountryCode;
        private String countryCode;
        public String getIsoCountryCode() { return isoCountryCode; }
        public boolean hasIsoCountryCode() { return isoCountryCode != null; }
        public CmmSIPCallQueryISOCountryCodeInfoProto setIsoCountryCode(String value) { isoCountryCode = value; return this; }
        public String getCountryCode() { return countryCode; }
        public boolean hasCountryCode() { return countryCode != null; }
        public CmmSIPCallQueryISOCountryCodeInfoProto setCountryCode(String value) { countryCode = value; return this; }
        public static CmmSIPCallQueryISOCountryCodeInfoProto newBuilder() { return new CmmSIPCallQueryISOCountryCodeInfoProto(); }
        public CmmSIPCallQueryISOCountryCodeInfoProto build() { return this; }
        public static CmmSIPCallQueryISOCountryCodeInfoProto getDefaultInstance() { return new CmmSIPCallQueryISOCountryCodeInfoProto(); }
        public static CmmSIPCallQueryISOCountryCodeInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallQueryISOCountryCodeInfoProto.class); }
    }

    public static final class PBXIntercomCallUserProto extends Message {
        private String jid;
        private String name;
        private String extension;
        public String getJid() { return jid; }
        public boolean hasJid() { return jid != null; }
        public PBXIntercomCallUserProto setJid(String value) { jid = value; return this; }
        public String getName() { return name; }
        public boolean hasName() { return name != null; }
        public PBXIntercomCallUserProto setName(String value) { name = value; return this; }
        public String getExtension() { return extension; }
        public boolean hasExtension() { return extension != null; }
        public PBXIntercomCallUserProto setExtension(String value) { extension = value; return this; }
        public static PBXIntercomCallUserProto newBuilder() { return new PBXIntercomCallUserProto(); }
        public PBXIntercomCallUserProto build() { return this; }
        public static PBXIntercomCallUserProto getDefaultInstance() { return new PBXIntercomCallUserProto(); }
        public static PBXIntercomCallUserProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXIntercomCallUserProto.class); }
    }

    public static final class PBXIntercomCallUserListProto extends Message {
        private List<PBXIntercomCallUserProto> intercomCallUsers = new ArrayList<>();
        public List<PBXIntercomCallUserProto> getIntercomCallUsersList() { return intercomCallUsers; }
        public int getIntercomCallUsersCount() { return intercomCallUsers.size(); }
        public PBXIntercomCallUserProto getIntercomCallUsers(int index) { return intercomCallUsers.get(index); }
        public PBXIntercomCallUserListProto addIntercomCallUsers(PBXIntercomCallUserProto value) { intercomCallUsers.add(value); return this; }
        public PBXIntercomCallUserListProto addAllIntercomCallUsers(Iterable<? extends PBXIntercomCallUserProto> values) { for (PBXIntercomCallUserProto v : values) intercomCallUsers.add(v); return this; }
        public static PBXIntercomCallUserListProto newBuilder() { return new PBXIntercomCallUserListProto(); }
        public PBXIntercomCallUserListProto build() { return this; }
        public static PBXIntercomCallUserListProto getDefaultInstance() { return new PBXIntercomCallUserListProto(); }
        public static PBXIntercomCallUserListProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXIntercomCallUserListProto.class); }
    }

    public static final class CmmPBXFeatureOptionBit extends Message {
        private int bitIdx;
        private int action;
        public int getBitIdx() { return bitIdx; }
        public boolean hasBitIdx() { return bitIdx != 0; }
        public CmmPBXFeatureOptionBit setBitIdx(int value) { bitIdx = value; return this; }
        public int getAction() { return action; }
        public boolean hasAction() { return action != 0; }
        public CmmPBXFeatureOptionBit setAction(int value) { action = value; return this; }
        public static CmmPBXFeatureOptionBit newBuilder() { return new CmmPBXFeatureOptionBit(); }
        public CmmPBXFeatureOptionBit build() { return this; }
        public static CmmPBXFeatureOptionBit getDefaultInstance() { return new CmmPBXFeatureOptionBit(); }
        public static CmmPBXFeatureOptionBit parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXFeatureOptionBit.class); }
    }

    public static final class CmmPBXFeatureOptionChangedBits extends Message {
        private List<CmmPBXFeatureOptionBit> changedBit = new ArrayList<>();
        public List<CmmPBXFeatureOptionBit> getChangedBitList() { return changedBit; }
        public int getChangedBitCount() { return changedBit.size(); }
        public CmmPBXFeatureOptionBit getChangedBit(int index) { return changedBit.get(index); }
        public CmmPBXFeatureOptionChangedBits addChangedBit(CmmPBXFeatureOptionBit value) { changedBit.add(value); return this; }
        public CmmPBXFeatureOptionChangedBits addAllChangedBit(Iterable<? extends CmmPBXFeatureOptionBit> values) { for (CmmPBXFeatureOptionBit v : values) changedBit.add(v); return this; }
        public static CmmPBXFeatureOptionChangedBits newBuilder() { return new CmmPBXFeatureOptionChangedBits(); }
        public CmmPBXFeatureOptionChangedBits build() { return this; }
        public static CmmPBXFeatureOptionChangedBits getDefaultInstance() { return new CmmPBXFeatureOptionChangedBits(); }
        public static CmmPBXFeatureOptionChangedBits parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXFeatureOptionChangedBits.class); }
    }

    public static final class CmmPBXWebResponseProto extends Message {
        private int result;
        private String reqId;
        private String errorMessage;
        public int getResult() { return result; }
        public boolean hasResult() { return result != 0; }
        public CmmPBXWebResponseProto setResult(int value) { result = value; return this; }
        public String getReqId() { return reqId; }
        public boolean hasReqId() { return reqId != null; }
        public CmmPBXWebResponseProto setReqId(String value) { reqId = value; return this; }
        public String getErrorMessage() { return errorMessage; }
        public boolean hasErrorMessage() { return errorMessage != null; }
        public CmmPBXWebResponseProto setErrorMessage(String value) { errorMessage = value; return this; }
        public static CmmPBXWebResponseProto newBuilder() { return new CmmPBXWebResponseProto(); }
        public CmmPBXWebResponseProto build() { return this; }
        public static CmmPBXWebResponseProto getDefaultInstance() { return new CmmPBXWebResponseProto(); }
        public static CmmPBXWebResponseProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXWebResponseProto.class); }
    }

    public static final class CmmPBXSLAConfig extends Message {
        private String id;
        private String name;
        private boolean enable;
        public String getId() { return id; }
        public boolean hasId() { return id != null; }
        public CmmPBXSLAConfig setId(String value) { id = value; return this; }
        public String getName() { return name; }
        public boolean hasName() { return name != null; }
        public CmmPBXSLAConfig setName(String value) { name = value; return this; }
        public boolean getEnable() { return enable; }
        public boolean hasEnable() { return enable; }
        public CmmPBXSLAConfig setEnable(boolean value) { enable = value; return this; }
        public static CmmPBXSLAConfig newBuilder() { return new CmmPBXSLAConfig(); }
        public CmmPBXSLAConfig build() { return this; }
        public static CmmPBXSLAConfig getDefaultInstance() { return new CmmPBXSLAConfig(); }
        public static CmmPBXSLAConfig parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXSLAConfig.class); }
    }

    public static final class CmmPBXSLAConfigList extends Message {
        private List<CmmPBXSLAConfig> slaConfigs = new ArrayList<>();
        public List<CmmPBXSLAConfig> getSlaConfigsList() { return slaConfigs; }
        public int getSlaConfigsCount() { return slaConfigs.size(); }
        public CmmPBXSLAConfig getSlaConfigs(int index) { return slaConfigs.get(index); }
        public CmmPBXSLAConfigList addSlaConfigs(CmmPBXSLAConfig value) { slaConfigs.add(value); return this; }
        public CmmPBXSLAConfigList addAllSlaConfigs(Iterable<? extends CmmPBXSLAConfig> values) { for (CmmPBXSLAConfig v : values) slaConfigs.add(v); return this; }
        public static CmmPBXSLAConfigList newBuilder() { return new CmmPBXSLAConfigList(); }
        public CmmPBXSLAConfigList build() { return this; }
        public static CmmPBXSLAConfigList getDefaultInstance() { return new CmmPBXSLAConfigList(); }
        public static CmmPBXSLAConfigList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXSLAConfigList.class); }
    }

    public static final class CmmPBXSLGConfig extends Message {
        private String id;
        private String name;
        private boolean enable;
        public String getId() { return id; }
        public boolean hasId() { return id != null; }
        public CmmPBXSLGConfig setId(String value) { id = value; return this; }
        public String getName() { return name; }
        public boolean hasName() { return name != null; }
        public CmmPBXSLGConfig setName(String value) { name = value; return this; }
        public boolean getEnable() { return enable; }
        public boolean hasEnable() { return enable; }
        public CmmPBXSLGConfig setEnable(boolean value) { enable = value; return this; }
        public static CmmPBXSLGConfig newBuilder() { return new CmmPBXSLGConfig(); }
        public CmmPBXSLGConfig build() { return this; }
        public static CmmPBXSLGConfig getDefaultInstance() { return new CmmPBXSLGConfig(); }
        public static CmmPBXSLGConfig parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXSLGConfig.class); }
    }

    public static final class CmmPBXSLGConfigList extends Message {
        private List<CmmPBXSLGConfig> slgConfigs = new ArrayList<>();
        public List<CmmPBXSLGConfig> getSlgConfigsList() { return slgConfigs; }
        public int getSlgConfigsCount() { return slgConfigs.size(); }
        public CmmPBXSLGConfig getSlgConfigs(int index) { return slgConfigs.get(index); }
        public CmmPBXSLGConfigList addSlgConfigs(CmmPBXSLGConfig value) { slgConfigs.add(value); return this; }
        public CmmPBXSLGConfigList addAllSlgConfigs(Iterable<? extends CmmPBXSLGConfig> values) { for (CmmPBXSLGConfig v : values) slgConfigs.add(v); return this; }
        public static CmmPBXSLGConfigList newBuilder() { return new CmmPBXSLGConfigList(); }
        public CmmPBXSLGConfigList build() { return this; }
        public static CmmPBXSLGConfigList getDefaultInstance() { return new CmmPBXSLGConfigList(); }
        public static CmmPBXSLGConfigList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXSLGConfigList.class); }
    }

    public static final class OrganizationExProto extends Message {
        private String extensionNumber;
        private String orgId;
        public String getExtensionNumber() { return extensionNumber; }
        public boolean hasExtensionNumber() { return extensionNumber != null; }
        public OrganizationExProto setExtensionNumber(String value) { extensionNumber = value; return this; }
        public String getOrgId() { return orgId; }
        public boolean hasOrgId() { return orgId != null; }
        public OrganizationExProto setOrgId(String value) { orgId = value; return this; }
        public static OrganizationExProto newBuilder() { return new OrganizationExProto(); }
        public OrganizationExProto build() { return this; }
        public static OrganizationExProto getDefaultInstance() { return new OrganizationExProto(); }
        public static OrganizationExProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, OrganizationExProto.class); }
    }

    public static final class PBXMessageContact extends Message {
        private String phoneNumber;
        private String displayName;
        public String getPhoneNumber() { return phoneNumber; }
        public boolean hasPhoneNumber() { return phoneNumber != null; }
        public PBXMessageContact setPhoneNumber(String value) { phoneNumber = value; return this; }
        public String getDisplayName() { return displayName; }
        public boolean hasDisplayName() { return displayName != null; }
        public PBXMessageContact setDisplayName(String value) { displayName = value; return this; }
        public static PBXMessageContact newBuilder() { return new PBXMessageContact(); }
        public PBXMessageContact build() { return this; }
        public static PBXMessageContact getDefaultInstance() { return new PBXMessageContact(); }
        public static PBXMessageContact parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXMessageContact.class); }
    }

    public static final class WebFileIndex extends Message {
        private String scheduleId;
        private String fileId;
        public String getScheduleId() { return scheduleId; }
        public boolean hasScheduleId() { return scheduleId != null; }
        public WebFileIndex setScheduleId(String value) { scheduleId = value; return this; }
        public String getFileId() { return fileId; }
        public boolean hasFileId() { return fileId != null; }
        public WebFileIndex setFileId(String value) { fileId = value; return this; }
        public static WebFileIndex newBuilder() { return new WebFileIndex(); }
        public WebFileIndex build() { return this; }
        public static WebFileIndex getDefaultInstance() { return new WebFileIndex(); }
        public static WebFileIndex parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, WebFileIndex.class); }
    }

    public static final class PBXSmsScheduleMessageProto extends Message {
        private String scheduleId;
        private String sessionId;
        private String text;
        private List<PBXMessageContact> toContacts = new ArrayList<>();
        private PBXMessageContact fromContact;
        private long scheduledTime;
        private String timeZoneId;
        private List<String> images = new ArrayList<>();
        private int errorCode;
        private long createTime;
        public String getScheduleId() { return scheduleId; }
        public boolean hasScheduleId() { return scheduleId != null; }
        public PBXSmsScheduleMessageProto setScheduleId(String value) { scheduleId = value; return this; }
        public String getSessionId() { return sessionId; }
        public boolean hasSessionId() { return sessionId != null; }
        public PBXSmsScheduleMessageProto setSessionId(String value) { sessionId = value; return this; }
        public String getText() { return text; }
        public boolean hasText() { return text != null; }
        public PBXSmsScheduleMessageProto setText(String value) { text = value; return this; }
        public List<PBXMessageContact> getToContactsList() { return toContacts; }
        public int getToContactsCount() { return toContacts.size(); }
        public PBXMessageContact getToContacts(int index) { return toContacts.get(index); }
        public PBXSmsScheduleMessageProto addToContacts(PBXMessageContact value) { toContacts.add(value); return this; }
        public PBXSmsScheduleMessageProto addAllToContacts(Iterable<? extends PBXMessageContact> values) { for (PBXMessageContact v : values) toContacts.add(v); return this; }
        public PBXMessageContact getFromContact() { return fromContact; }
        public boolean hasFromContact() { return fromContact != null; }
        public PBXSmsScheduleMessageProto setFromContact(PBXMessageContact value) { fromContact = value; return this; }
        public long getScheduledTime() { return scheduledTime; }
        public boolean hasScheduledTime() { return scheduledTime != 0; }
        public PBXSmsScheduleMessageProto setScheduledTime(long value) { scheduledTime = value; return this; }
        public String getTimeZoneId() { return timeZoneId; }
        public boolean hasTimeZoneId() { return timeZoneId != null; }
        public PBXSmsScheduleMessageProto setTimeZoneId(String value) { timeZoneId = value; return this; }
        public List<String> getImagesList() { return images; }
        public int getImagesCount() { return images.size(); }
        public String getImages(int index) { return images.get(index); }
        public PBXSmsScheduleMessageProto addImages(String value) { images.add(value); return this; }
        public PBXSmsScheduleMessageProto addAllImages(Iterable<? extends String> values) { for (String v : values) images.add(v); return this; }
        public int getErrorCode() { return errorCode; }
        public boolean hasErrorCode() { return errorCode != 0; }
        public PBXSmsScheduleMessageProto setErrorCode(int value) { errorCode = value; return this; }
        public long getCreateTime() { return createTime; }
        public boolean hasCreateTime() { return createTime != 0; }
        public PBXSmsScheduleMessageProto setCreateTime(long value) { createTime = value; return this; }
        public static PBXSmsScheduleMessageProto newBuilder() { return new PBXSmsScheduleMessageProto(); }
        public PBXSmsScheduleMessageProto build() { return this; }
        public static PBXSmsScheduleMessageProto getDefaultInstance() { return new PBXSmsScheduleMessageProto(); }
        public static PBXSmsScheduleMessageProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXSmsScheduleMessageProto.class); }
    }

    public static final class PBXSmsScheduleMessageList extends Message {
        private List<PBXSmsScheduleMessageProto> messages = new ArrayList<>();
        public List<PBXSmsScheduleMessageProto> getMessagesList() { return messages; }
        public int getMessagesCount() { return messages.size(); }
        public PBXSmsScheduleMessageProto getMessages(int index) { return messages.get(index); }
        public PBXSmsScheduleMessageList addMessages(PBXSmsScheduleMessageProto value) { messages.add(value); return this; }
        public PBXSmsScheduleMessageList addAllMessages(Iterable<? extends PBXSmsScheduleMessageProto> values) { for (PBXSmsScheduleMessageProto v : values) messages.add(v); return this; }
        public static PBXSmsScheduleMessageList newBuilder() { return new PBXSmsScheduleMessageList(); }
        public PBXSmsScheduleMessageList build() { return this; }
        public static PBXSmsScheduleMessageList getDefaultInstance() { return new PBXSmsScheduleMessageList(); }
        public static PBXSmsScheduleMessageList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXSmsScheduleMessageList.class); }
    }

    public static final class PBXMessageSessionProto extends Message {
        private String id;
        private String peerNumber;
        private String displayName;
        public String getId() { return id; }
        public boolean hasId() { return id != null; }
        public PBXMessageSessionProto setId(String value) { id = value; return this; }
        public String getPeerNumber() { return peerNumber; }
        public boolean hasPeerNumber() { return peerNumber != null; }
        public PBXMessageSessionProto setPeerNumber(String value) { peerNumber = value; return this; }
        public String getDisplayName() { return displayName; }
        public boolean hasDisplayName() { return displayName != null; }
        public PBXMessageSessionProto setDisplayName(String value) { displayName = value; return this; }
        public static PBXMessageSessionProto newBuilder() { return new PBXMessageSessionProto(); }
        public PBXMessageSessionProto build() { return this; }
        public static PBXMessageSessionProto getDefaultInstance() { return new PBXMessageSessionProto(); }
        public static PBXMessageSessionProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXMessageSessionProto.class); }
    }

    public static final class CallParkGroupProto extends Message {
        public static CallParkGroupProto newBuilder() { return new CallParkGroupProto(); }
        public CallParkGroupProto build() { return this; }
        public static CallParkGroupProto getDefaultInstance() { return new CallParkGroupProto(); }
        public static CallParkGroupProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CallParkGroupProto.class); }
    }

    public static final class CallParkGroupListProto extends Message {
        private List<CallParkGroupProto> callParkGroups = new ArrayList<>();
        public List<CallParkGroupProto> getCallParkGroupsList() { return callParkGroups; }
        public int getCallParkGroupsCount() { return callParkGroups.size(); }
        public CallParkGroupProto getCallParkGroups(int index) { return callParkGroups.get(index); }
        public CallParkGroupListProto addCallParkGroups(CallParkGroupProto value) { callParkGroups.add(value); return this; }
        public CallParkGroupListProto addAllCallParkGroups(Iterable<? extends CallParkGroupProto> values) { for (CallParkGroupProto v : values) callParkGroups.add(v); return this; }
        public static CallParkGroupListProto newBuilder() { return new CallParkGroupListProto(); }
        public CallParkGroupListProto build() { return this; }
        public static CallParkGroupListProto getDefaultInstance() { return new CallParkGroupListProto(); }
        public static CallParkGroupListProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CallParkGroupListProto.class); }
    }

    public static final class CmmAimedParkCodeInfoProto extends Message {
        public static CmmAimedParkCodeInfoProto newBuilder() { return new CmmAimedParkCodeInfoProto(); }
        public CmmAimedParkCodeInfoProto build() { return this; }
        public static CmmAimedParkCodeInfoProto getDefaultInstance() { return new CmmAimedParkCodeInfoProto(); }
        public static CmmAimedParkCodeInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmAimedParkCodeInfoProto.class); }
    }

    public static final class CmmAimedParkCodeInfoListProto extends Message {
        private List<CmmAimedParkCodeInfoProto> aimedParkCodes = new ArrayList<>();
        public List<CmmAimedParkCodeInfoProto> getAimedParkCodesList() { return aimedParkCodes; }
        public int getAimedParkCodesCount() { return aimedParkCodes.size(); }
        public CmmAimedParkCodeInfoProto getAimedParkCodes(int index) { return aimedParkCodes.get(index); }
        public CmmAimedParkCodeInfoListProto addAimedParkCodes(CmmAimedParkCodeInfoProto value) { aimedParkCodes.add(value); return this; }
        public CmmAimedParkCodeInfoListProto addAllAimedParkCodes(Iterable<? extends CmmAimedParkCodeInfoProto> values) { for (CmmAimedParkCodeInfoProto v : values) aimedParkCodes.add(v); return this; }
        public static CmmAimedParkCodeInfoListProto newBuilder() { return new CmmAimedParkCodeInfoListProto(); }
        public CmmAimedParkCodeInfoListProto build() { return this; }
        public static CmmAimedParkCodeInfoListProto getDefaultInstance() { return new CmmAimedParkCodeInfoListProto(); }
        public static CmmAimedParkCodeInfoListProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmAimedParkCodeInfoListProto.class); }
    }

    public static final class CallHistoryProto extends Message {
        private String id;
        private boolean isLocalId;
        private String number;
        private String displayName;
        private String buddyJid;
        private long time;
        public String getId() { return id; }
        public boolean hasId() { return id != null; }
        public CallHistoryProto setId(String value) { id = value; return this; }
        public boolean getIsLocalId() { return isLocalId; }
        public boolean hasIsLocalId() { return isLocalId; }
        public CallHistoryProto setIsLocalId(boolean value) { isLocalId = value; return this; }
        public String getNumber() { return number; }
        public boolean hasNumber() { return number != null; }
        public CallHistoryProto setNumber(String value) { number = value; return this; }
        public String getDisplayName() { return displayName; }
        public boolean hasDisplayName() { return displayName != null; }
        public CallHistoryProto setDisplayName(String value) { displayName = value; return this; }
        public String getBuddyJid() { return buddyJid; }
        public boolean hasBuddyJid() { return buddyJid != null; }
        public CallHistoryProto setBuddyJid(String value) { buddyJid = value; return this; }
        public long getTime() { return time; }
        public boolean hasTime() { return time != 0; }
        public CallHistoryProto setTime(long value) { time = value; return this; }
        public static CallHistoryProto newBuilder() { return new CallHistoryProto(); }
        public CallHistoryProto build() { return this; }
        public static CallHistoryProto getDefaultInstance() { return new CallHistoryProto(); }
        public static CallHistoryProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CallHistoryProto.class); }
    }

    public static final class CallHistoryList extends Message {
        private List<CallHistoryProto> callhistorys = new ArrayList<>();
        public List<CallHistoryProto> getCallhistorysList() { return callhistorys; }
        public int getCallhistorysCount() { return callhistorys.size(); }
        public CallHistoryProto getCallhistorys(int index) { return callhistorys.get(index); }
        public CallHistoryList addCallhistorys(CallHistoryProto value) { callhistorys.add(value); return this; }
        public CallHistoryList addAllCallhistorys(Iterable<? extends CallHistoryProto> values) { for (CallHistoryProto v : values) callhistorys.add(v); return this; }
        public static CallHistoryList newBuilder() { return new CallHistoryList(); }
        public CallHistoryList build() { return this; }
        public static CallHistoryList getDefaultInstance() { return new CallHistoryList(); }
        public static CallHistoryList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CallHistoryList.class); }
    }

    public static final class DeleteCallHistoryInput extends Message {
        private String dataId;
        private String dialogId;
        private String number;
        private long startTime;
        private long endTime;
        public String getDataId() { return dataId; }
        public boolean hasDataId() { return dataId != null; }
        public DeleteCallHistoryInput setDataId(String value) { dataId = value; return this; }
        public String getDialogId() { return dialogId; }
        public boolean hasDialogId() { return dialogId != null; }
        public DeleteCallHistoryInput setDialogId(String value) { dialogId = value; return this; }
        public String getNumber() { return number; }
        public boolean hasNumber() { return number != null; }
        public DeleteCallHistoryInput setNumber(String value) { number = value; return this; }
        public long getStartTime() { return startTime; }
        public boolean hasStartTime() { return startTime != 0; }
        public DeleteCallHistoryInput setStartTime(long value) { startTime = value; return this; }
        public long getEndTime() { return endTime; }
        public boolean hasEndTime() { return endTime != 0; }
        public DeleteCallHistoryInput setEndTime(long value) { endTime = value; return this; }
        public static DeleteCallHistoryInput newBuilder() { return new DeleteCallHistoryInput(); }
        public DeleteCallHistoryInput build() { return this; }
        public static DeleteCallHistoryInput getDefaultInstance() { return new DeleteCallHistoryInput(); }
        public static DeleteCallHistoryInput parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, DeleteCallHistoryInput.class); }
    }

    public static final class DeleteCallHistoryInputList extends Message {
        private List<DeleteCallHistoryInput> inputList = new ArrayList<>();
        public List<DeleteCallHistoryInput> getInputListList() { return inputList; }
        public int getInputListCount() { return inputList.size(); }
        public DeleteCallHistoryInput getInputList(int index) { return inputList.get(index); }
        public DeleteCallHistoryInputList addInputList(DeleteCallHistoryInput value) { inputList.add(value); return this; }
        public DeleteCallHistoryInputList addAllInputList(Iterable<? extends DeleteCallHistoryInput> values) { for (DeleteCallHistoryInput v : values) inputList.add(v); return this; }
        public static DeleteCallHistoryInputList newBuilder() { return new DeleteCallHistoryInputList(); }
        public DeleteCallHistoryInputList build() { return this; }
        public static DeleteCallHistoryInputList getDefaultInstance() { return new DeleteCallHistoryInputList(); }
        public static DeleteCallHistoryInputList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, DeleteCallHistoryInputList.class); }
    }

    public static final class SipPhoneIntegration extends Message {
        public static SipPhoneIntegration newBuilder() { return new SipPhoneIntegration(); }
        public SipPhoneIntegration build() { return this; }
        public static SipPhoneIntegration getDefaultInstance() { return new SipPhoneIntegration(); }
        public static SipPhoneIntegration parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, SipPhoneIntegration.class); }
    }

    public static final class CmmSIPCallCDRInfoProto extends Message {
        private boolean isAllowAccessLocation;
        public boolean getIsAllowAccessLocation() { return isAllowAccessLocation; }
        public boolean hasIsAllowAccessLocation() { return isAllowAccessLocation; }
        public CmmSIPCallCDRInfoProto setIsAllowAccessLocation(boolean value) { isAllowAccessLocation = value; return this; }
        public static CmmSIPCallCDRInfoProto newBuilder() { return new CmmSIPCallCDRInfoProto(); }
        public CmmSIPCallCDRInfoProto build() { return this; }
        public static CmmSIPCallCDRInfoProto getDefaultInstance() { return new CmmSIPCallCDRInfoProto(); }
        public static CmmSIPCallCDRInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallCDRInfoProto.class); }
    }

    public static final class CmmPBXUrlActionSMSParamProto extends Message {
        private String toNumber;
        private String fromNumber;
        public String getToNumber() { return toNumber; }
        public boolean hasToNumber() { return toNumber != null; }
        public CmmPBXUrlActionSMSParamProto setToNumber(String value) { toNumber = value; return this; }
        public String getFromNumber() { return fromNumber; }
        public boolean hasFromNumber() { return fromNumber != null; }
        public CmmPBXUrlActionSMSParamProto setFromNumber(String value) { fromNumber = value; return this; }
        public static CmmPBXUrlActionSMSParamProto newBuilder() { return new CmmPBXUrlActionSMSParamProto(); }
        public CmmPBXUrlActionSMSParamProto build() { return this; }
        public static CmmPBXUrlActionSMSParamProto getDefaultInstance() { return new CmmPBXUrlActionSMSParamProto(); }
        public static CmmPBXUrlActionSMSParamProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXUrlActionSMSParamProto.class); }
    }

    public static final class CmmCallParkParam extends Message {
        private String locNum;
        private int event;
        private long beginTime;
        private int timeOut;
        public String getLocNum() { return locNum; }
        public boolean hasLocNum() { return locNum != null; }
        public CmmCallParkParam setLocNum(String value) { locNum = value; return this; }
        public int getEvent() { return event; }
        public boolean hasEvent() { return event != 0; }
        public CmmCallParkParam setEvent(int value) { event = value; return this; }
        public long getBeginTime() { return beginTime; }
        public boolean hasBeginTime() { return beginTime != 0; }
        public CmmCallParkParam setBeginTime(long value) { beginTime = value; return this; }
        public int getTimeOut() { return timeOut; }
        public boolean hasTimeOut() { return timeOut != 0; }
        public CmmCallParkParam setTimeOut(int value) { timeOut = value; return this; }
        public static CmmCallParkParam newBuilder() { return new CmmCallParkParam(); }
        public CmmCallParkParam build() { return this; }
        public static CmmCallParkParam getDefaultInstance() { return new CmmCallParkParam(); }
        public static CmmCallParkParam parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmCallParkParam.class); }
    }

    public static final class PublicCallParkCrossSiteGroupProto extends Message {
        public static PublicCallParkCrossSiteGroupProto newBuilder() { return new PublicCallParkCrossSiteGroupProto(); }
        public PublicCallParkCrossSiteGroupProto build() { return this; }
        public static PublicCallParkCrossSiteGroupProto getDefaultInstance() { return new PublicCallParkCrossSiteGroupProto(); }
        public static PublicCallParkCrossSiteGroupProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PublicCallParkCrossSiteGroupProto.class); }
    }

    public static final class CmmSIPCallRegResultProto extends Message {
        private int regStatus;
        private int respCode;
        private String respMessage;
        private String respDetail;
        public int getRegStatus() { return regStatus; }
        public boolean hasRegStatus() { return regStatus != 0; }
        public CmmSIPCallRegResultProto setRegStatus(int value) { regStatus = value; return this; }
        public int getRespCode() { return respCode; }
        public boolean hasRespCode() { return respCode != 0; }
        public CmmSIPCallRegResultProto setRespCode(int value) { respCode = value; return this; }
        public String getRespMessage() { return respMessage; }
        public boolean hasRespMessage() { return respMessage != null; }
        public CmmSIPCallRegResultProto setRespMessage(String value) { respMessage = value; return this; }
        public String getRespDetail() { return respDetail; }
        public boolean hasRespDetail() { return respDetail != null; }
        public CmmSIPCallRegResultProto setRespDetail(String value) { respDetail = value; return this; }
        public static CmmSIPCallRegResultProto newBuilder() { return new CmmSIPCallRegResultProto(); }
        public CmmSIPCallRegResultProto build() { return this; }
        public static CmmSIPCallRegResultProto getDefaultInstance() { return new CmmSIPCallRegResultProto(); }
        public static CmmSIPCallRegResultProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallRegResultProto.class); }
    }

    public static final class CmmIndicatorStatus extends Message {
        private float callQuality;
        private boolean hasHdFlag;
        private boolean hasEncryptFlag;
        private boolean hasPqE2EFlag;
        private int callMode;
        public float getCallQuality() { return callQuality; }
        public boolean hasCallQuality() { return callQuality != 0; }
        public CmmIndicatorStatus setCallQuality(float value) { callQuality = value; return this; }
        public boolean getHasHdFlag() { return hasHdFlag; }
        public boolean hasHasHdFlag() { return hasHdFlag; }
        public CmmIndicatorStatus setHasHdFlag(boolean value) { hasHdFlag = value; return this; }
        public boolean getHasEncryptFlag() { return hasEncryptFlag; }
        public boolean hasHasEncryptFlag() { return hasEncryptFlag; }
        public CmmIndicatorStatus setHasEncryptFlag(boolean value) { hasEncryptFlag = value; return this; }
        public boolean getHasPqE2EFlag() { return hasPqE2EFlag; }
        public boolean hasHasPqE2EFlag() { return hasPqE2EFlag; }
        public CmmIndicatorStatus setHasPqE2EFlag(boolean value) { hasPqE2EFlag = value; return this; }
        public int getCallMode() { return callMode; }
        public boolean hasCallMode() { return callMode != 0; }
        public CmmIndicatorStatus setCallMode(int value) { callMode = value; return this; }
        public static CmmIndicatorStatus newBuilder() { return new CmmIndicatorStatus(); }
        public CmmIndicatorStatus build() { return this; }
        public static CmmIndicatorStatus getDefaultInstance() { return new CmmIndicatorStatus(); }
        public static CmmIndicatorStatus parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmIndicatorStatus.class); }
    }

    public static final class CustomDisclaimerProto extends Message {
        public static CustomDisclaimerProto newBuilder() { return new CustomDisclaimerProto(); }
        public CustomDisclaimerProto build() { return this; }
        public static CustomDisclaimerProto getDefaultInstance() { return new CustomDisclaimerProto(); }
        public static CustomDisclaimerProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CustomDisclaimerProto.class); }
    }

    public static final class CmmSIPCallVoicemailDropItem extends Message {
        public static CmmSIPCallVoicemailDropItem newBuilder() { return new CmmSIPCallVoicemailDropItem(); }
        public CmmSIPCallVoicemailDropItem build() { return this; }
        public static CmmSIPCallVoicemailDropItem getDefaultInstance() { return new CmmSIPCallVoicemailDropItem(); }
        public static CmmSIPCallVoicemailDropItem parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallVoicemailDropItem.class); }
    }

    public static final class CmmSIPCallNomadicLocation extends Message {
        public static CmmSIPCallNomadicLocation newBuilder() { return new CmmSIPCallNomadicLocation(); }
        public CmmSIPCallNomadicLocation build() { return this; }
        public static CmmSIPCallNomadicLocation getDefaultInstance() { return new CmmSIPCallNomadicLocation(); }
        public static CmmSIPCallNomadicLocation parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallNomadicLocation.class); }
    }

    public static final class CmmPBXKYCStatusProto extends Message {
        public static CmmPBXKYCStatusProto newBuilder() { return new CmmPBXKYCStatusProto(); }
        public CmmPBXKYCStatusProto build() { return this; }
        public static CmmPBXKYCStatusProto getDefaultInstance() { return new CmmPBXKYCStatusProto(); }
        public static CmmPBXKYCStatusProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXKYCStatusProto.class); }
    }

    public static final class CmmCallPeerDataProto extends Message {
        private int countryCode;
        private String peerUri;
        private int numberType;
        private String peerName;
        private int pushCallActionType;
        private int emCallType;
        private int emCallActionType;
        private String peerLocation;
        private int flags;
        private CmmSIPCallNomadicLocation nomadicInfo;
        private CmmSIPCallCDRInfoProto cdrInfo;
        public int getCountryCode() { return countryCode; }
        public boolean hasCountryCode() { return countryCode != 0; }
        public CmmCallPeerDataProto setCountryCode(int value) { countryCode = value; return this; }
        public String getPeerUri() { return peerUri; }
        public boolean hasPeerUri() { return peerUri != null; }
        public CmmCallPeerDataProto setPeerUri(String value) { peerUri = value; return this; }
        public int getNumberType() { return numberType; }
        public boolean hasNumberType() { return numberType != 0; }
        public CmmCallPeerDataProto setNumberType(int value) { numberType = value; return this; }
        public String getPeerName() { return peerName; }
        public boolean hasPeerName() { return peerName != null; }
        public CmmCallPeerDataProto setPeerName(String value) { peerName = value; return this; }
        public int getPushCallActionType() { return pushCallActionType; }
        public boolean hasPushCallActionType() { return pushCallActionType != 0; }
        public CmmCallPeerDataProto setPushCallActionType(int value) { pushCallActionType = value; return this; }
        public int getEmCallType() { return emCallType; }
        public boolean hasEmCallType() { return emCallType != 0; }
        public CmmCallPeerDataProto setEmCallType(int value) { emCallType = value; return this; }
        public int getEmCallActionType() { return emCallActionType; }
        public boolean hasEmCallActionType() { return emCallActionType != 0; }
        public CmmCallPeerDataProto setEmCallActionType(int value) { emCallActionType = value; return this; }
        public String getPeerLocation() { return peerLocation; }
        public boolean hasPeerLocation() { return peerLocation != null; }
        public CmmCallPeerDataProto setPeerLocation(String value) { peerLocation = value; return this; }
        public int getFlags() { return flags; }
        public boolean hasFlags() { return flags != 0; }
        public CmmCallPeerDataProto setFlags(int value) { flags = value; return this; }
        /**
         * An unset nested message reads as null in this stub, whereas protobuf returns that
         * message type's default instance. getCdrInfo and getFromContact behave the same way.
         */
        public CmmSIPCallNomadicLocation getNomadicInfo() { return nomadicInfo; }
        public boolean hasNomadicInfo() { return nomadicInfo != null; }
        public CmmCallPeerDataProto setNomadicInfo(CmmSIPCallNomadicLocation value) { nomadicInfo = value; return this; }
        public CmmSIPCallCDRInfoProto getCdrInfo() { return cdrInfo; }
        public boolean hasCdrInfo() { return cdrInfo != null; }
        public CmmCallPeerDataProto setCdrInfo(CmmSIPCallCDRInfoProto value) { cdrInfo = value; return this; }
        public static CmmCallPeerDataProto newBuilder() { return new CmmCallPeerDataProto(); }
        public CmmCallPeerDataProto build() { return this; }
        public static CmmCallPeerDataProto getDefaultInstance() { return new CmmCallPeerDataProto(); }
        public static CmmCallPeerDataProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmCallPeerDataProto.class); }
    }

    public static final class CloudPBX extends Message {
        private String extensionNumber;
        public String getExtensionNumber() { return extensionNumber; }
        public boolean hasExtensionNumber() { return extensionNumber != null; }
        public CloudPBX setExtensionNumber(String value) { extensionNumber = value; return this; }
        public static CloudPBX newBuilder() { return new CloudPBX(); }
        public CloudPBX build() { return this; }
        public static CloudPBX getDefaultInstance() { return new CloudPBX(); }
        public static CloudPBX parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CloudPBX.class); }
    }

    public static final class AvayaPushCallResult extends Message {
        public static AvayaPushCallResult newBuilder() { return new AvayaPushCallResult(); }
        public AvayaPushCallResult build() { return this; }
        public static AvayaPushCallResult getDefaultInstance() { return new AvayaPushCallResult(); }
        public static AvayaPushCallResult parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, AvayaPushCallResult.class); }
    }

    public static final class SIPCallOptionFeatureBit extends Message {
        private int bitIdx;
        private int action;
        public int getBitIdx() { return bitIdx; }
        public boolean hasBitIdx() { return bitIdx != 0; }
        public SIPCallOptionFeatureBit setBitIdx(int value) { bitIdx = value; return this; }
        public int getAction() { return action; }
        public boolean hasAction() { return action != 0; }
        public SIPCallOptionFeatureBit setAction(int value) { action = value; return this; }
        public static SIPCallOptionFeatureBit newBuilder() { return new SIPCallOptionFeatureBit(); }
        public SIPCallOptionFeatureBit build() { return this; }
        public static SIPCallOptionFeatureBit getDefaultInstance() { return new SIPCallOptionFeatureBit(); }
        public static SIPCallOptionFeatureBit parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, SIPCallOptionFeatureBit.class); }
    }

    public static final class SIPCallOptionFeatureChangedBits extends Message {
        private List<SIPCallOptionFeatureBit> changedBit = new ArrayList<>();
        public List<SIPCallOptionFeatureBit> getChangedBitList() { return changedBit; }
        public int getChangedBitCount() { return changedBit.size(); }
        public SIPCallOptionFeatureBit getChangedBit(int index) { return changedBit.get(index); }
        public SIPCallOptionFeatureChangedBits addChangedBit(SIPCallOptionFeatureBit value) { changedBit.add(value); return this; }
        public SIPCallOptionFeatureChangedBits addAllChangedBit(Iterable<? extends SIPCallOptionFeatureBit> values) { for (SIPCallOptionFeatureBit v : values) changedBit.add(v); return this; }
        public static SIPCallOptionFeatureChangedBits newBuilder() { return new SIPCallOptionFeatureChangedBits(); }
        public SIPCallOptionFeatureChangedBits build() { return this; }
        public static SIPCallOptionFeatureChangedBits getDefaultInstance() { return new SIPCallOptionFeatureChangedBits(); }
        public static SIPCallOptionFeatureChangedBits parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, SIPCallOptionFeatureChangedBits.class); }
    }

    public static final class PBXDeskPhoneKeyListProto extends Message {
        private List<PBXDeskPhoneKeyProto> keys = new ArrayList<>();
        public List<PBXDeskPhoneKeyProto> getKeysList() { return keys; }
        public int getKeysCount() { return keys.size(); }
        public PBXDeskPhoneKeyProto getKeys(int index) { return keys.get(index); }
        public PBXDeskPhoneKeyListProto addKeys(PBXDeskPhoneKeyProto value) { keys.add(value); return this; }
        public PBXDeskPhoneKeyListProto addAllKeys(Iterable<? extends PBXDeskPhoneKeyProto> values) { for (PBXDeskPhoneKeyProto v : values) keys.add(v); return this; }
        public static PBXDeskPhoneKeyListProto newBuilder() { return new PBXDeskPhoneKeyListProto(); }
        public PBXDeskPhoneKeyListProto build() { return this; }
        public static PBXDeskPhoneKeyListProto getDefaultInstance() { return new PBXDeskPhoneKeyListProto(); }
        public static PBXDeskPhoneKeyListProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXDeskPhoneKeyListProto.class); }
    }

    public static final class PBXAICallSummaryInfoProto extends Message {
        public static PBXAICallSummaryInfoProto newBuilder() { return new PBXAICallSummaryInfoProto(); }
        public PBXAICallSummaryInfoProto build() { return this; }
        public static PBXAICallSummaryInfoProto getDefaultInstance() { return new PBXAICallSummaryInfoProto(); }
        public static PBXAICallSummaryInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXAICallSummaryInfoProto.class); }
    }

    public static final class NetworkInfoList extends Message {
        public static NetworkInfoList newBuilder() { return new NetworkInfoList(); }
        public NetworkInfoList build() { return this; }
        public static NetworkInfoList getDefaultInstance() { return new NetworkInfoList(); }
        public static NetworkInfoList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, NetworkInfoList.class); }
    }

    public static final class CmmSipCallSDKConfigurationProto extends Message {
        public static CmmSipCallSDKConfigurationProto newBuilder() { return new CmmSipCallSDKConfigurationProto(); }
        public CmmSipCallSDKConfigurationProto build() { return this; }
        public static CmmSipCallSDKConfigurationProto getDefaultInstance() { return new CmmSipCallSDKConfigurationProto(); }
        public static CmmSipCallSDKConfigurationProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSipCallSDKConfigurationProto.class); }
    }

    public static final class CmmSIPVoiceMailSharedRelationshipProto extends Message {
        public static CmmSIPVoiceMailSharedRelationshipProto newBuilder() { return new CmmSIPVoiceMailSharedRelationshipProto(); }
        public CmmSIPVoiceMailSharedRelationshipProto build() { return this; }
        public static CmmSIPVoiceMailSharedRelationshipProto getDefaultInstance() { return new CmmSIPVoiceMailSharedRelationshipProto(); }
        public static CmmSIPVoiceMailSharedRelationshipProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPVoiceMailSharedRelationshipProto.class); }
    }

    public static final class CmmSIPVoiceMailSharedRelationshipProtoList extends Message {
        private List<CmmSIPVoiceMailSharedRelationshipProto> relationshipList = new ArrayList<>();
        public List<CmmSIPVoiceMailSharedRelationshipProto> getRelationshipListList() { return relationshipList; }
        public int getRelationshipListCount() { return relationshipList.size(); }
        public CmmSIPVoiceMailSharedRelationshipProto getRelationshipList(int index) { return relationshipList.get(index); }
        public CmmSIPVoiceMailSharedRelationshipProtoList addRelationshipList(CmmSIPVoiceMailSharedRelationshipProto value) { relationshipList.add(value); return this; }
        public CmmSIPVoiceMailSharedRelationshipProtoList addAllRelationshipList(Iterable<? extends CmmSIPVoiceMailSharedRelationshipProto> values) { for (CmmSIPVoiceMailSharedRelationshipProto v : values) relationshipList.add(v); return this; }
        public static CmmSIPVoiceMailSharedRelationshipProtoList newBuilder() { return new CmmSIPVoiceMailSharedRelationshipProtoList(); }
        public CmmSIPVoiceMailSharedRelationshipProtoList build() { return this; }
        public static CmmSIPVoiceMailSharedRelationshipProtoList getDefaultInstance() { return new CmmSIPVoiceMailSharedRelationshipProtoList(); }
        public static CmmSIPVoiceMailSharedRelationshipProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPVoiceMailSharedRelationshipProtoList.class); }
    }

    public static final class CmmSIPRealtimeLogProto extends Message {
        public static CmmSIPRealtimeLogProto newBuilder() { return new CmmSIPRealtimeLogProto(); }
        public CmmSIPRealtimeLogProto build() { return this; }
        public static CmmSIPRealtimeLogProto getDefaultInstance() { return new CmmSIPRealtimeLogProto(); }
        public static CmmSIPRealtimeLogProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPRealtimeLogProto.class); }
    }

    public static final class CmmSIPCallRedirectInfoProto extends Message {
        private int lastType;
        private String lastNumber;
        private String lastName;
        private int endType;
        private String endNumber;
        private String endName;
        private String endExtId;
        public int getLastType() { return lastType; }
        public boolean hasLastType() { return lastType != 0; }
        public CmmSIPCallRedirectInfoProto setLastType(int value) { lastType = value; return this; }
        public String getLastNumber() { return lastNumber; }
        public boolean hasLastNumber() { return lastNumber != null; }
        public CmmSIPCallRedirectInfoProto setLastNumber(String value) { lastNumber = value; return this; }
        public String getLastName() { return lastName; }
        public boolean hasLastName() { return lastName != null; }
        public CmmSIPCallRedirectInfoProto setLastName(String value) { lastName = value; return this; }
        public int getEndType() { return endType; }
        public boolean hasEndType() { return endType != 0; }
        public CmmSIPCallRedirectInfoProto setEndType(int value) { endType = value; return this; }
        public String getEndNumber() { return endNumber; }
        public boolean hasEndNumber() { return endNumber != null; }
        public CmmSIPCallRedirectInfoProto setEndNumber(String value) { endNumber = value; return this; }
        public String getEndName() { return endName; }
        public boolean hasEndName() { return endName != null; }
        public CmmSIPCallRedirectInfoProto setEndName(String value) { endName = value; return this; }
        public String getEndExtId() { return endExtId; }
        public boolean hasEndExtId() { return endExtId != null; }
        public CmmSIPCallRedirectInfoProto setEndExtId(String value) { endExtId = value; return this; }
        public static CmmSIPCallRedirectInfoProto newBuilder() { return new CmmSIPCallRedirectInfoProto(); }
        public CmmSIPCallRedirectInfoProto build() { return this; }
        public static CmmSIPCallRedirectInfoProto getDefaultInstance() { return new CmmSIPCallRedirectInfoProto(); }
        public static CmmSIPCallRedirectInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallRedirectInfoProto.class); }
    }

    public static final class CmmSIPCallLiveTranscriptionResultProto extends Message {
        public static CmmSIPCallLiveTranscriptionResultProto newBuilder() { return new CmmSIPCallLiveTranscriptionResultProto(); }
        public CmmSIPCallLiveTranscriptionResultProto build() { return this; }
        public static CmmSIPCallLiveTranscriptionResultProto getDefaultInstance() { return new CmmSIPCallLiveTranscriptionResultProto(); }
        public static CmmSIPCallLiveTranscriptionResultProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallLiveTranscriptionResultProto.class); }
    }

    public static final class CmmSIPCallIPDRInfoProto extends Message {
        public static CmmSIPCallIPDRInfoProto newBuilder() { return new CmmSIPCallIPDRInfoProto(); }
        public CmmSIPCallIPDRInfoProto build() { return this; }
        public static CmmSIPCallIPDRInfoProto getDefaultInstance() { return new CmmSIPCallIPDRInfoProto(); }
        public static CmmSIPCallIPDRInfoProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallIPDRInfoProto.class); }
    }

    public static final class CmmSIPCallEmergencyInfo extends Message {
        public static CmmSIPCallEmergencyInfo newBuilder() { return new CmmSIPCallEmergencyInfo(); }
        public CmmSIPCallEmergencyInfo build() { return this; }
        public static CmmSIPCallEmergencyInfo getDefaultInstance() { return new CmmSIPCallEmergencyInfo(); }
        public static CmmSIPCallEmergencyInfo parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallEmergencyInfo.class); }
    }

    public static final class CmmSIPCallE2EEResultProto extends Message {
        public static CmmSIPCallE2EEResultProto newBuilder() { return new CmmSIPCallE2EEResultProto(); }
        public CmmSIPCallE2EEResultProto build() { return this; }
        public static CmmSIPCallE2EEResultProto getDefaultInstance() { return new CmmSIPCallE2EEResultProto(); }
        public static CmmSIPCallE2EEResultProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallE2EEResultProto.class); }
    }

    public static final class CmmSIPCallAddressDetailProto extends Message {
        public static CmmSIPCallAddressDetailProto newBuilder() { return new CmmSIPCallAddressDetailProto(); }
        public CmmSIPCallAddressDetailProto build() { return this; }
        public static CmmSIPCallAddressDetailProto getDefaultInstance() { return new CmmSIPCallAddressDetailProto(); }
        public static CmmSIPCallAddressDetailProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallAddressDetailProto.class); }
    }

    public static final class CmmPushReleaseRequestProto extends Message {
        private int pushCallActionType;
        private String sid;
        private String peerUri;
        private String serverId;
        private String siplb;
        private String traceId;
        private int phoneCallAction;
        private CmmSIPCallCDRInfoProto cdrInfo;
        public int getPushCallActionType() { return pushCallActionType; }
        public boolean hasPushCallActionType() { return pushCallActionType != 0; }
        public CmmPushReleaseRequestProto setPushCallActionType(int value) { pushCallActionType = value; return this; }
        public String getSid() { return sid; }
        public boolean hasSid() { return sid != null; }
        public CmmPushReleaseRequestProto setSid(String value) { sid = value; return this; }
        public String getPeerUri() { return peerUri; }
        public boolean hasPeerUri() { return peerUri != null; }
        public CmmPushReleaseRequestProto setPeerUri(String value) { peerUri = value; return this; }
        public String getServerId() { return serverId; }
        public boolean hasServerId() { return serverId != null; }
        public CmmPushReleaseRequestProto setServerId(String value) { serverId = value; return this; }
        public String getSiplb() { return siplb; }
        public boolean hasSiplb() { return siplb != null; }
        public CmmPushReleaseRequestProto setSiplb(String value) { siplb = value; return this; }
        public String getTraceId() { return traceId; }
        public boolean hasTraceId() { return traceId != null; }
        public CmmPushReleaseRequestProto setTraceId(String value) { traceId = value; return this; }
        public int getPhoneCallAction() { return phoneCallAction; }
        public boolean hasPhoneCallAction() { return phoneCallAction != 0; }
        public CmmPushReleaseRequestProto setPhoneCallAction(int value) { phoneCallAction = value; return this; }
        public CmmSIPCallCDRInfoProto getCdrInfo() { return cdrInfo; }
        public boolean hasCdrInfo() { return cdrInfo != null; }
        public CmmPushReleaseRequestProto setCdrInfo(CmmSIPCallCDRInfoProto value) { cdrInfo = value; return this; }
        public static CmmPushReleaseRequestProto newBuilder() { return new CmmPushReleaseRequestProto(); }
        public CmmPushReleaseRequestProto build() { return this; }
        public static CmmPushReleaseRequestProto getDefaultInstance() { return new CmmPushReleaseRequestProto(); }
        public static CmmPushReleaseRequestProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPushReleaseRequestProto.class); }
    }

    public static final class CmmPBXBillingProto extends Message {
        public static CmmPBXBillingProto newBuilder() { return new CmmPBXBillingProto(); }
        public CmmPBXBillingProto build() { return this; }
        public static CmmPBXBillingProto getDefaultInstance() { return new CmmPBXBillingProto(); }
        public static CmmPBXBillingProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmPBXBillingProto.class); }
    }

    public static final class CmmLiveTranscriptionSentenceProto extends Message {
        public static CmmLiveTranscriptionSentenceProto newBuilder() { return new CmmLiveTranscriptionSentenceProto(); }
        public CmmLiveTranscriptionSentenceProto build() { return this; }
        public static CmmLiveTranscriptionSentenceProto getDefaultInstance() { return new CmmLiveTranscriptionSentenceProto(); }
        public static CmmLiveTranscriptionSentenceProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmLiveTranscriptionSentenceProto.class); }
    }

    public static final class PBXDeskPhoneKeyProto extends Message {
        private int index;
        private String label;
        private String number;
        public int getIndex() { return index; }
        public boolean hasIndex() { return index != 0; }
        public PBXDeskPhoneKeyProto setIndex(int value) { index = value; return this; }
        public String getLabel() { return label; }
        public boolean hasLabel() { return label != null; }
        public PBXDeskPhoneKeyProto setLabel(String value) { label = value; return this; }
        public String getNumber() { return number; }
        public boolean hasNumber() { return number != null; }
        public PBXDeskPhoneKeyProto setNumber(String value) { number = value; return this; }
        public static PBXDeskPhoneKeyProto newBuilder() { return new PBXDeskPhoneKeyProto(); }
        public PBXDeskPhoneKeyProto build() { return this; }
        public static PBXDeskPhoneKeyProto getDefaultInstance() { return new PBXDeskPhoneKeyProto(); }
        public static PBXDeskPhoneKeyProto parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXDeskPhoneKeyProto.class); }
    }

    public static final class CmmSIPCallVoicemailDropItemList extends Message {
        private List<CmmSIPCallVoicemailDropItem> voicemailDropItems = new ArrayList<>();
        public List<CmmSIPCallVoicemailDropItem> getVoicemailDropItemsList() { return voicemailDropItems; }
        public int getVoicemailDropItemsCount() { return voicemailDropItems.size(); }
        public CmmSIPCallVoicemailDropItem getVoicemailDropItems(int index) { return voicemailDropItems.get(index); }
        public CmmSIPCallVoicemailDropItemList addVoicemailDropItems(CmmSIPCallVoicemailDropItem value) { voicemailDropItems.add(value); return this; }
        public CmmSIPCallVoicemailDropItemList addAllVoicemailDropItems(Iterable<? extends CmmSIPCallVoicemailDropItem> values) { for (CmmSIPCallVoicemailDropItem v : values) voicemailDropItems.add(v); return this; }
        public static CmmSIPCallVoicemailDropItemList newBuilder() { return new CmmSIPCallVoicemailDropItemList(); }
        public CmmSIPCallVoicemailDropItemList build() { return this; }
        public static CmmSIPCallVoicemailDropItemList getDefaultInstance() { return new CmmSIPCallVoicemailDropItemList(); }
        public static CmmSIPCallVoicemailDropItemList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, CmmSIPCallVoicemailDropItemList.class); }
    }

    public static final class PBXCallOutInfoProtoList extends Message {
        private List<PBXCallOutInfoProto> callOutInfo = new ArrayList<>();
        public List<PBXCallOutInfoProto> getCallOutInfoList() { return callOutInfo; }
        public int getCallOutInfoCount() { return callOutInfo.size(); }
        public PBXCallOutInfoProto getCallOutInfo(int index) { return callOutInfo.get(index); }
        public PBXCallOutInfoProtoList addCallOutInfo(PBXCallOutInfoProto value) { callOutInfo.add(value); return this; }
        public PBXCallOutInfoProtoList addAllCallOutInfo(Iterable<? extends PBXCallOutInfoProto> values) { for (PBXCallOutInfoProto v : values) callOutInfo.add(v); return this; }
        public static PBXCallOutInfoProtoList newBuilder() { return new PBXCallOutInfoProtoList(); }
        public PBXCallOutInfoProtoList build() { return this; }
        public static PBXCallOutInfoProtoList getDefaultInstance() { return new PBXCallOutInfoProtoList(); }
        public static PBXCallOutInfoProtoList parseFrom(byte[] data) throws InvalidProtocolBufferException { return parse(data, PBXCallOutInfoProtoList.class); }
    }

}
