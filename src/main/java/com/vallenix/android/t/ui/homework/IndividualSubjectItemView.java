package com.vallenix.android.t.ui.homework;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A keypoint row of the one-to-one (individual) homework tree, whose keypoints are checked,
 * partly checked (some children checked) or unchecked.
 */
public class IndividualSubjectItemView extends SubjectItemView {

    public IndividualSubjectItemView(Context context) {
        super(context);
    }

    public IndividualSubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A keypoint's checked value (Keypoint.getCheckedValue) as a status. */
    public enum CheckedStatus {
        UNCHECK(0),
        PARTIALLY_CHECKED(1),
        CHECKED(2);

        public final int statusValue;

        CheckedStatus(int statusValue) {
            this.statusValue = statusValue;
        }

        public int getStatusValue() {
            return statusValue;
        }

        /** 1 is partly checked, 2 checked; any other value unchecked. */
        public static CheckedStatus getStatusFromValue(int value) {
            for (CheckedStatus status : values()) {
                if (status.statusValue == value) {
                    return status;
                }
            }
            return UNCHECK;
        }
    }
}
