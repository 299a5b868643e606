/*
 * Gives Gson the full type List<Student>, which this subclass keeps past erasure, for decoding
 * JSON arrays.
 */
package com.vallenix.android.t.activity.group;

import com.vallenix.android.t.data.Student;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class StudentListType extends TypeToken<List<Student>> {
    public StudentListType() {}
}
