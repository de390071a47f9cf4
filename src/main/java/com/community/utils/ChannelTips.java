/*
 * Chooses the list of icon-and-text tips and the welcome line for a channel, based on the
 * channel's slug and on whether Community.INSTANCE.isNonStudent() reports a non-student.
 * getChannelTips and getWelcomeMessage read that flag on every call, then compare the slug with
 * general, announcements and random, case-sensitively; a null channel, a null slug or any other
 * slug falls through to a default. The twelve list builders each create a fresh LinkedHashMap from
 * a drawable resource id to tip text. Iteration order therefore matches the order of the put
 * calls, and a caller may change the returned map without affecting later calls. No state is kept
 * between calls.
 */
package com.community.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.galridex.reader.community.ChannelModel;

import java.util.LinkedHashMap;

import kotlin.text.StringsKt;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@StabilityInferred(parameters = 1)
public final class ChannelTips {
    public static final int stableFlag = 0;

    /**
     * The single instance. The class has no other fields besides stableFlag, so each list builder
     * depends on nothing, and the two selectors depend only on their arguments and
     * Community.INSTANCE.isNonStudent().
     */
    @NonNull
    public static final ChannelTips instance = new ChannelTips();

    private ChannelTips() {
    }

    /**
     * Keys are drawable ids and must be distinct within one map. A second put with an icon already
     * present would replace the earlier text in its original position instead of adding a row,
     * leaving three entries where four were written.
     */
    @NonNull
    public final LinkedHashMap<Integer, String> getAnnouncementsTipsA() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        // The put order here is the iteration order a caller sees: notifications, then mentions,
        // then attachments.
        linkedHashMap.put(com.community.R.drawable.ic_notif_, "Never miss out with notifications");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_attachment_, "Share images, videos and docs");
        return linkedHashMap;
    }

    /**
     * This is the non-student list with the description. It starts with the ic_conversation entry
     * that the A list leaves out, adds the reply tip, drops the attachment tip and moves
     * notifications last, giving four entries against A's three.
     */
    @NonNull
    public final LinkedHashMap<Integer, String> getAnnouncementsTipsB() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_conversation, "Share major updates");
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_notif_, "Never miss out with notifications");
        return linkedHashMap;
    }

    /**
     * GeneralTipsA, GeneralTipsC, RandomTipsA and RandomTipsC put the same four entries in the
     * same order. They are separate builders, so editing one leaves the others unchanged.
     */
    @NonNull
    public final LinkedHashMap<Integer, String> getGeneralTipsA() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_attachment_, "Share images, videos and docs");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    /**
     * Differs from GeneralTipsA by swapping the attachment tip for a leading ic_conversation
     * description, so the count stays at four.
     */
    @NonNull
    public final LinkedHashMap<Integer, String> getGeneralTipsB() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_conversation, "Your place to have conversation and share updates");
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    @NonNull
    public final LinkedHashMap<Integer, String> getRandomTipsA() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_attachment_, "Share images, videos and docs");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    /**
     * Same shape as GeneralTipsB with only the description text changed; RandomTipsD builds an
     * identical map.
     */
    @NonNull
    public final LinkedHashMap<Integer, String> getRandomTipsB() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_conversation, "Have random relaxed chit-chats");
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    /**
     * The C and D lists are returned for students; the A and B lists are returned for
     * non-students.
     */
    @NonNull
    public final LinkedHashMap<Integer, String> getAnnouncementsTipsC() {
        // Three entries without the ic_conversation description. Compared with AnnouncementsTipsA
        // it has the reply tip instead of attachments, and it puts notifications last.
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_notif_, "Never miss out with notifications");
        return linkedHashMap;
    }

    @NonNull
    public final LinkedHashMap<Integer, String> getAnnouncementsTipsD() {
        // The only announcements list with the polite-and-respectful tip and without the mention
        // tip; it still starts with the ic_conversation description.
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_conversation, "Get to know about any major update");
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    @NonNull
    public final LinkedHashMap<Integer, String> getGeneralTipsC() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_attachment_, "Share images, videos and docs");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    /**
     * Besides serving the student general channel, this list is also the fallback in
     * getChannelTips for a null channel or an unmatched slug. Editing it changes that default as
     * well.
     */
    @NonNull
    public final LinkedHashMap<Integer, String> getGeneralTipsD() {
        // Same icons in the same order as GeneralTipsB; only the text of the first, description
        // entry differs.
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_conversation, "Your place to have conversation and get updates");
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    @NonNull
    public final LinkedHashMap<Integer, String> getRandomTipsC() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_attachment_, "Share images, videos and docs");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    @NonNull
    public final LinkedHashMap<Integer, String> getRandomTipsD() {
        LinkedHashMap<Integer, String> linkedHashMap = new LinkedHashMap<Integer, String>();
        linkedHashMap.put(com.community.R.drawable.ic_conversation, "Have random relaxed chit-chats");
        linkedHashMap.put(com.community.R.drawable.ic_reply_, "Start threads to organise discussions");
        linkedHashMap.put(com.community.R.drawable.ic_atherate_, "Mention someone specific by typing the “@” symbol");
        linkedHashMap.put(com.community.R.drawable.ic_heart_channel, "Remember to be polite and respectful");
        return linkedHashMap;
    }

    // When omitDescription is set, the tip lists leave out the channel description entry.
    @NonNull
    public final LinkedHashMap<Integer, String> getChannelTips(@Nullable ChannelModel channelModel, boolean omitDescription) {
        // The flag is read on each call and not cached, so the next call picks up whatever
        // Community.INSTANCE reports then.
        boolean isNonStudent = Community.INSTANCE.isNonStudent();
        // The split is first by audience, then by omitDescription, and only then by slug. For
        // example, a student with omitDescription false and slug announcements ends at
        // getAnnouncementsTipsD.
        if (isNonStudent) {
            if (omitDescription) {
                // The slug is re-read for each comparison. StringsKt.equals with ignoreCase false
                // accepts null, so a null channel or slug fails all three matches. Matching is
                // case-sensitive: slug General goes to the fallback, not to a general list.
                String slugForGeneral = channelModel != null ? channelModel.getSlug() : null;
                boolean isGeneral = StringsKt.equals(slugForGeneral, "general", false);
                if (isGeneral) {
                    return getGeneralTipsA();
                } else {
                    String slugForAnnouncements = channelModel != null ? channelModel.getSlug() : null;
                    boolean isAnnouncements = StringsKt.equals(slugForAnnouncements, "announcements", false);
                    if (isAnnouncements) {
                        return getAnnouncementsTipsA();
                    } else {
                        String slugForRandom = channelModel != null ? channelModel.getSlug() : null;
                        boolean isRandom = StringsKt.equals(slugForRandom, "random", false);
                        if (isRandom) {
                            return getRandomTipsA();
                        }
                    }
                }
            } else {

                // Non-student with description. For example, slug announcements returns
                // getAnnouncementsTipsB, four entries led by the Share major updates tip.
                String slugForGeneral = channelModel != null ? channelModel.getSlug() : null;
                boolean isGeneral = StringsKt.equals(slugForGeneral, "general", false);
                if (isGeneral) {
                    return getGeneralTipsB();
                } else {
                    String slugForAnnouncements = channelModel != null ? channelModel.getSlug() : null;
                    boolean isAnnouncements = StringsKt.equals(slugForAnnouncements, "announcements", false);
                    if (isAnnouncements) {
                        return getAnnouncementsTipsB();
                    } else {
                        String slugForRandom = channelModel != null ? channelModel.getSlug() : null;
                        boolean isRandom = StringsKt.equals(slugForRandom, "random", false);
                        if (isRandom) {
                            return getRandomTipsB();
                        }
                    }
                }
            }
        } else if (omitDescription) {
            // Student branch without description: the three slugs map to the C lists.
            String slugForGeneral = channelModel != null ? channelModel.getSlug() : null;
            boolean isGeneral = StringsKt.equals(slugForGeneral, "general", false);
            if (isGeneral) {
                return getGeneralTipsC();
            } else {
                String slugForAnnouncements = channelModel != null ? channelModel.getSlug() : null;
                boolean isAnnouncements = StringsKt.equals(slugForAnnouncements, "announcements", false);
                if (isAnnouncements) {
                    return getAnnouncementsTipsC();
                } else {
                    String slugForRandom = channelModel != null ? channelModel.getSlug() : null;
                    boolean isRandom = StringsKt.equals(slugForRandom, "random", false);
                    if (isRandom) {
                        return getRandomTipsC();
                    }
                }
            }
        } else {

            // Student branch with description. Slug random returns getRandomTipsD; slug general
            // returns getGeneralTipsD, the same method the fallback below uses.
            String slugForGeneral = channelModel != null ? channelModel.getSlug() : null;
            boolean isGeneral = StringsKt.equals(slugForGeneral, "general", false);
            if (isGeneral) {
                return getGeneralTipsD();
            } else {
                String slugForAnnouncements = channelModel != null ? channelModel.getSlug() : null;
                boolean isAnnouncements = StringsKt.equals(slugForAnnouncements, "announcements", false);
                if (isAnnouncements) {
                    return getAnnouncementsTipsD();
                } else {
                    String slugForRandom = channelModel != null ? channelModel.getSlug() : null;
                    boolean isRandom = StringsKt.equals(slugForRandom, "random", false);
                    if (isRandom) {
                        return getRandomTipsD();
                    }
                }
            }
        }

        // Reached for a null channel, a null slug, or any slug besides the three. It returns the
        // student list that includes the description, whatever isNonStudent and omitDescription
        // are.
        return getGeneralTipsD();
    }

    @NonNull
    public final String getWelcomeMessage(@Nullable ChannelModel channelModel) {
        // Uses the same flag and the same case-sensitive slug checks as getChannelTips, but
        // returns a fixed sentence per channel rather than a list.
        boolean isNonStudent = Community.INSTANCE.isNonStudent();
        if (isNonStudent) {
            // The general greeting is the same text for both audiences; only the announcements and
            // random texts differ.
            String slugForGeneral = channelModel != null ? channelModel.getSlug() : null;
            boolean isGeneral = StringsKt.equals(slugForGeneral, "general", false);
            if (isGeneral) {
                return "Welcome to General channel. Your place to have conversation and share updates.";
            } else {
                String slugForAnnouncements = channelModel != null ? channelModel.getSlug() : null;
                boolean isAnnouncements = StringsKt.equals(slugForAnnouncements, "announcements", false);
                if (isAnnouncements) {
                    return "Welcome to Announcements channel. Share major updates with members.";
                } else {
                    String slugForRandom = channelModel != null ? channelModel.getSlug() : null;
                    boolean isRandom = StringsKt.equals(slugForRandom, "random", false);
                    if (isRandom) {
                        return "Welcome to Random channel. Use this channel to have random relaxed chit-chats.";
                    }
                }
            }
        } else {

            String slugForGeneral = channelModel != null ? channelModel.getSlug() : null;
            boolean isGeneral = StringsKt.equals(slugForGeneral, "general", false);
            if (isGeneral) {
                return "Welcome to General channel. Your place to have conversation and share updates.";
            } else {
                String slugForAnnouncements = channelModel != null ? channelModel.getSlug() : null;
                boolean isAnnouncements = StringsKt.equals(slugForAnnouncements, "announcements", false);
                if (isAnnouncements) {
                    return "Welcome to Announcements channel. Get to know of any major updates.";
                } else {
                    String slugForRandom = channelModel != null ? channelModel.getSlug() : null;
                    boolean isRandom = StringsKt.equals(slugForRandom, "random", false);
                    if (isRandom) {
                        return "Welcome to Random channel. Have random relaxed chit-chats. ";
                    }
                }
            }
        }

        // Reached for a null channel, a null slug or any other slug, for either audience, so the
        // result is an empty string rather than a greeting.
        return "";
    }
}
