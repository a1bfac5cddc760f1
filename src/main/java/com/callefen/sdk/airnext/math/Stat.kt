package com.callefen.sdk.airnext.math

import kotlin.math.pow

/**
 * @param spiroPoints Sequence of values representing the graph.
 * @param clip How many points to be considered to perform the linear regression.
 * @return Pair of the value of the [y]-intercept, and the slope of the line.
 */
fun regressEnd(spiroPoints: List<Double>, clip: Int = 100): Pair<Float, Float> {
  // Zeros are dropped before the last clip points are taken, and x is just each kept point's
  // index. For example, 250 nonzero values with clip 100 regress the final 100 against x = 0..99.
  val endHits = spiroPoints.filter { it != 0.0 }.takeLast(clip).map { it.toFloat() }
  return linearRegression(endHits.indices.map { it.toFloat() }, endHits)
}

/**
 * @return Pair of the value of the [y]-intercept, and the slope of the line.
 */
fun linearRegression(xPoints: List<Float>, yPoints: List<Float>): Pair<Float, Float> {
  require(xPoints.size == yPoints.size) {
    "xPoints.size: ${xPoints.size} != yPoints.size: {${yPoints.size}}"
  }
  val xAvg: Double = xPoints.average()
  val yAvg: Double = yPoints.average()
  val xSumOfSquares: Double = xPoints.map { x -> (x - xAvg).pow(2.0) }.sum()
  val ySumOfSquares: Double = yPoints.map { y -> (y - yAvg).pow(2.0) }.sum()

  // Constant y returns its mean with slope 0.
  if (ySumOfSquares == 0.0) {
    // This should only happen if y does not change at all
    return (yAvg.toFloat() to 0f)
  }

  var sumOfYPrimeSquared = 0.0
  for (i in xPoints.indices) {
    sumOfYPrimeSquared += (xPoints[i] - xAvg) * (yPoints[i] - yAvg)
  }

  // This is least squares: the cross-deviation sum divided by the x deviation sum.
  val slope = sumOfYPrimeSquared / xSumOfSquares
  val intercept = yAvg - xAvg * slope

  return intercept.toFloat() to slope.toFloat()
}
