/*
 * Computes summary values from a list of samples. getVolumeArray turns the samples into a running
 * total scaled by 0.01 per sample, and the getters read that curve at a fixed index, at a share of
 * its final value, around its largest sample, or average the samples inside a band. getFIVC,
 * getPIF and getFIV1 first take absolute values, so negative samples count as positive.
 * trimAndPaddZeroes separately strips zero runs from both ends of a copy and puts one zero back at
 * each end.
 */
package com.callefen.sdk.airnext.calculations;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @suppress
 */
public class SpirometryCalculationsUtil {

  /**
   * Running sum in which every step after the first is rounded to 3 places, e.g. [0.1, 0.2, 0.3]
   * gives [0.1, 0.3, 0.6]; an empty list gives an empty list.
   */
  private static List<Float> getPartialSum(List<Float> array) {
    ArrayList<Float> result = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      if (i == 0) {
        result.add(array.get(i));
        continue;
      }
      result.add(round(array.get(i) + result.get(i - 1), 3));
    }
    return result;
  }

  private static List<Float> getVolumeArray(List<Float> array) {
    List<Float> partialSum = getPartialSum(array);
    // Sums before scaling, so the 3-place rounding applies to unscaled totals; [100, 100] becomes
    // [1, 2].
    return multiplyArrayByValue(partialSum, 10f / 1000);
  }

  private static List<Float> arrayToPositiveValues(List<Float> array) {
    ArrayList<Float> result = new ArrayList<>();
    for (int i = 0; i < array.size(); i++) {
      result.add(Math.abs(array.get(i)));
    }
    return result;
  }

  private static float getPeak(List<Float> array) {
    return Collections.max(array);
  }

  private static int getPeakIndex(List<Float> array) {
    return array.indexOf(Collections.max(array));
  }

  private static float getArrayDuration(List<Float> array) {
    return array.size() * (10f / 1000);
  }

  private static float round(float value, int places) {

    if (places < 0) {
      throw new IllegalArgumentException();
    }

    BigDecimal bigDecimal = new BigDecimal(value);
    bigDecimal = bigDecimal.setScale(places, RoundingMode.HALF_UP);
    return bigDecimal.floatValue();
  }

  private static Float getTotalVolume(List<Float> array, float newSamplingRate) {
    List<Float> newArray = new ArrayList<>();
    for (Float value : array) {
      newArray.add(value * newSamplingRate);
    }
    // Scaled values are summed here, so unlike getVolumeArray the rounding applies after scaling:
    // [100, 200] at 0.01 sums to [1, 3] and 3 is returned. An empty list throws at get(-1).
    newArray = getPartialSum(newArray);
    return newArray.get(newArray.size() - 1);
  }

  private static List<Float> multiplyArrayByValue(List<Float> array, float value) {
    ArrayList<Float> newArray = new ArrayList<>();
    for (Float val : array) {
      newArray.add(val * value);
    }
    return newArray;
  }

  private static float getVolumeFirstSecond(List<Float> array) {
    List<Float> volumeArray = getPartialSum(multiplyArrayByValue(array, 10f / 1000));
    List<Float> partialSum = getPartialSum(array);
    Float peak = SpirometryCalculationsUtil.getPeak(array);
    if (peak == 0) {
      return 0;
    }
    int peakPosition = SpirometryCalculationsUtil.getPeakIndex(array);
    // Steps back from the peak by cumulative sum divided by peak, then 100 samples forward. For
    // example, [2, 4, 8, 6, ...] peaks at index 2 with sum 14, 14 / 8 rounds to 2, and the index
    // is 2 + 100 - 2 = 100.
    int peakAtVolume = (int) (peakPosition + Math.round(100.0)
        - Math.round(partialSum.get(peakPosition) / peak));
    float returnValue;
    try {
      returnValue = volumeArray.get(peakAtVolume);
    } catch (Exception ignore) {
      returnValue = 0;
    }
    return returnValue;
  }

  private static float getPeakAtPoint(List<Float> flowArray, int point) {
    List<Float> volumeArray = getVolumeArray(flowArray);
    // The threshold is point percent of the final volume. Flow [100, 100, 100, 100] has volumes
    // [1, 2, 3, 4], so 50% gives 2, which is first reached at index 1, and flow[0] is returned.
    Float max = volumeArray.get(volumeArray.size() - 1) * point / 100;
    for (int i = 0; i < volumeArray.size(); i++) {
      Float value = volumeArray.get(i);
      if (value >= max) {
        i = (i == 0) ? 1 : i;
        return flowArray.get(i - 1);
      }
    }
    return 0;
  }

  private static float getPeakBetweenPoints(List<Float> flowArray, int start, int stop) {
    ArrayList<Float> values = new ArrayList<>();
    List<Float> volumeArray = getVolumeArray(flowArray);
    Float max = volumeArray.get(volumeArray.size() - 1);
    Float startPercent = max * ((float) start) / 100;
    Float stopPercent = max * ((float) stop) / 100;
    for (int i = 0; i < volumeArray.size(); i++) {
      Float value = volumeArray.get(i);
      // Averages the flows whose volume lies inside the inclusive band; if no sample falls inside,
      // 0f / 0 yields NaN.
      if (value >= startPercent && value <= stopPercent) {
        values.add(flowArray.get(i));
      }
    }
    return (sum(values) / values.size());
  }

  private static Float sum(List<Float> values) {
    Float sum = 0.0f;
    for (Float value : values) {
      sum = sum + value;
    }
    return sum;
  }

  public static float getFEV6(List<Float> flowArray) {
    List<Float> points = getVolumeArray(flowArray);
    // Volume after 600 samples (index 599), or the final volume for shorter curves; an empty list
    // throws.
    if (points.size() < 600) {
      return points.get(points.size() - 1);
    }
    return points.get(599);
  }

  public static float getFEF25(List<Float> data) {
    return getPeakAtPoint(data, 25);
  }

  public static float getFEF50(List<Float> data) {
    return getPeakAtPoint(data, 50);
  }

  public static float getFEF75(List<Float> data) {
    return getPeakAtPoint(data, 75);
  }

  public static float getFEF2575(List<Float> data) {
    return getPeakBetweenPoints(data, 25, 75);
  }

  public static float getFIVC(List<Float> data) {
    List<Float> positiveValues = arrayToPositiveValues(data);
    return getTotalVolume(positiveValues, (10f / 1000));
  }

  public static float getPIF(List<Float> data) {
    List<Float> positiveValues = arrayToPositiveValues(data);
    return getPeak(positiveValues);
  }

  public static float getFIV1(List<Float> data) {
    List<Float> positiveValues = arrayToPositiveValues(data);
    return getVolumeFirstSecond(positiveValues);
  }

  public static float getFEV1(List<Float> data) {
    return getVolumeFirstSecond(data);
  }

  public static List<Float> trimAndPaddZeroes(List<Float> curve) {
    // Works on a copy: [0, 0, 3, 5, 0] trims to [3, 5] and pads to [0, 3, 5, 0], and an all-zero
    // or empty list becomes [0, 0].
    List<Float> trailedList = performTrim(new ArrayList<>(curve));
    Collections.reverse(trailedList);
    List<Float> haedList = performTrim(trailedList);
    Collections.reverse(haedList);
    return padWithZero(haedList);
  }

  private static List<Float> performTrim(List<Float> list) {
    if (list.isEmpty()) {
      return list;
    }
    while (list.get(0) == 0) {
      list.remove(0);
      // Stops once the list is empty, so get(0) is never called on an empty list.
      if (list.size() < 1 || list.get(0) != 0) {
        break;
      }
    }
    return list;
  }

  private static List<Float> padWithZero(List<Float> list) {
    Float zeroValue = 0.0f;
    list.add(0, zeroValue);
    list.add(list.size(), zeroValue);
    return list;
  }

}
