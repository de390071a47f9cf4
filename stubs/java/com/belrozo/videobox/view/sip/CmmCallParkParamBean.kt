// Stand-in for the meeting SDK native core (JNI): a call park event as the phone core reports it (the call or user id
// and the park parameters).
package com.belrozo.videobox.view.sip

import com.belrozo.videobox.ptapp.PhoneProtos

class CmmCallParkParamBean(val id: String?, val param: PhoneProtos.CmmCallParkParam?)
