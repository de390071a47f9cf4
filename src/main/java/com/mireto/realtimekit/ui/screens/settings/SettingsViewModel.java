package com.mireto.realtimekit.ui.screens.settings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mireto.realtimekit.RealtimeKitClient;
import com.mireto.realtimekit.self.RtkSelfParticipant;
import com.mireto.realtimekit.stage.StageStatus;
import com.mireto.realtimekit.ui.UiKitManager;

import kotlin.Lazy;
import kotlin.LazyKt;

import annotations.NonNull;

import states.AudioDeviceState;
import states.VideoDeviceState;

/**
 * ViewModel for the settings screen.
 * <p>
 * Exposes the selected audio device and the video device state via {@link MutableLiveData},
 * based on the self participant of the RealtimeKit client.
 */
public final class SettingsViewModel extends ViewModel {

  @NonNull private final MutableLiveData<AudioDeviceState> audioDeviceState = new MutableLiveData<>();

  /**
   * Returns the current audio device state as {@link AudioDeviceState}.
   *
   * @return A LiveData containing the audio device state.
   */
  @NonNull
  public final MutableLiveData<AudioDeviceState> getAudioDeviceState() {
    return audioDeviceState;
  }
  /**
   * Holds the video device state that start publishes.
   */
  @NonNull private final MutableLiveData<VideoDeviceState> videoDeviceState = new MutableLiveData<>();

  @NonNull
  public final RtkSelfParticipant getSelf() {
    return getClient().getSelf();
  }

  /**
   * The client is looked up from UiKitManager on the first getClient call and then reused for the
   * life of this ViewModel.
   */
  @NonNull private final Lazy clientLazy = LazyKt.lazy(()->{return createClient();});

  private static final RealtimeKitClient createClient() {
    return UiKitManager.getRealtimeKitClient();
  }

  @NonNull
  public final RealtimeKitClient getClient() {
    return (RealtimeKitClient) clientLazy.getValue();
  }

  @NonNull
  public final MutableLiveData<VideoDeviceState> getVideoDeviceState() {
    return videoDeviceState;
  }

  /**
   * Publishes the current audio device, and the current video device if the camera
   * permission is granted, video may be produced (or the participant is on stage)
   * and video is enabled; otherwise the video state is hidden.
   */
  public final void start() {
    // Uses setValue, so start must run on the main thread.
    audioDeviceState.setValue(new AudioDeviceState.Selected(getClient().getSelf().getCurrentAudioDevice()));
    // Video is published only when all three hold: camera permission, either produce-video
    // permission or being on stage, and video enabled. For example, being on stage without produce
    // permission still shows video if the other two hold.
    if (getClient().getSelf().isCameraPermissionGranted()
            && (getClient().getSelf().getPermissions().getMedia().getCanProduceVideo() || getClient().getSelf().getStageStatus() == StageStatus.ON_STAGE)
            && getClient().getSelf().isVideoEnabled()) {
      videoDeviceState.setValue(new VideoDeviceState.Selected(getClient().getSelf().getCurrentVideoDevice()));
    } else {
      videoDeviceState.setValue(VideoDeviceState.Hidden.INSTANCE);
    }
  }
}
