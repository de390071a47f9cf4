package com.galsalin.pip.utils

/** The orientation of the meeting's video in the picture-in-picture window. */
enum class PipOrientation {
    PORTRAIT,
    LANDSCAPE,
}
