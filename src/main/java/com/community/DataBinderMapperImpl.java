/*
 * Turns a layout resource id into a binding object for an inflated view, through two fixed tables
 * that must agree. LAYOUTS maps each layout id to a key from 1 to 44, and getDataBinder switches
 * on that key to construct the binding. getLayoutId goes the other way, from a "layout/<name>"
 * view tag back to the id. The mapper reports no variable names and no dependent mappers, so it
 * resolves nothing beyond these 44 layouts. Adding a layout needs a put, a case with the same key
 * and a name check in getLayoutId.
 */
package com.community;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * Maps the community layouts to their binding classes, for DataBindingUtil (it is listed by the app's
 * DataBinderMapperImpl). The layouts carry no "layout/<name>_0" tags, so a layout id alone picks the binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The initial capacity matches the 44 entries put below, and the array grows if more are
     * added. It holds only the keys, not the binding classes, so the switch in getDataBinder is
     * the other half of the table.
     */
    private static final SparseIntArray LAYOUTS = new SparseIntArray(44);

    static {
        // Keys run from 1 to 44 in the order of this block, and each is used by exactly one case
        // in getDataBinder. No key is 0, because 0 is what a lookup of an unlisted id returns.
        LAYOUTS.put(R.layout.activity_audio_rooms, 1);
        LAYOUTS.put(R.layout.activity_channel_details, 2);
        LAYOUTS.put(R.layout.activity_images, 3);
        LAYOUTS.put(R.layout.activity_mention_search, 4);
        LAYOUTS.put(R.layout.activity_message, 5);
        LAYOUTS.put(R.layout.activity_pinned_messages, 6);
        LAYOUTS.put(R.layout.activity_resource_web_view, 7);
        LAYOUTS.put(R.layout.activity_video, 8);
        LAYOUTS.put(R.layout.dialog_all_reactions, 9);
        LAYOUTS.put(R.layout.dialog_channel_member, 10);
        LAYOUTS.put(R.layout.dialog_choose_attachment, 11);
        LAYOUTS.put(R.layout.dialog_message_suggestions, 12);
        LAYOUTS.put(R.layout.dialog_play_audio, 13);
        LAYOUTS.put(R.layout.fragment_block_user_bottom_sheet, 14);
        LAYOUTS.put(R.layout.fragment_channels_list, 15);
        LAYOUTS.put(R.layout.fragment_channels_onboarding, 16);
        LAYOUTS.put(R.layout.fragment_community_drawer, 17);
        LAYOUTS.put(R.layout.fragment_members, 18);
        LAYOUTS.put(R.layout.fragment_mentions, 19);
        LAYOUTS.put(R.layout.fragment_message, 20);
        LAYOUTS.put(R.layout.fragment_message_actions, 21);
        LAYOUTS.put(R.layout.fragment_message_delete_bottom_sheet, 22);
        LAYOUTS.put(R.layout.fragment_recent_files, 23);
        LAYOUTS.put(R.layout.fragment_report_and_block, 24);
        LAYOUTS.put(R.layout.included_empty_state, 25);
        LAYOUTS.put(R.layout.item_audio_room_user, 26);
        LAYOUTS.put(R.layout.item_channel, 27);
        LAYOUTS.put(R.layout.item_channel_entity, 28);
        LAYOUTS.put(R.layout.item_channel_member, 29);
        LAYOUTS.put(R.layout.item_channels_onboarding_main, 30);
        LAYOUTS.put(R.layout.item_channels_onboarding_message, 31);
        LAYOUTS.put(R.layout.item_files, 32);
        LAYOUTS.put(R.layout.item_loader, 33);
        LAYOUTS.put(R.layout.item_message, 34);
        LAYOUTS.put(R.layout.item_message_file, 35);
        LAYOUTS.put(R.layout.item_message_suggestions, 36);
        LAYOUTS.put(R.layout.item_multi_channel, 37);
        LAYOUTS.put(R.layout.item_pinned_message, 38);
        LAYOUTS.put(R.layout.item_reaction_member, 39);
        LAYOUTS.put(R.layout.item_reactions_flow, 40);
        LAYOUTS.put(R.layout.item_recent_files, 41);
        LAYOUTS.put(R.layout.item_recent_reactions, 42);
        LAYOUTS.put(R.layout.item_user, 43);
        // layout_toolbar gets the last key, 44, which equals the initial capacity given above.
        LAYOUTS.put(R.layout.layout_toolbar, 44);
    }

    /**
     * Works in two steps: the layout id goes to its key through LAYOUTS, then the key goes to a
     * constructor through the switch. The component argument is passed unchanged to the binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // LAYOUTS.get gives 0 for a layout id that is not in the table, so such an id falls to the
        // default branch. For example, R.layout.item_user gives 43 and builds ItemUserBindingImpl.
        switch (LAYOUTS.get(layoutId)) {
            case 1:
                // Each binding is constructed fresh on the given view; nothing is kept between
                // calls, so two calls on one view give two objects.
                return new com.community.databinding.LiveRoomBindingImpl(component, view);
            case 2:
                return new com.community.databinding.ChannelDetailsBindingImpl(component, view);
            case 3:
                return new com.community.databinding.ImageViewerActivityBindingImpl(component, view);
            case 4:
                return new com.community.databinding.ChatRepliesBinding(component, view);
            case 5:
                return new com.community.databinding.MessageActivityBindingImpl(component, view);
            case 6:
                return new com.community.databinding.PinnedMessagesBindingImpl(component, view);
            case 7:
                return new com.community.databinding.ActivityResourceWebViewBindingImpl(component, view);
            case 8:
                return new com.community.databinding.VideoActivityBindingImpl(component, view);
            // Keys 9 to 13 cover the dialog_ layouts and 14 to 24 the fragment_ layouts, in the
            // same order as the table.
            case 9:
                return new com.community.databinding.DialogAllReactionsBindingImpl(component, view);
            case 10:
                return new com.community.databinding.DialogChannelMemberBindingImpl(component, view);
            case 11:
                return new com.community.databinding.AttachmentOptionsBinding(component, view);
            case 12:
                return new com.community.databinding.MessageSuggestionsBinding(component, view);
            case 13:
                return new com.community.databinding.DialogPlayAudioBindingImpl(component, view);
            case 14:
                return new com.community.databinding.PromptSubmitBindingImpl(component, view);
            case 15:
                return new com.community.databinding.ChannelListBindingImpl(component, view);
            case 16:
                return new com.community.databinding.ChannelsOnboardingBindingImpl(component, view);
            case 17:
                return new com.community.databinding.MentionsBookmarksBinding(component, view);
            case 18:
                return new com.community.databinding.EmptyMembersBinding(component, view);
            case 19:
                return new com.community.databinding.MembersCardBindingImpl(component, view);
            case 20:
                return new com.community.databinding.MessageBindingImpl(component, view);
            case 21:
                return new com.community.databinding.FragmentMessageActionsBindingImpl(component, view);
            case 22:
                return new com.community.databinding.MessageDeleteBottomSheetBindingImpl(component, view);
            case 23:
                return new com.community.databinding.FragmentRecentFilesBindingImpl(component, view);
            case 24:
                return new com.community.databinding.ReportBlockBinding(component, view);
            // Key 25 is the included empty-state layout, keys 26 to 43 are the item_ layouts, and
            // 44 is the toolbar.
            case 25:
                return new com.community.databinding.IncludedEmptyStateBindingImpl(component, view);
            case 26:
                return new com.community.databinding.ItemAudioRoomUserBindingImpl(component, view);
            case 27:
                return new com.community.databinding.ChannelItemBinding(component, view);
            case 28:
                return new com.community.databinding.ChannelEntityItemBindingImpl(component, view);
            case 29:
                return new com.community.databinding.ChannelMemberItemBindingImpl(component, view);
            case 30:
                return new com.community.databinding.ItemChannelsOnboardingMainBindingImpl(component, view);
            case 31:
                return new com.community.databinding.MessageTextBinding(component, view);
            case 32:
                return new com.community.databinding.ItemFilesBindingImpl(component, view);
            case 33:
                return new com.community.databinding.LoaderItemBindingImpl(component, view);
            case 34:
                return new com.community.databinding.ChatMessageItemBinding(component, view);
            case 35:
                return new com.community.databinding.MediaAttachmentBinding(component, view);
            case 36:
                return new com.community.databinding.TxtMessageBindingImpl(component, view);
            case 37:
                return new com.community.databinding.ChannelUnreadBinding(component, view);
            case 38:
                return new com.community.databinding.ChatMessageItemBindingImpl(component, view);
            case 39:
                return new com.community.databinding.UserCardBindingImpl(component, view);
            case 40:
                return new com.community.databinding.CardReactionBinding(component, view);
            case 41:
                return new com.community.databinding.ImageTitleBinding(component, view);
            case 42:
                return new com.community.databinding.ReactionBindingImpl(component, view);
            case 43:
                return new com.community.databinding.ItemUserBindingImpl(component, view);
            case 44:
                return new com.community.databinding.ToolbarBindingImpl(component, view);
            // Reached for every id not in LAYOUTS, and returns null rather than throwing.
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // For a layout with several root views only the first view is bound; a null or empty array
        // gives null. The component is forwarded as it came.
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    /**
     * Reverses the table, from a view tag to a layout id. The tag's number suffix is dropped, so
     * every numbered tag of one layout resolves to the same id.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag, or one without the "layout/" prefix, gives 0 at once without scanning the
        // names.
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        // Strips the prefix and one trailing underscore-and-digits suffix: "layout/item_user_0"
        // becomes "item_user", which matches below. A name whose own last part were like "_2"
        // would be cut as well; none of the 44 names ends that way.
        String name = tag.substring("layout/".length()).replaceAll("_\\d+$", "");
        // Names are compared exactly, case included, in the same order as LAYOUTS, and the first
        // match returns.
        if ("activity_audio_rooms".equals(name)) return R.layout.activity_audio_rooms;
        if ("activity_channel_details".equals(name)) return R.layout.activity_channel_details;
        if ("activity_images".equals(name)) return R.layout.activity_images;
        if ("activity_mention_search".equals(name)) return R.layout.activity_mention_search;
        if ("activity_message".equals(name)) return R.layout.activity_message;
        if ("activity_pinned_messages".equals(name)) return R.layout.activity_pinned_messages;
        if ("activity_resource_web_view".equals(name)) return R.layout.activity_resource_web_view;
        if ("activity_video".equals(name)) return R.layout.activity_video;
        if ("dialog_all_reactions".equals(name)) return R.layout.dialog_all_reactions;
        if ("dialog_channel_member".equals(name)) return R.layout.dialog_channel_member;
        if ("dialog_choose_attachment".equals(name)) return R.layout.dialog_choose_attachment;
        if ("dialog_message_suggestions".equals(name)) return R.layout.dialog_message_suggestions;
        if ("dialog_play_audio".equals(name)) return R.layout.dialog_play_audio;
        if ("fragment_block_user_bottom_sheet".equals(name)) return R.layout.fragment_block_user_bottom_sheet;
        if ("fragment_channels_list".equals(name)) return R.layout.fragment_channels_list;
        if ("fragment_channels_onboarding".equals(name)) return R.layout.fragment_channels_onboarding;
        if ("fragment_community_drawer".equals(name)) return R.layout.fragment_community_drawer;
        if ("fragment_members".equals(name)) return R.layout.fragment_members;
        if ("fragment_mentions".equals(name)) return R.layout.fragment_mentions;
        if ("fragment_message".equals(name)) return R.layout.fragment_message;
        if ("fragment_message_actions".equals(name)) return R.layout.fragment_message_actions;
        if ("fragment_message_delete_bottom_sheet".equals(name)) return R.layout.fragment_message_delete_bottom_sheet;
        if ("fragment_recent_files".equals(name)) return R.layout.fragment_recent_files;
        if ("fragment_report_and_block".equals(name)) return R.layout.fragment_report_and_block;
        if ("included_empty_state".equals(name)) return R.layout.included_empty_state;
        if ("item_audio_room_user".equals(name)) return R.layout.item_audio_room_user;
        if ("item_channel".equals(name)) return R.layout.item_channel;
        if ("item_channel_entity".equals(name)) return R.layout.item_channel_entity;
        if ("item_channel_member".equals(name)) return R.layout.item_channel_member;
        if ("item_channels_onboarding_main".equals(name)) return R.layout.item_channels_onboarding_main;
        if ("item_channels_onboarding_message".equals(name)) return R.layout.item_channels_onboarding_message;
        if ("item_files".equals(name)) return R.layout.item_files;
        if ("item_loader".equals(name)) return R.layout.item_loader;
        if ("item_message".equals(name)) return R.layout.item_message;
        if ("item_message_file".equals(name)) return R.layout.item_message_file;
        if ("item_message_suggestions".equals(name)) return R.layout.item_message_suggestions;
        if ("item_multi_channel".equals(name)) return R.layout.item_multi_channel;
        if ("item_pinned_message".equals(name)) return R.layout.item_pinned_message;
        if ("item_reaction_member".equals(name)) return R.layout.item_reaction_member;
        if ("item_reactions_flow".equals(name)) return R.layout.item_reactions_flow;
        if ("item_recent_files".equals(name)) return R.layout.item_recent_files;
        if ("item_recent_reactions".equals(name)) return R.layout.item_recent_reactions;
        // Every check is exact, so their order only changes how many comparisons run, never the
        // result.
        if ("item_user".equals(name)) return R.layout.item_user;
        if ("layout_toolbar".equals(name)) return R.layout.layout_toolbar;
        // Any unlisted name ends here with 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No data-binding variable id is turned into a name here; every id gives null.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns an empty list: this mapper pulls in no other mapper, so it covers only the
        // layouts above.
        return Collections.emptyList();
    }
}
