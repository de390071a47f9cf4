package com.galridex.reader.entities

import com.galridex.reader.models.Testimonial

/** A course's testimonials. */
class Testimonials : ArrayList<Testimonial>()
