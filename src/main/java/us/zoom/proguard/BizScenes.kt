package us.zoom.proguard

import com.belrozo.videobox.mainboard.Mainboard

/** Meeting business scene: MainBoard. */
interface IMainBoardScene

/** Meeting business scene: ClosedCaption. */
interface IClosedCaptionScene

/** Meeting business scene: MeetingCommon. */
interface IMeetingCommonScene

/** Meeting business scene: Audio. */
interface IAudioScene

/** Meeting business scene: Video. */
interface IVideoScene

/** Meeting business scene: SendShare. */
interface ISendShareScene

/** Meeting business scene: ViewShare. */
interface IViewShareScene

/** Meeting business scene: JoinMeetingConfirm. */
interface IJoinMeetingConfirmScene

/** Meeting business scene: Record. */
interface IRecordScene

/** Meeting business scene: Chat. */
interface IChatScene

/** The main board scene, over the process main board. */
class MainBoardScene(val mainboard: Mainboard) : IMainBoardScene

/** Helper around the current meeting instance. */
class MeetingInstHelper

/** Closed captions scene, over the meeting instance helper. */
class ClosedCaptionScene(val meetingInstHelper: MeetingInstHelper) : IClosedCaptionScene

class MeetingCommonScene : IMeetingCommonScene

class AudioScene : IAudioScene

class VideoScene : IVideoScene

class SendShareScene : ISendShareScene

class ViewShareScene : IViewShareScene

class JoinMeetingConfirmScene : IJoinMeetingConfirmScene

class RecordScene : IRecordScene

class ChatScene : IChatScene
