/*
 * Immutable value holder for a subject's age, height in centimetres, ethnicity and sex. The
 * constructor clamps age into 3 to 90 and height into 110 to 225 before storing them, while
 * ethnicity and sex are stored exactly as passed, null included.
 */
package com.callefen.sdk.airnext.predicted.profile;

import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor;
import com.callefen.sdk.airnext.predicted.profile.descriptor.SexDescriptor;

public class CalleFenProfile {

    private final double age;

    private final int height;

    private final EthnicityDescriptor ethnicity;

    private final SexDescriptor sex;

    private static final float MIN_AGE = 3;

    private static final float MAX_AGE = 90;

    private static final int MIN_HEIGHT_CM = 110;

    private static final int MAX_HEIGHT_CM = 225;

    public CalleFenProfile(double age, int height, EthnicityDescriptor ethnicity, SexDescriptor sex) {
        this.age = constrainAge(age);
        this.height = constrainHeight(height);
        this.ethnicity = ethnicity;
        this.sex = sex;
    }

    private double constrainAge(double age) {
        // Both bounds are inclusive, so 2.5 becomes 3.0, 95 becomes 90.0, and 3 or 90 come back
        // unchanged. A NaN age fails the first test but compares above 90 under Double.compare, so
        // it ends as 90.
        if (Double.compare(age, MIN_AGE) <= 0) {
            age = MIN_AGE;
        }

        if (Double.compare(age, MAX_AGE) >= 0) {
            age = MAX_AGE;
        }
        return age;
    }

    public int getHeight() {
        return height;
    }

    public EthnicityDescriptor getEthnicity() {
        return ethnicity;
    }

    public SexDescriptor getSex() {
        return sex;
    }

    public double getAge() {
        return age;
    }

    private int constrainHeight(int height) {
        // Integer clamp on the same pattern: 100 becomes 110, 230 becomes 225, and 110 or 225 pass
        // through.
        if (height < MIN_HEIGHT_CM) {
            height = MIN_HEIGHT_CM;
        }
        if (height > MAX_HEIGHT_CM) {
            height = MAX_HEIGHT_CM;
        }

        return height;
    }
}
