package com.community.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.community.R;
import com.community.databinding.ActivityAudioRoomsBinding;
import com.community.databinding.ItemAudioRoomUserBinding;
import com.community.retrofit.ApiCallManager;
import com.community.utils.CommunityUtilsKt;
import com.galridex.reader.community.AudioRoom;
import com.galridex.reader.community.ChannelModel;
import com.galridex.reader.community.Entity;
import com.galridex.reader.community.Member;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel's audio room. Opened by MessageFragment.MemberPickListener with the channel ("CHANNEL"),
 * the signed-in member ("USER") and the channel's entity ("ENTITY"): the channel's admin starts the
 * room (createAudioRoom, which joins when a room is already running), everyone else joins it
 * (joinAudioRoom). The admin is on stage, the others are the audience. The admin can end the room
 * (endAudioRoom); anyone can leave. The room's audio goes through a realtime media SDK, which this
 * app does not ship: the mic button only switches the muted state shown. HomeActivity's bottom bar
 * brings a running room back to the front (the manifest makes this screen singleTask).
 */
@androidx.compose.runtime.internal.StabilityInferred(
        parameters = 0
)
public final class AudioRoomsActivity extends AppCompatActivity {
    public static final int $stable = 8;

    private ActivityAudioRoomsBinding binding;
    private ChannelModel channel;
    private Entity entity;
    private Member user;
    private AudioRoom room;
    private boolean muted = true;
    private final List<Member> stage = new ArrayList<>();
    private final List<Member> audience = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = getIntent().getParcelableExtra("CHANNEL");
        user = getIntent().getParcelableExtra("USER");
        entity = getIntent().getParcelableExtra("ENTITY");
        if (entity == null && channel != null) entity = channel.getEntity();
        // Without a channel there is no room to show (the bottom bar only brings a running one back).
        if (channel == null || user == null) {
            finish();
            return;
        }
        binding = ActivityAudioRoomsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.textView9.setText(channel.getName());
        binding.textView6.setText(CommunityUtilsKt.getMemberDisplayName(user));
        binding.textView3.setText(CommunityUtilsKt.getInitials(CommunityUtilsKt.getMemberDisplayName(user)));
        binding.textView8.setText(R.string.audio_room_stage);
        binding.textView2.setText(R.string.audio_room_audience);
        binding.recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        binding.recyclerView2.setAdapter(new UsersAdapter(stage));
        binding.recyclerView1.setLayoutManager(new GridLayoutManager(this, 4));
        binding.recyclerView1.setAdapter(new UsersAdapter(audience));
        binding.button2.setVisibility(isAdmin() ? View.VISIBLE : View.GONE);
        binding.button2.setOnClickListener(v -> endRoom());
        binding.button3.setOnClickListener(v -> finish());
        binding.button1.setOnClickListener(v -> finish());
        binding.imageView1.setOnClickListener(v -> setMuted(!muted));
        setMuted(true);
        binding.textView4.setText(R.string.audio_room_connecting);
        String entityUuid = entity == null ? null : entity.getUuid();
        ApiCallManager.AudioRoomCreatedCallback onRoom = this::showRoom;
        if (isAdmin() && !Boolean.TRUE.equals(channel.isAudioRoomActive())) {
            ApiCallManager.INSTANCE.createAudioRoom(this, entityUuid, channel.getUuid(), onRoom);
        } else {
            ApiCallManager.INSTANCE.joinAudioRoom(this, entityUuid, channel.getUuid(), onRoom);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The bottom bar's intent carries no channel: the running room stays as it is.
    }

    private boolean isAdmin() {
        return "admin".equals(channel.getRole());
    }

    private void showRoom(AudioRoom audioRoom) {
        room = audioRoom;
        channel.setAudioRoomActive(true);
        stage.clear();
        audience.clear();
        (isAdmin() ? stage : audience).add(user);
        binding.recyclerView2.getAdapter().notifyDataSetChanged();
        binding.recyclerView1.getAdapter().notifyDataSetChanged();
        binding.textView4.setText(audioRoom.getTitle());
        binding.textView7.setText(getResources().getQuantityString(R.plurals.audio_room_people,
                stage.size() + audience.size(), stage.size() + audience.size()));
    }

    private void endRoom() {
        String entityUuid = entity == null ? null : entity.getUuid();
        ApiCallManager.INSTANCE.endAudioRoom(entityUuid, channel.getUuid(), () -> {
            channel.setAudioRoomActive(false);
            room = null;
            finish();
        });
    }

    private void setMuted(boolean muted) {
        this.muted = muted;
        binding.textView5.setVisibility(muted ? View.VISIBLE : View.GONE);
        binding.textView5.setText(R.string.audio_room_muted);
        binding.textView1.setText(muted ? R.string.audio_room_unmute : R.string.audio_room_mute);
    }

    /** The room's current state, for the screen's callers and tests. */
    public AudioRoom getRoom() {
        return room;
    }

    public boolean isMuted() {
        return muted;
    }

    /** One person in the room: avatar initials and name. */
    static final class UsersAdapter extends RecyclerView.Adapter<UsersAdapter.Holder> {
        private final List<Member> members;

        UsersAdapter(List<Member> members) {
            this.members = members;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemAudioRoomUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String name = CommunityUtilsKt.getMemberDisplayName(members.get(position));
            holder.binding.txtName.setText(name);
            holder.binding.txtInitials.setText(CommunityUtilsKt.getInitials(name));
        }

        @Override
        public int getItemCount() {
            return members.size();
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final ItemAudioRoomUserBinding binding;

            Holder(ItemAudioRoomUserBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
