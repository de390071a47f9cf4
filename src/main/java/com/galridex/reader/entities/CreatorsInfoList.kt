package com.galridex.reader.entities

/** A course's creators, first one shown on the landing page. */
class CreatorsInfoList : ArrayList<CreatorsInfo>()
