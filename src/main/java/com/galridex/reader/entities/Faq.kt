package com.galridex.reader.entities

/** A course's FAQ entries, as the course JSON holds them. */
class Faq : ArrayList<Any>()
