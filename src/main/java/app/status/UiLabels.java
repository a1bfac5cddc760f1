/*
 * Holds display strings for sensor readings, together with numeric codes in text form. The codes
 * are final. The labels and units are non-final statics, so any code may reassign them at runtime,
 * and every later reader sees the new text.
 */
package app.status;

public class UiLabels {

    /**
     * Text forms of numeric codes compared as strings. "64" is the same number as the
     * LogTypeRegistry primary key for Medication2.
     */
    public static final String Code64 = "64";
    public static final String Code101 = "101";
    public static final String Code102 = "102";
    public static final String Code103 = "103";
    public static String shakeDetectLabel = "Shake Detect";
    public static String orientationValidLabel = "Orientation Valid";
    public static String orientationDetectionLabel = "Orientation Detection";
    public static String inhalationDetectionLabel = "Inhalation Detection";
    public static String orientationStoredLabel = "Orientation Stored";
    /**
     * The start and end angle labels pair with degreeSymbol (U+00B0) when an angle value is shown.
     */
    public static String startAngleLabel = "Start Angle";
    public static String endAngleLabel = "End Angle";
    public static String degreeSymbol= "\u00b0";
    public static String shakeDurationLabel = "Shake Duration";
    public static String shakeIntensityLabel = "Shake Intensity";
    public static String shakeValidLabel = "Shake Valid";
    public static String inhalationVolumeLabel = "Inhalation Volume";
    public static String inhalationDurationLabel = "Inhalation Duration";
    public static String inhalationValidLabel = "Inhalation Valid";
    public static String flowDetectErrorLabel = "Flow Detect Error";
    public static String exhalationDetectedLabel = "Exhalation Detected";
    public static String peakInhalationLabel = "Peak Inhalation";
    public static String meanInhalationLabel = "Mean Inhalation";
    public static String timeToPeakInhalationLabel = "Time to Peak Inhalation";
    /**
     * millisecondsUnit and millisecondsSuffix hold the same text but are separate fields, so
     * reassigning one leaves the other unchanged.
     */
    public static String millisecondsUnit = "ms";
    public static String millisecondsSuffix = "ms";
    public static String milligramsUnit = "mg";
    public static String litersUnit = "L";
    public static String litersPerMinuteUnit = "L/min";
    /**
     * yesNoLabel and yesNoChoices are likewise separate fields holding identical text.
     */
    public static String yesNoLabel = "Y/N";
    public static String yesNoChoices = "Y/N";
}
