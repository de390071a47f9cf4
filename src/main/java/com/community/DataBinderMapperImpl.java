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
    private static final SparseIntArray LAYOUTS = new SparseIntArray(31);

    static {
        LAYOUTS.put(R.layout.activity_channel_details, 1);
        LAYOUTS.put(R.layout.activity_images, 2);
        LAYOUTS.put(R.layout.activity_mention_search, 3);
        LAYOUTS.put(R.layout.activity_message, 4);
        LAYOUTS.put(R.layout.activity_pinned_messages, 5);
        LAYOUTS.put(R.layout.activity_resource_web_view, 6);
        LAYOUTS.put(R.layout.activity_video, 7);
        LAYOUTS.put(R.layout.dialog_all_reactions, 8);
        LAYOUTS.put(R.layout.dialog_channel_member, 9);
        LAYOUTS.put(R.layout.dialog_choose_attachment, 10);
        LAYOUTS.put(R.layout.dialog_message_suggestions, 11);
        LAYOUTS.put(R.layout.dialog_play_audio, 12);
        LAYOUTS.put(R.layout.fragment_block_user_bottom_sheet, 13);
        LAYOUTS.put(R.layout.fragment_members, 14);
        LAYOUTS.put(R.layout.fragment_mentions, 15);
        LAYOUTS.put(R.layout.fragment_message, 16);
        LAYOUTS.put(R.layout.fragment_message_actions, 17);
        LAYOUTS.put(R.layout.fragment_message_delete_bottom_sheet, 18);
        LAYOUTS.put(R.layout.fragment_report_and_block, 19);
        LAYOUTS.put(R.layout.included_empty_state, 20);
        LAYOUTS.put(R.layout.item_channel, 21);
        LAYOUTS.put(R.layout.item_channel_member, 22);
        LAYOUTS.put(R.layout.item_channels_onboarding_main, 23);
        LAYOUTS.put(R.layout.item_loader, 24);
        LAYOUTS.put(R.layout.item_message, 25);
        LAYOUTS.put(R.layout.item_message_file, 26);
        LAYOUTS.put(R.layout.item_message_suggestions, 27);
        LAYOUTS.put(R.layout.item_pinned_message, 28);
        LAYOUTS.put(R.layout.item_reaction_member, 29);
        LAYOUTS.put(R.layout.item_recent_reactions, 30);
        LAYOUTS.put(R.layout.item_user, 31);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (LAYOUTS.get(layoutId)) {
            case 1:
                return new com.community.databinding.ChannelDetailsBindingImpl(component, view);
            case 2:
                return new com.community.databinding.ImageViewerActivityBindingImpl(component, view);
            case 3:
                return new com.community.databinding.ChatRepliesBinding(component, view);
            case 4:
                return new com.community.databinding.MessageActivityBindingImpl(component, view);
            case 5:
                return new com.community.databinding.PinnedMessagesBindingImpl(component, view);
            case 6:
                return new com.community.databinding.ActivityResourceWebViewBindingImpl(component, view);
            case 7:
                return new com.community.databinding.VideoActivityBindingImpl(component, view);
            case 8:
                return new com.community.databinding.DialogAllReactionsBindingImpl(component, view);
            case 9:
                return new com.community.databinding.DialogChannelMemberBindingImpl(component, view);
            case 10:
                return new com.community.databinding.AttachmentOptionsBinding(component, view);
            case 11:
                return new com.community.databinding.MessageSuggestionsBinding(component, view);
            case 12:
                return new com.community.databinding.DialogPlayAudioBindingImpl(component, view);
            case 13:
                return new com.community.databinding.PromptSubmitBindingImpl(component, view);
            case 14:
                return new com.community.databinding.EmptyMembersBinding(component, view);
            case 15:
                return new com.community.databinding.MembersCardBindingImpl(component, view);
            case 16:
                return new com.community.databinding.MessageBindingImpl(component, view);
            case 17:
                return new com.community.databinding.FragmentMessageActionsBindingImpl(component, view);
            case 18:
                return new com.community.databinding.MessageDeleteBottomSheetBindingImpl(component, view);
            case 19:
                return new com.community.databinding.ReportBlockBinding(component, view);
            case 20:
                return new com.community.databinding.IncludedEmptyStateBindingImpl(component, view);
            case 21:
                return new com.community.databinding.ChannelItemBinding(component, view);
            case 22:
                return new com.community.databinding.ChannelMemberItemBindingImpl(component, view);
            case 23:
                return new com.community.databinding.ItemChannelsOnboardingMainBindingImpl(component, view);
            case 24:
                return new com.community.databinding.LoaderItemBindingImpl(component, view);
            case 25:
                return new com.community.databinding.ChatMessageItemBinding(component, view);
            case 26:
                return new com.community.databinding.MediaAttachmentBinding(component, view);
            case 27:
                return new com.community.databinding.TxtMessageBindingImpl(component, view);
            case 28:
                return new com.community.databinding.ChatMessageItemBindingImpl(component, view);
            case 29:
                return new com.community.databinding.UserCardBindingImpl(component, view);
            case 30:
                return new com.community.databinding.ReactionBindingImpl(component, view);
            case 31:
                return new com.community.databinding.ItemUserBindingImpl(component, view);
            default:
                return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views == null || views.length == 0 ? null : getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        String name = tag.substring("layout/".length()).replaceAll("_\\d+$", "");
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
        if ("fragment_members".equals(name)) return R.layout.fragment_members;
        if ("fragment_mentions".equals(name)) return R.layout.fragment_mentions;
        if ("fragment_message".equals(name)) return R.layout.fragment_message;
        if ("fragment_message_actions".equals(name)) return R.layout.fragment_message_actions;
        if ("fragment_message_delete_bottom_sheet".equals(name)) return R.layout.fragment_message_delete_bottom_sheet;
        if ("fragment_report_and_block".equals(name)) return R.layout.fragment_report_and_block;
        if ("included_empty_state".equals(name)) return R.layout.included_empty_state;
        if ("item_channel".equals(name)) return R.layout.item_channel;
        if ("item_channel_member".equals(name)) return R.layout.item_channel_member;
        if ("item_channels_onboarding_main".equals(name)) return R.layout.item_channels_onboarding_main;
        if ("item_loader".equals(name)) return R.layout.item_loader;
        if ("item_message".equals(name)) return R.layout.item_message;
        if ("item_message_file".equals(name)) return R.layout.item_message_file;
        if ("item_message_suggestions".equals(name)) return R.layout.item_message_suggestions;
        if ("item_pinned_message".equals(name)) return R.layout.item_pinned_message;
        if ("item_reaction_member".equals(name)) return R.layout.item_reaction_member;
        if ("item_recent_reactions".equals(name)) return R.layout.item_recent_reactions;
        if ("item_user".equals(name)) return R.layout.item_user;
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
