package com.galridex.reader.entities

/** A course's key highlights, one line each. */
class Highlights : ArrayList<String>()
