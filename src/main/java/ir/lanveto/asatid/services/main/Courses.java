/*
 * Gson target for the lesson list answer; getCourse returns null when the key is absent.
 */
package ir.lanveto.asatid.services.main;

import ir.lanveto.asatid.services.model.Course;

import java.util.List;

/**
 * Answer of getMyLesson: {"course":[...]}.
 */
public class Courses {

    private List<Course> course;

    public List<Course> getCourse() {
        return course;
    }
}
