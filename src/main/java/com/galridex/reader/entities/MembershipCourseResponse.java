/*
 * Wraps a list of courses with a separate total. total is set on its own and need not equal
 * courses.size(), and courses stays null until set.
 */
package com.galridex.reader.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The courses included in a membership.
 */
public class MembershipCourseResponse implements Serializable {
    private List<BookEntity> courses;
    private int total;

    public MembershipCourseResponse() {
    }

    public List<BookEntity> getCourses() {
        return courses;
    }

    public void setCourses(List<BookEntity> courses) {
        this.courses = courses;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
