package com.galridex.reader.models

/** A live session (webinar) of the organisation as the live-sessions lists show it. */
data class LiveSessionModel(
    var id: String? = null,
    var title: String? = null,
    var type: String? = null,
    var coverPath: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var sessionStatus: String? = null,
    var isPaid: Boolean = false,
    var price: Double? = null,
    var mrp: Double? = null,
    var currency: String? = null,
    var batchSize: Int? = null,
    var batchLimit: Boolean? = null,
    var registrations: Int = 0,
    var recordingEnabled: Boolean = false,
    var userRegistered: Boolean = false,
    var zoomResource: ZoomMeetingResponse? = null,
    var description: String? = null,
    var outcomes: ArrayList<Outcome>? = null,
    var hosts: ArrayList<Host>? = null,
    var testimonials: ArrayList<Testimonial?>? = null
)
