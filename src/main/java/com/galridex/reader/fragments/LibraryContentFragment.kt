package com.galridex.reader.fragments

/** The library tab's content: the learner's courses (see MyCoursesFragment). */
class LibraryContentFragment : MyCoursesFragment()
