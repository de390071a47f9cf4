package com.galridex.reader.entities

import com.galridex.reader.models.Outcome

/** What a course teaches: its outcome cards. */
class Features : ArrayList<Outcome>()
