package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.viewmodel.intent

/** An intent the share info label's view model handles (ShareInfoLabelViewIntent, ShareUserInfoIntent). */
interface IShareInfoLabelIntent
