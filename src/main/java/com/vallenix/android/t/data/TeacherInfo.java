package com.vallenix.android.t.data;

import com.vallenix.android.t.data.setting.School;
import com.zensazo.android.common.data.BaseData;

/**
 * What the teacher teaches and where: phase, subject, major, quiz region, course book, city and
 * the school path (region down to the school itself, which is the last entry).
 */
public class TeacherInfo extends BaseData {

    private Phase phase;
    private Subject subject;
    private Integer major;
    private Quiz quiz;
    private CourseBook courseBook;
    private City city;
    private String email;
    private School[] schoolPath;

    public Phase getPhase() {
        return phase;
    }

    public void setPhase(Phase phase) {
        this.phase = phase;
    }

    public Subject getSubject() {
        return subject;
    }

    public void setSubject(Subject subject) {
        this.subject = subject;
    }

    /**
     * Null until the teacher has picked one.
     */
    public Integer getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    public void setQuiz(Quiz quiz) {
        this.quiz = quiz;
    }

    /**
     * The exam outline (quiz region) and the major (文/理) are both chosen.
     */
    public boolean isQuizAndMajorSetCorrectly() {
        return quiz != null && major != null;
    }

    public CourseBook getCourseBook() {
        return courseBook;
    }

    public void setCourseBook(CourseBook courseBook) {
        this.courseBook = courseBook;
    }

    public City getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public School[] getSchoolPath() {
        return schoolPath;
    }

    public void setSchoolPath(School[] schoolPath) {
        this.schoolPath = schoolPath;
    }

    public boolean hasSchool() {
        return schoolPath != null && schoolPath.length > 0 && schoolPath[schoolPath.length - 1] != null;
    }

    /**
     * The school is the last entry of the path; null without one.
     */
    public String getSchoolName() {
        return hasSchool() ? schoolPath[schoolPath.length - 1].getName() : null;
    }

    /**
     * School phase. The ids are the server's: 3 primary (小学), 1 junior (初中), 2 senior (高中).
     */
    public static class Phase extends BaseData {
        public static final int CHUZHONG = 1;
        public static final int GAOZHONG = 2;
        public static final int XIAOXUE = 3;

        private int id;
        private String name;

        public Phase(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isXiaoxue() {
            return id == XIAOXUE;
        }

        public boolean isChuzhong() {
            return id == CHUZHONG;
        }

        public boolean isGaozhong() {
            return id == GAOZHONG;
        }
    }

    public static class Subject extends BaseData {
        private int id;
        private String name;

        public Subject(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
