/*
 * User roles that Gson reads and writes as the lowercase names student, parent and teacher.
 */
package com.vallenix.android.t.web;

import com.google.gson.annotations.SerializedName;

public enum UserType {

    @SerializedName("student")
    STUDENT,
    @SerializedName("parent")
    PARENT,
    @SerializedName("teacher")
    TEACHER;
}
