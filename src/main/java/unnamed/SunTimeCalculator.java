/*
 * Computes, for a moment and a latitude and longitude, two times on either side of a computed
 * noon, plus a status flag. It stores all three in fields that each call overwrites, so read them
 * before the next call. The static instance field lets callers share one calculator.
 */
package unnamed;

public final class SunTimeCalculator {
    public static SunTimeCalculator instance;

    public long riseTime;

    public long setTime;

    public int status;

    // Computes the two sun transit times around the given moment at the given location;
    // status is 0 when the moment lies between them and 1 otherwise.
    public final void computeSunTimes(long now, double lat, double lon) {
        // 8.64E7 is milliseconds per day. The day count is a float, so near nine thousand days it
        // is precise only to about a thousandth of a day, roughly 84 seconds.
        float daysSinceJ2000 = ((float) (now - 946728000000L)) / 8.64E7f;
        float meanSunAnomaly = (0.01720197f * daysSinceJ2000) + 6.24006f;
        double meanSunAnomalyRadians = meanSunAnomaly;
        double trueSunLongitudeRadians =
                (Math.sin(meanSunAnomalyRadians) * 0.03341960161924362d)
                        + meanSunAnomalyRadians
                        + (Math.sin(meanSunAnomaly * 2.0f) * 0.00034906598739326d)
                        + (Math.sin(meanSunAnomaly * 3.0f) * 5.236000106378924E-6d)
                        + 1.796593063d
                        + 3.141592653589793d;
        // Longitude enters as a fraction of a day. Math.round snaps the estimate to a whole day
        // count before the offsets are added back.
        double arcLongitude = -lon / 360.0d;
        double daysSinceNorthMeridianNoon =
                Math.round(daysSinceJ2000 - 9.0E-4f - arcLongitude)
                        + 9.0E-4f
                        + arcLongitude
                        + (Math.sin(meanSunAnomalyRadians) * 0.0053d)
                        + (Math.sin(trueSunLongitudeRadians * 2.0d) * -0.0069d);
        double angle1 = 0.4092797040939331d;
        double solarDeclinationRadians = Math.asin(Math.sin(angle1) * Math.sin(trueSunLongitudeRadians));
        double cosineSolarHourAngle = ((Math.sin(-0.10471975803375244d) - (Math.sin(0.01745329238474369d * lat) * Math.sin(solarDeclinationRadians))) / (Math.cos(0.01745329238474369d * lat) * Math.cos(solarDeclinationRadians)));
        // A cosine outside (-1, 1) has no angle. At or above 1 the status is 1, at or below -1 it
        // is 0, and both cases leave the times at -1.
        if (cosineSolarHourAngle >= 1.0d) {
            this.status = 1;
            this.riseTime = -1;
            this.setTime = -1;
        } else if (cosineSolarHourAngle <= -1.0d) {
            this.status = 0;
            this.riseTime = -1;
            this.setTime = -1;
        } else {
            // acos yields 0 to pi, so dividing by 2 pi gives a half-span of 0 to half a day. For
            // example, a cosine of 0 gives pi/2, a quarter day, which puts the times 6 hours
            // (2.16E7 ms) either side of noon.
            float solarHourAngle = (float) (Math.acos(cosineSolarHourAngle) / 6.283185307179586d);
            // riseTime adds the half-span and setTime subtracts it, so riseTime is the later of
            // the two.
            this.riseTime = 946728000000L + Math.round((daysSinceNorthMeridianNoon + ((double) solarHourAngle)) * 8.64E7d);
            this.setTime = 946728000000L + Math.round((daysSinceNorthMeridianNoon - ((double) solarHourAngle)) * 8.64E7d);
            // Endpoints count as outside: when now equals either time, the status is 1.
            if (this.setTime >= now || this.riseTime <= now) {
                this.status = 1;
            } else {
                this.status = 0;
            }
        }
    }
}
