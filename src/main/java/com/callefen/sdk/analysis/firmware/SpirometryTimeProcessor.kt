/*
 * Turns a captured flow trace into spirometry figures. spiro_algorithm2 copies the span of the
 * circular Capture.flowBuf from startIndex to stopIndex, divides it by 1000, pads and smooths it,
 * then runs a sanity check, pre-processing that keeps the main positive block, reconstruction of a
 * corrected flow Va, a stopping criterion that trims the tail and sets results.fet,
 * post-processing that drops weak blocks, and parameter extraction into results. Capture, Capture2
 * and results are lateinit and must be assigned before any call that reads them, and results.debug
 * is overwritten with a progress code at each stage. The scratch arrays are shared object state,
 * so the stages depend on their order: Reconstruct_Va_03_02 fills tmp1_array and
 * lastReconstructedRoots, which the later stages read. ProcessMeaserment is a separate path that
 * turns the period differences in Capture and Capture2 into one signed speed value.
 */
package com.callefen.sdk.analysis.firmware

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sign
import kotlin.math.sqrt

/**
 * SpirometryTimeProcessor – processes a captured flow signal and extracts
 * FVC, FEV1, PEF and FET into [results].
 */
object SpirometryTimeProcessor {

    // ── Constants ────────────────────────────────────────────────────────────
    const val LED                          = 26
    const val TP                           = 31
    const val MIN_FLOW_TIME                = 200
    const val MIN_FLOW_TIME_ATS            = 50
    const val MIN_FLOW_TIME_FIRST_INHALE   = 50
    const val MIN_FLOW_TIME_INHALE         = 50
    const val MAX_FLOW_TIME                = 1500
    const val MIN_FLOW_TO_HOLD             = 50
    const val MIN_FLOW_TO_START            = 95
    const val MIN_FLOW_TO_START_INHALE     = -95
    const val MIN_FLOW_TO_HOLD_INHALE      = -50
    const val FLOW_PLATEAU_VOLUME          = 1
    const val FLOW_PLATEAU_TIME            = 100
    const val FLOW_START_ENERGY            = 475
    const val FLOW_STOP_ENERGY             = 70
    const val FLOW_STOP_INIT_ENERGY        = 95
    const val FLOW_START_ENERGY_INHALE     = -475
    const val FLOW_FINSIH_ENERGY           = 30
    const val FLOW_FINSIH_ENERGY_INHALE    = -30
    const val FLOW_FINSIH_ENERGY_FIRST_INHALE = -45
    const val FLOW_STOP_INIT_ENERGY_INHALE = -95
    const val MINIMAL_DATA_LENGTH          = 100
    const val MIXIMAL_DATA_VALUE           = 25.0
    const val MINIMAL_DATA_VALUE           = 0.15
    /**
     * ProcessMeaserment divides this by captured period differences, so a longer period gives a
     * smaller speed.
     */
    const val RPM_TO_FLOW_COFF             = 1.60975e6
    const val MAX_DATA                     = 1858
    /**
     * Sets the length of the circular capture buffer and of every full-size scratch array below,
     * and is the modulus used when unwrapping startIndex..stopIndex.
     */
    const val FLOW_BUF_SIZE                = 2000
    /**
     * Post_Processing zeroes any positive block whose sum divided by 100 is at or below this
     * value.
     */
    const val POST_TH                      = 0.02
    /**
     * The captured span must be shorter than this. With ALG_EXTRA_ZEROS appended, the padded
     * signal then still fits in a FLOW_BUF_SIZE array (1889 + 110 < 2000).
     */
    const val ALG_MAX_DATA_SIZE            = 1890
    const val ALG_EXTRA_ZEROS              = 110
    const val ADDED_DATA_TO_END            = 30
    /**
     * Differences smaller than this in magnitude are treated as zero by the slope and ratio tests.
     */
    const val FLT_EPSILON                  = 1e-7

    // ── State Machine ─────────────────────────────────────────────────────────
    enum class ProcessState {
        /**
         * ProcessMeaserment resets the state to this value after each reading; of these states,
         * only this one and PROCESS_SAMPLE are tested in this object.
         */
        PROCESS_IDLE,
        PROCESS_SAMPLE,
        PROCESS_START,
        PROCESS_FINISH,
        PROCESS_SEND_PROPER_FLOW,
        PROCESS_INHALE_SAMPLE,
        PROCESS_INHALE,
        PROCESS_FINISH_FULL_LOOP,
        PROCESS_TIDAL,
        PROCESS_ATS,
        PROCESS_COMPLETE,
        PROCESS_IDLE_CONNECTED
    }

    // ── Tcapture struct ───────────────────────────────────────────────────────
    data class Tcapture(
        var state: ProcessState = ProcessState.PROCESS_IDLE,
        var previous: Int       = 0,
        var last: Int           = 0,
        var Diff: Int           = 0,
        var fall: Int           = 0,
        var no_cap: Byte        = 0,
        var timeout_target: UShort = 30000u,
        var overFlow: Byte      = 0,
        var lastRps: Int        = 0,
        var rps: Short          = 0,
        var newSample: Boolean  = true,
        var flowBuf: Array<Int> = emptyArray(),
        var flowBufInhale: Array<Int> = emptyArray(),
        var flowBufIndex: Int   = 0,
        var flowBufIndexInhale: Int = 0,
        var startIndex: Int     = 0,
        var stopIndex: Int      = 0,
        var size: Int           = 0,
        var startIndexInhale: Int = 0,
        var stopIndexInhale: Int  = 0,
        var sizeInhale: Int       = 0,
        var startIndexInhaleFirst: Int = 0,
        var stopIndexInhaleFirst: Int  = 0,
        var startTimer: Int     = 0,
        var bInhaleComplete: Boolean          = false,
        var bInhaleHesitationCounterEnabled: Boolean = false,
        var nInhaleHesitationCounter: UShort  = 0u,
        var nFlowMax: Short     = 0,
        var nFlowMin: Short     = 0,
        var DiffFall: Int       = 0,
        var previousFall: UInt  = 0u,
        var stateSpeed: Byte    = 0
    )

    /**
     * Second set of edge timings. ProcessMeaserment averages its Diff and DiffFall with those of
     * Capture, and compares its fall and last fields against Capture's to choose the sign.
     */
    data class Tcapture2(
        var last: Int        = 0,
        var fall: Int        = 0,
        var Diff: Int        = 0,
        var previous: Int    = 0,
        var DiffFall: Int    = 0,
        var previousFall: Int = 0
    )

    // Mutable reference used to return values through parameters.
    class Ptr<T>(var value: T) {
        // Has the same effect as assigning value directly; Ptr lets a callee hand results back
        // through a parameter, for example Ls and Lrec.
        fun assignTo(other: T) {
            value = other
        }

        override fun toString(): String = "ptr($value)"
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * spiro_algorithm2, errorHandler and ProcessMeaserment all read it.
     */
    lateinit var Capture: Tcapture
    /**
     * Read only by ProcessMeaserment.
     */
    lateinit var Capture2: Tcapture2

    /**
     * Every stage writes results.debug with a progress code. Extract_Parameters fills fvc, pef,
     * pef2 and fev1, and Stopping_Criterion_03 fills fet.
     */
    lateinit var results: Tresults

    // ── Internal buffers ──────────────────────────────────────────────────────
    // maximal size since no know from start
    val tmp1_array = Array(FLOW_BUF_SIZE) { 0.0 }
    /**
     * Shared scratch array. It holds the fitted output in My_Filter_07_02, the stop signal in
     * Stopping_Criterion_03 and the slope estimates in Find_PEF. Each of these overwrites it, so
     * its contents survive only until the next such call.
     */
    val tmp2_array = Array(FLOW_BUF_SIZE) { 0.0 }
    /**
     * Holds the fitting window for My_Second_Order_polyfit_02; with 500 entries, a window may span
     * at most 500 samples.
     */
    val tmp1       = Array(FLOW_BUF_SIZE / 4) { 0.0 }
    /**
     * Holds per-segment lengths (E − B) in My_Filter_07_02.
     */
    val intBuff1   = Array(FLOW_BUF_SIZE) { 0 }
    /**
     * Holds window half-widths in My_Filter_07_02. My_Findpeaks_02 also uses it for slope signs,
     * which is why My_Filter_07_02 clears it again after the peak search.
     */
    val intBuff2   = Array(FLOW_BUF_SIZE) { 0 }
    /**
     * Receives the peak positions found by My_Findpeaks_02.
     */
    val intBuff4   = Array(FLOW_BUF_SIZE / 2) { 0 }
    /**
     * Holds the positions of zero slopes inside My_Findpeaks_02.
     */
    val intBuff5   = Array(FLOW_BUF_SIZE / 2) { 0 }
    /**
     * Holds flat-segment end indices in My_Filter_07_02.
     */
    val intBuff6   = Array(FLOW_BUF_SIZE) { 0 }
    /**
     * Per-segment weight in My_Filter_07_02. Only segments that end with weight 2 become
     * interpolation anchors.
     */
    val intBuff3   = Array(FLOW_BUF_SIZE) { 0.toByte() }

    // ── spiro_algorithm2 ─────────────────────────────────────────────────────
    fun spiro_algorithm2(): Array<Double> {
        // Stopping_Criterion_03 writes into this the last index it keeps, or −1 if it keeps none.
        val lastRecPtr = Ptr(0)
        results.debug = 0

        // Unwraps the circular buffer: with startIndex 1900 and stopIndex 100 this gives 2100, so
        // arrayLen is 200. Equal indices take the else branch and give 2000, which the check below
        // rejects.
        val stopIdx = if (Capture.stopIndex > Capture.startIndex) Capture.stopIndex
        else Capture.stopIndex + FLOW_BUF_SIZE
        var arrayLen = stopIdx - Capture.startIndex

        results.debug = 1
        // A failing check throws IllegalStateException with this message.
        check(arrayLen < ALG_MAX_DATA_SIZE) { "arrayLen ($arrayLen) >= max data size ($ALG_MAX_DATA_SIZE)" }

        // Signal buffer with 25 leading padding samples.
        val f_array = Array(FLOW_BUF_SIZE) { 0.0 }
        // Copies the first sample 25 times in front of the signal and the last sample 25 times
        // after it. The 51-tap kernel below can then be applied across all real samples.
        for (i in 0 until 25)
            f_array[i] = Capture.flowBuf[Capture.startIndex] / 1000.0
        for (i in 0 until arrayLen)
            // The modulo wraps reads past the end of the circular buffer back to its start.
            f_array[25 + i] = Capture.flowBuf[(Capture.startIndex + i) % FLOW_BUF_SIZE] / 1000.0
        for (i in 25 + arrayLen until 50 + arrayLen)
            f_array[i] = Capture.flowBuf[(Capture.startIndex + arrayLen - 1) % FLOW_BUF_SIZE] / 1000.0

        // Gaussian smoothing of the captured signal.
        run {
            // The kernel has 2·25+1 = 51 taps. Its weights sum to about 1 at this sigma, so the
            // signal level is kept.
            val ksz    = 25
            val sigma  = 2.15
            val kernel = gaussianKernel(ksz, sigma)
            // applyKernel computes only indices 25..arrayLen+24, where the full kernel fits, and
            // returns 0 elsewhere. Copying the result back therefore replaces both 25-sample pads
            // with zeros.
            val smoothed = applyKernel(f_array, kernel, arrayLen + 50)
            for (i in 0 until arrayLen + 50) f_array[i] = smoothed[i]
        }
        val Vm            = f_array.copyOf()

        // The smoothed signal ends at arrayLen + 25, behind the 25 leading padding samples.
        for (i in arrayLen + 35 until arrayLen + ALG_EXTRA_ZEROS) f_array[i] = 0.0
        for (i in arrayLen + 35 until arrayLen + ALG_EXTRA_ZEROS) Vm[i] = 0.0
        // From here on, the length includes the trailing zeros: 200 captured samples become 310.
        arrayLen += ALG_EXTRA_ZEROS

        results.debug = 2
        // explicitly zero PEF2/FVC before running the algorithm
        results.fvc = 0; results.pef = 0; results.pef2 = 0; results.fev1 = 0

        // The length tested excludes the appended zeros. Codes 12, 13 and 14 make require throw
        // IllegalArgumentException.
        require(General_Sanity_Check(arrayLen - ALG_EXTRA_ZEROS, f_array) <= 0) {
            "Invalid array length: $arrayLen"
        }

        results.debug = 3
        // Zeroes everything outside the largest positive block and before the last long flat
        // stretch ahead of the peak. It also rejects spans shorter than 33 samples.
        check(Pre_Processing_Vm(arrayLen, f_array) <= 0) { "Pre_Processing_Vm failed" }

        // ── Stopping_Criterion_03 ───────────────────────────────────────────────
        val Va_vec = tmp1_array   // writable by Reconstruct_Va_03_02

        // Va_vec is tmp1_array itself, so the reconstruction lands in the array that
        // Post_Processing later reads. This call also sets lastReconstructedRoots, which
        // Stopping_Criterion_03 needs.
        Reconstruct_Va_03_02(f_array, arrayLen, Va_vec)
        // The check message lambda runs only on failure. errorHandler therefore clears results and
        // the capture before the exception is thrown.
        check(Stopping_Criterion_03(f_array, Va_vec, arrayLen, lastRecPtr) <= 0) {
            errorHandler(); "Stopping Criterion failed"
        }

        // last index (0-based) +1
        lastRecPtr.value = lastRecPtr.value + 1
        // Post_Processing replaces this with the trimmed length. On its early returns it keeps
        // arrayLen.
        val new_last_rec = Ptr(arrayLen)

        Post_Processing(Va_vec, lastRecPtr.value, new_last_rec, f_array)

        val arrayPostLen = new_last_rec.value
        // f_array is passed only as scratch; Find_PEF writes cumulative volume into it.
        Extract_Parameters(Va_vec, arrayPostLen, f_array)

        // flowBuf[i] = Va[i] * 1000  (back to raw units)
        Capture.stopIndex = arrayPostLen
        // The new buffer holds arrayPostLen samples, 5 + 22 zeros and one more slot. For
        // arrayPostLen 300 it has 328 entries, and stopIndex ends at 305. The conversion truncates
        // toward zero.
        val newStopIdx = Capture.stopIndex + 1 + 5 + 22
        // Capture.flowBuf is replaced by this shorter array, so later readers see this length
        // rather than FLOW_BUF_SIZE.
        Capture.flowBuf = Array<Int>(newStopIdx) { 0 }
        for (i in 0 until arrayPostLen) Capture.flowBuf[i] = (tmp1_array[i] * 1000.0).toInt()
        results.debug = 300
        for (i in 0 until 5) Capture.flowBuf[Capture.stopIndex + i] = 0
        Capture.stopIndex += 5
        for (i in 0 until 22) Capture.flowBuf[Capture.stopIndex + i] = 0
        // Taken before cleanSpiroArrays wipes tmp1_array.
        val resultBuff = Capture.flowBuf.copyOf();
        results.debug = 310
        Capture.startIndex = 0

        // Clears f_array, tmp1_array and tmp2_array, so the reconstruction now survives only in
        // resultBuff and Capture.flowBuf.
        cleanSpiroArrays(f_array)

        // Finds the last index of the leading run of zeros and steps back 28. For zeros at 0..59
        // the slice starts at 31, keeping 29 zeros before the signal.
        val lastZeroIndex = run {
            var last = 0
            for (i in 0 until Capture.stopIndex) {
                // If flowBuf[0] is non-zero, last stays 0 and the slice starts at 0.
                if (Capture.flowBuf[i] == 0) last = i else break
            }
            max(last - 28, 0)
        }

        // Dividing by 1000 returns to the scale of f_array. The inclusive slice ends at stopIndex
        // + 15, which is arrayPostLen + 20 and lies inside the arrayPostLen + 28 entries.
        return resultBuff.map { it / 1000.0 }.toTypedArray()
            .sliceArray(lastZeroIndex..Capture.stopIndex + 15)
    }

    // ── Post_Processing ───────────────────────────────────────────────────────
    // Reads the reconstructed signal from tmp1_array and removes low-energy blocks.
    fun Post_Processing(
        Va: Array<Double>,
        len: Int,
        new_len: Ptr<Int>,
        f_array: Array<Double>
    ): Byte {
        val ZERO_TH = POST_TH
        val Ls    = Ptr(0)
        val S1_vec = Array<Int>(20) { 0 }
        val E1_vec = Array<Int>(20) { 0 }

        // The writes below reach index len + 19, so a larger len would run past the 2000-entry
        // f_array. In that case the function returns before touching anything.
        if (len > 1980) return 40

        // Places tmp1_array between 10 leading and 10 trailing zeros. A block that touches either
        // end then still has a rising and a falling edge for Find_Blocks_of_Data.
        for (i in 0 until MINIMAL_DATA_LENGTH / 10) f_array[i] = 0.0
        for (i in 0 until len) f_array[i + MINIMAL_DATA_LENGTH / 10] = tmp1_array[i]
        for (i in len + MINIMAL_DATA_LENGTH / 10 until len + MINIMAL_DATA_LENGTH * 2 / 10)
            f_array[i] = 0.0

        // check is inline, so the lambda's return 1 leaves Post_Processing with code 1 instead of
        // throwing.
        check(Find_Blocks_of_Data(S1_vec, E1_vec, Ls, len + MINIMAL_DATA_LENGTH * 2 / 10, f_array) <= 0)
        { return 1 }

        for (ii in 0 until Ls.value) {
            var avg = 0.0
            for (i in S1_vec[ii] until E1_vec[ii]) avg += f_array[i]
            // The sum is divided by 100 whatever the block length. Twenty samples of 0.05 give 1.0
            // / 100 = 0.01 ≤ 0.02, so that block is zeroed.
            avg /= MINIMAL_DATA_LENGTH
            // The sum stops before the block's last sample, while this zeroing includes it.
            if (avg <= ZERO_TH) for (i in S1_vec[ii]..E1_vec[ii]) f_array[i] = 0.0
        }

        var last_positive = 0
        for (i in 0 until len + MINIMAL_DATA_LENGTH * 2 / 10) {
            // Writes the cleaned signal back into tmp1_array, still shifted right by the 10
            // leading zeros.
            tmp1_array[i] = f_array[i]
            if (tmp1_array[i] > 0.0) last_positive = i
        }
        // The 10 compensates for that shift: a last positive sample at 250 gives a length of 260.
        // A signal with no positive sample gives 10.
        new_len.value = last_positive + MINIMAL_DATA_LENGTH / 10

        return 0
    }

    // ── General_Sanity_Check ──────────────────────────────────────────────────
    fun General_Sanity_Check(len: Int, f_array: Array<Double>): Byte {
        if (len < MINIMAL_DATA_LENGTH) return 12
        // LocalMax starts from Double.MIN_VALUE. A signal with no positive sample therefore yields
        // that tiny value and fails with code 13.
        val local_max = LocalMax(f_array, len)
        if (local_max < MINIMAL_DATA_VALUE) return 13
        if (local_max > MIXIMAL_DATA_VALUE) return 14
        return 0
    }

    // ── Pre_Processing_Vm ─────────────────────────────────────────────────────
    fun Pre_Processing_Vm(len: Int, f_array: Array<Double>): Byte {
        // check is inline, so each lambda's return 1 exits Pre_Processing_Vm with code 1.
        check(Find_Main_Positive_Block(len, f_array) <= 0) { return 1 }
        results.debug = 40
        check(Special_Case_Correction(len, f_array) <= 0) { return 1 }
        results.debug = 50
        val start = Find_Start(f_array, len)
        results.debug = 60
        val end = Find_End(f_array, len)
        results.debug = 70
        // Start and end are used only for this length test: fewer than 33 samples between them
        // gives code 51.
        if (end - start < 33) return 51
        return 0
    }

    // ── Find_Main_Positive_Block ──────────────────────────────────────────────
    fun Find_Main_Positive_Block(len: Int, f_array: Array<Double>): Byte {
        val Ls     = Ptr(0)
        val S1_vec = Array<Int>(20) { 0 }
        val E1_vec = Array<Int>(20) { 0 }
        val S_val  = Array<Double>(20) { 0.0 }
        // On success, Ls holds at least one block, with matching start and end indices.
        check(Find_Blocks_of_Data(S1_vec, E1_vec, Ls, len, f_array) <= 0) { return 1 }

        // With a single block, everything before and after it is zeroed directly.
        if (Ls.value == 1) {
            for (i in 0 until S1_vec[0]) f_array[i] = 0.0
            for (i in E1_vec[0] + 1 until len) f_array[i] = 0.0
            return 0
        }

        for (i in 0 until 20) S_val[i] = 0.0
        // Sums each block inclusive of both ends. Every sample inside a block is positive, so each
        // sum is above 0 and t0 is set.
        for (ii in 0 until Ls.value) {
            var i = S1_vec[ii]
            while (i <= E1_vec[ii]) { S_val[ii] += f_array[i]; i++ }
        }
        var maxEnergy = 0.0
        var t0 = -1
        for (ii in 0 until Ls.value) {
            // The strict comparison keeps the first of equally large blocks.
            if (S_val[ii] > maxEnergy) { maxEnergy = S_val[ii]; t0 = ii }
        }
        // Keeps only the block with the largest sum, zeroing everything before and after it.
        for (i in 0 until S1_vec[t0]) f_array[i] = 0.0
        for (i in E1_vec[t0] + 1 until len) f_array[i] = 0.0

        return 0
    }

    // ── Find_Blocks_of_Data ───────────────────────────────────────────────────
    fun Find_Blocks_of_Data(
        s1_vec: Array<Int>,
        e1_vec: Array<Int>,
        Ls: Ptr<Int>,
        len: Int,
        f_array: Array<Double>
    ): Byte {
        // Ls counts starts and es counts ends. They must match, because every rising edge into the
        // positive region needs a falling edge back out.
        Ls.value = 0
        for (i in 0 until 20) { s1_vec[i] = 0; e1_vec[i] = 0 }
        var es = 0
        for (i in 1 until len) {
            // For [0, 1, 2, 0, 3, 0] this gives starts 1 and 4 and ends 2 and 4. A signal already
            // positive at index 0 gets no start, and one still positive at len−1 gets no end.
            if (f_array[i - 1] <= 0.0 && f_array[i] > 0.0) { s1_vec[Ls.value] = i; Ls.value++ }
            if (f_array[i - 1] >  0.0 && f_array[i] <= 0.0) { e1_vec[es] = i - 1; es++ }
            // Stops at 19 starts or ends, so at most 18 blocks are accepted.
            if (Ls.value >= 19 || es >= 19) return 21
        }
        // Code 22 means a block is open at either end; code 23 means no positive block was found.
        if (Ls.value != es)         return 22
        if (Ls.value == 0 || es == 0) return 23
        return 0
    }

    // ── Special_Case_Correction ───────────────────────────────────────────────
    // Zeroes the signal up to the end of the last flat segment longer than 5 samples
    // found between the start of the signal and its peak.
    fun Special_Case_Correction(len: Int, f_array: Array<Double>): Byte {
        val S_vec = Array<Int>(100) { 0 }
        val E_vec = Array<Int>(100) { 0 }
        val E_vec_sig = Array<Int>(100) { 0 }

        // The scan runs from just after the start found by Find_Start up to the peak index.
        val mt = LocalMaxIndex(f_array, len)
        val st = Find_Start(f_array, len)
        var t0 = st + 1
        var s_ind = 0
        var e_ind = 0

        while (t0 < mt) {
            // Exact equality marks flat samples. A flat stretch at samples 10..17 between rising
            // parts records S = 11 and E = 17.
            val d2 = f_array[t0 + 1] - f_array[t0]
            val d1 = f_array[t0] - f_array[t0 - 1]
            if (d1 != 0.0 && d2 == 0.0) { S_vec[s_ind] = t0 + 1; s_ind++ }
            if (d1 == 0.0 && d2 != 0.0) { E_vec[e_ind] = t0;     e_ind++ }
            // Exceeding 100 starts or ends gives code 1.
            if (s_ind >= 100 || e_ind >= 100) return 1
            t0++
        }

        // A flat stretch still open when the scan reaches the peak leaves one more start than
        // ends.
        if (s_ind != e_ind) return 31

        if (s_ind == 0) return 0

        var sig_ind = 0
        for (i in 0 until s_ind) {
            // Counts from the second flat sample: S = 11 and E = 17 give a length of 7 > 5, so the
            // stretch counts.
            if (E_vec[i] - S_vec[i] + 1 > 5) { E_vec_sig[sig_ind] = E_vec[i]; sig_ind++ }
        }

        if (sig_ind == 0) return 0

        val stt = E_vec_sig[sig_ind - 1]
        // Only the last qualifying stretch matters: in the example above, indices 0..17 are
        // zeroed.
        if (stt >= 0) for (i in 0..stt) f_array[i] = 0.0

        return 0
    }

    // ── Find_Start ────────────────────────────────────────────────────────────
    // Walks back from the peak to the first non-positive sample.
    fun Find_Start(X: Array<Double>, size: Int): Int {
        // LocalMaxIndex returns −1 when no sample is positive. The loop is then skipped and −1 is
        // returned.
        var start = LocalMaxIndex(X, size)
        while (start > 0) {
            if (X[start] <= 0.0) break
            start--
        }
        // Returns 0 if every sample from the peak back to index 0 is positive.
        return start
    }

    // ── Find_End ──────────────────────────────────────────────────────────────
    // Returns the last positive index scanning backward from size; 0 if none.
    fun Find_End(X: Array<Double>, size: Int): Int {
        // Starts at X[size], so the array must hold at least size + 1 entries. A result of 0
        // cannot be told apart from a positive sample at index 0.
        var end = size
        while (end > -1) {
            if (X[end] > 0.0) return end
            end--
        }
        return 0
    }

    // ── Remove_Negative_Triangles ─────────────────────────────────────────────
    // Smooths single-sample dips whose depth is below the threshold d.
    fun Remove_Negative_Triangles(X: Array<Double>, d: Double, len: Int): Byte {
        // Holds the unmodified previous sample, so an earlier replacement does not affect the next
        // comparison.
        var negLDist = X[0]   // previous original sample
        for (i in 1 until len - 1) {
            results.debug = 80
            val LDist = X[i] - negLDist
            val RDist = X[i + 1] - X[i]
            // Only local minima qualify, where the left step falls and the right step rises.
            if (LDist < 0.0 && RDist > 0.0) {
                val n = if (X[i + 1] > X[i]) X[i + 1] - X[i] else X[i] - X[i + 1]
                val p = if (negLDist > X[i]) negLDist - X[i] else X[i] - negLDist
                val factor = if (p > n) p else n
                // For [1.0, 0.9, 1.1] with d = 0.5, the depths are 0.1 and 0.2, so the larger one,
                // 0.2, is below d. The middle sample becomes (1.0 + 1.1) / 2 = 1.05.
                if (factor < d) {
                    val avg = (negLDist + X[i + 1]) / 2.0
                    negLDist = X[i]
                    X[i] = avg                               // replace with average
                } else {
                    negLDist = X[i]
                }
            } else {
                negLDist = X[i]
            }
        }
        return 0
    }


    /**
     * Adaptive local quadratic smoothing between Find_Start + 1 and Find_End. Flat stretches set a
     * per-sample window half-width in intBuff2, and each sample is replaced by the centre of a
     * second-order fit over its window, clipped at 0. The result overwrites f_array. Segment
     * starts are written into Capture.flowBuf, which is overwritten here. Returns 71 for
     * unbalanced flat marks and 1 when a fit fails.
     */
    fun My_Filter_07_02(len: Int, f_array: Array<Double>): Byte {
        val coeff_vec = Array(3) { 0.0 }

        val solid_zone_factor = 2
        val zero_th = 0.0

        for (i in 0 until len) tmp2_array[i] = 0.0
        val V_start = Find_Start(f_array, len) + 1
        results.debug = 90
        val V_end   = Find_End(f_array, len)
        results.debug = 100

        // B_ind is the capture buffer itself, not a copy, so the raw samples at its front are
        // replaced.
        val B_ind = Capture.flowBuf
        val E_ind = intBuff6

        val nn2 = V_end - V_start + 1
        for (i in 0 until nn2) { B_ind[i] = 0; E_ind[i] = 0 }

        results.debug = 110
        var ai = 0; var bi = 0
        var V_start_tmp = V_start
        while (V_start_tmp <= V_end) {
            // Reads one sample past V_end. Differences within FLT_EPSILON count as flat: B marks
            // the sample where a flat stretch begins, and E the sample where it ends.
            var Dist = f_array[V_start_tmp + 1] - f_array[V_start_tmp]
            if (Dist < FLT_EPSILON && Dist > -FLT_EPSILON) Dist = 0.0
            var Dist1 = f_array[V_start_tmp] - f_array[V_start_tmp - 1]
            if (Dist1 < FLT_EPSILON && Dist1 > -FLT_EPSILON) Dist1 = 0.0
            if (Dist1 != 0.0 && Dist == 0.0) { B_ind[ai] = V_start_tmp; ai++ }
            if (Dist1 == 0.0 && Dist != 0.0) { E_ind[bi] = V_start_tmp; bi++ }
            V_start_tmp++
        }

        results.debug = 120
        if (ai != bi) {
            // An open stretch at the end is closed at V_end. One extra end is dropped from the
            // count. Any larger mismatch returns 71.
            if (ai == bi + 1) { E_ind[bi] = V_end; bi++ }
            else if (ai + 1 == bi) { E_ind[bi] = 0; bi-- }
            else return 71
        }

        if (ai > 0) {
            // If the last flat stretch ends within 5 samples of V_end, a synthetic segment twice
            // that stretch's length is appended after V_end, capped at len. For B = 300, E = 304
            // and V_end = 306 this adds 307..315.
            if (V_end - E_ind[bi - 1] < 5) {
                val d = (E_ind[bi - 1] - B_ind[ai - 1]) * 2
                B_ind[ai] = V_end + 1; ai++
                if (V_end + 1 + d > len) E_ind[bi] = len else E_ind[bi] = V_end + 1 + d
                bi++
            }
            results.debug = 130
            for (i in 0 until ai) { intBuff1[i] = 0; intBuff3[i] = 1.toByte() }
            for (i in 0 until ai) intBuff1[i] = E_ind[i] - B_ind[i]
            val mm2 = B_ind[0]
            val mm3 = E_ind[bi - 1]
            var cnt0 = 0
            val mm4 = LocalMaxIndex(f_array, len) + 5

            for (i in 0 until ai) {
                // Segments that start before peak + 5 drop to weight 0, so they cannot reach
                // weight 2 as anchors.
                if (B_ind[i] < mm4) { cnt0++; intBuff3[i] = (intBuff3[i] - 1).toByte() }
            }
            results.debug = 140
            // When every segment lies before that point, the samples from the first start to the
            // last end get half-width value 2, and all other samples get 0.
            if (cnt0 >= ai) {
                results.debug = 190
                for (i in 0 until len) intBuff2[i] = 0
                for (i in mm2 until mm3) intBuff2[i] = 2
            } else {
                results.debug = 150
                var tn = bi
                val tIdx = Ptr(tn)
                // Finds the segments whose length is a local maximum among neighbouring segments.
                // My_Findpeaks_02 overwrites intBuff2 and intBuff5.
                My_Findpeaks_02(intBuff1, ai, intBuff4, tIdx)
                tn = tIdx.value
                results.debug = 160
                // With more than two length peaks, only the peaks gain weight. Otherwise every
                // segment does. A segment after peak + 5 thus reaches weight 2 and becomes an
                // anchor.
                if (tn > 2) {
                    for (i in 0 until tn) intBuff3[intBuff4[i]] = (intBuff3[intBuff4[i]] + 1).toByte()
                } else {
                    for (i in 0 until ai) intBuff3[i] = (intBuff3[i] + 1).toByte()
                }
                results.debug = 170
                for (i in 0 until len) intBuff2[i] = 0
                // Fills intBuff2 with value 2 everywhere, then with segment lengths interpolated
                // between anchor centres.
                My_Interp1_Special_Integers(B_ind, E_ind, ai, intBuff1, intBuff3, len, intBuff2)
                results.debug = 180
            }
        } else {
            results.debug = 200
            for (i in 0 until len) intBuff2[i] = 0
            // With no flat stretch, the whole range gets half-width value 2.
            for (i in V_start until V_end) intBuff2[i] = 2
        }

        results.debug = 210

        // Local second-order fit around every sample; window half-width from intBuff2.
        var i = V_start
        while (i <= V_end) {
            // The window half-width is twice the intBuff2 value, with a minimum of 2.
            var mm = intBuff2[i] * solid_zone_factor
            if (mm <= 1) mm = 2
            // Keeps the window symmetric and inside 1..len. For i = 3 and intBuff2 value 3, mm is
            // 6 and mm1 is 2, so the window is 1..5 with 5 points, centred at tmp1[2].
            var mm1 = if (i - mm < 1) i - 1 else mm
            if (i + mm > len) mm = len - i
            if (mm1 > mm) mm1 = mm

            val start_ind = i - mm1
            val end_ind = i + mm1
            val j0 = end_ind - start_ind + 1

            for (j in 0 until j0) tmp1[j] = 0.0
            for (j in start_ind..end_ind) tmp1[j - start_ind] = f_array[j]

            // Codes 61 and 62 are both positive, so either one aborts with 1.
            if (My_Second_Order_polyfit_02(tmp1, j0, coeff_vec) > 0) return 1

            // Evaluates the fit at the same positions 1..j0 that were fitted; entry mm1 is the
            // window centre.
            My_polyval(coeff_vec, j0, tmp1)
            tmp2_array[i] = tmp1[mm1]

            if (tmp2_array[i] < zero_th) tmp2_array[i] = 0.0
            if (i >= V_end + 1) tmp2_array[i] = 0.0

            i++
        }

        results.debug = 220
        // Copies all 2000 entries, so samples outside V_start..V_end that lie below len become 0.
        for (k in 0 until FLOW_BUF_SIZE) f_array[k] = tmp2_array[k]
        return 0
    }

    // ── My_Interp1_Special_Integers ───────────────────────────────────────────
    // Linear interpolation between the centres of consecutive segments marked
    // with good_inds == 2; all other entries of new_yy are set to 2.
    fun My_Interp1_Special_Integers(
        B_inds: Array<Int>, E_inds: Array<Int>, size: Int,
        yy: Array<Int>, good_inds: Array<Byte>, len: Int, new_yy: Array<Int>
    ) {
        for (i in 0 until len) new_yy[i] = 2
        // Skips the first index of a segment when it was the previous segment's last one.
        var lastxHigh = 0
        // An anchor with no later anchor ends the interpolation, and the samples after it keep
        // value 2.
        for (ii in 0 until size) {
            if (good_inds[ii] != 2.toByte()) continue
            val xLow  = (B_inds[ii] + E_inds[ii]) / 2.0
            val xLowY = yy[ii].toDouble()

            var j = ii + 1
            while (j < size) {
                if (good_inds[j] == 2.toByte()) break
                j++
            }
            if (j == size) return

            val xHigh  = (B_inds[j] + E_inds[j]) / 2.0
            val xHighY = yy[j].toDouble()

            // For anchor centres 100 (length 4) and 140 (length 12), m = 0.2 and c = 12 − 28 =
            // −16. This writes 4 at 100, 8 at 120 and 12 at 140, each rounded up by ceil.
            val m    = (xHighY - xLowY) / (xHigh - xLow)
            val c    = xHighY - m * xHigh
            var xi   = ceil(xLow).toInt()
            val imax = floor(xHigh).toInt()
            if (xi == lastxHigh) xi++
            while (xi <= imax) { new_yy[xi] = ceil(m * xi + c).toInt(); xi++ }
            lastxHigh = xi - 1
        }
    }

    // ── My_Interp1 ────────────────────────────────────────────────────────────
    // Piecewise linear interpolation through the points (xx[i], yy[i]).
    fun My_Interp1(
        xx: Array<Int>, yy: Array<Int>, size: Int, count: Int, new_yy: Array<Double>
    ) {
        // Only the first size entries are cleared; positions outside every segment stay 0.
        for (i in 0 until size) new_yy[i] = 0.0
        var x_low = 0
        var i     = 0
        while (i < count - 1) {
            val xLow   = xx[i];     val xHigh  = xx[i + 1]
            val yLow   = yy[i];     val yHigh  = yy[i + 1]
            // The xx values must increase. For xx = [2, 6] and yy = [1, 3], m = 0.5 and c = 3 − 3
            // = 0, so positions 2..6 get 1.0, 1.5, …, 3.0.
            val m      = (yHigh - yLow).toDouble() / (xHigh - xLow).toDouble()
            val c      = yHigh - xHigh * m
            var xi = xLow
            // Do not rewrite the previous segment's end point.
            if (xi == x_low) xi++
            while (xi <= xHigh) { new_yy[xi] = m * xi + c; xi++ }
            x_low = xHigh + 1
            i++
        }
    }

    // ── My_Findpeaks_02 ───────────────────────────────────────────────────────
    // Records the indices where the slope changes from rising to falling.
    fun My_Findpeaks_02(X: Array<Int>, size: Int, locs1: Array<Int>, locs1_len: Ptr<Int>) {
        for (i in 0 until size / 2) intBuff5[i] = 0
        for (j in 0 until size - 1) intBuff2[j]   = 0

        var indLoc = 0
        // Stores the sign of each step between neighbours. Zero steps are queued so they can take
        // the sign of the step after them.
        for (i in 0 until size - 1) {
            var diff = X[i + 1].toDouble() - X[i].toDouble()
            if (diff < FLT_EPSILON && diff > -FLT_EPSILON) diff = 0.0
            intBuff2[i] = Find_Sign(diff)
            if (intBuff2[i] == 0) { intBuff5[indLoc] = i; indLoc++ }
        }
        // Runs backward, so a run of zero steps inherits the sign of the first non-zero step to
        // its right.
        for (i in indLoc - 1 downTo 0) {
            val next = if (intBuff5[i] + 1 > size - 1) size - 1 else intBuff5[i] + 1
            if (intBuff2[next] >= 0) intBuff2[intBuff5[i]] = 1
            else                     intBuff2[intBuff5[i]] = -1
        }

        for (i in 0 until size - 1) locs1[0] = 0
        var locs1_size = 0
        for (i in 0 until size - 2) {
            // A change from +1 to −1 marks a peak. For X = [1, 3, 3, 2], the signs become [1, −1,
            // −1] and the peak is reported at index 1, the first sample of the plateau.
            if (intBuff2[i + 1] - intBuff2[i] == -2) {
                locs1[locs1_size] = i + 1
                locs1_size++
            }
        }
        locs1_len.value = locs1_size
    }

    // ── My_Second_Order_polyfit_02 ────────────────────────────────────────────
    fun My_Second_Order_polyfit_02(
        Y: Array<Double>, size: Int, res: Array<Double>
    ): Byte {
        var sigXb=0.0; var sigX=0.0; var sigY=0.0; var sigXY=0.0
        var sigX3=0.0; var sigX2Y=0.0; var sigX4=0.0
        // Least-squares fit of y = a·x² + b·x + c at x = 1..size. The sums are centred by their
        // means before the 2×2 system is solved.
        for (i in 0 until size) {
            val x  = i + 1.0
            val x2 = x * x
            sigXb  += x2;     sigX   += x
            sigXY  += Y[i] * x; sigY += Y[i]
            val x3 = x2 * x
            sigX3  += x3;     sigX2Y += x2 * Y[i]
            sigX4  += x3 * x
        }
        val mx  = sigX / size;  val my  = sigY / size
        val Sxx = sigXb - sigX*sigX / size
        val Sxy = sigXY - sigX*sigY / size
        val Sx3 = sigX3 - sigX*sigXb / size
        val Sx2y= sigX2Y- sigY*sigXb / size
        val Sx4 = sigX4 - sigXb*sigXb / size
        val Z   = Sxx*Sx4 - Sx3*Sx3
        // Z is exactly 0 for one or two points, as for any exactly singular system; that case
        // gives code 61.
        if (Z == 0.0) return 61

        // res[0] is the quadratic coefficient, res[1] the linear one and res[2] the constant.
        res[0] = (Sxx*Sx2y - Sxy*Sx3) / Z
        res[1] = (Sxy*Sx4  - Sx2y*Sx3) / Z
        res[2] = my - res[1]*mx - res[0]*sigXb / size

        // Only the upper bound is tested; large negative coefficients pass.
        if (res[1] > 100000) { return 62; }
        if (res[0] > 100000) { return 62; }
        if (res[2] > 100000) { return 62; }
        return 0
    }

    // ── My_polyval ────────────────────────────────────────────────────────────
    fun My_polyval(coff: Array<Double>, size: Int, Y: Array<Double>) {
        // Uses x = i + 1, matching the positions used by the fit.
        for (i in 0 until size) Y[i] = coff[0] * ((i+1) * (i+1)) +
                coff[1] * (i+1) + coff[2]
    }

    // ── Reconstruct_Va_03_02 ──────────────────────────────────────────────────
    fun Reconstruct_Va_03_02(
        Vm: Array<Double>, size: Int, Reconstructed_Va: Array<Double>
    ) {
        val Dt   = 0.01
        val rhoA = 0.055

        // For a peak of 4, ts1 = −0.5, so Rp = −0.15804·0.6065 + 0.14142 ≈ 0.0456, and
        // Correction_c_t ≈ 0.0524.
        val ts1      = -1.0 / sqrt(LocalMax(Vm, size))
        val Rp       = exp(ts1) * (-0.158040) + 0.141420
        val Correction_c_t = Rp * 1.15
        for (i in 0 until size) Reconstructed_Va[i] = 0.0

        results.debug = 230
        val Dx1     = arrayOf(-1.0, 0.0, 1.0)
        val toSqrt  = Array(size) { 0.0 }
        val fracDVm = Array(size) { 0.0 }
        val dVm_IRdt= Array(size) { 0.0 }

        for (i in 2 until size - 2) {
            // With the kernel [−1, 0, 1] this is Vm[i+1] − Vm[i−1], the central difference.
            val dVm_IR  = applyKernel(Vm, i, Dx1)
            val EVm_IR  = dVm_IR / Dt * rhoA * 0.5
            // Zero-flow samples keep toSqrt at 0.
            if (Vm[i] == 0.0) { Reconstructed_Va[i] = 0.0; continue }
            val p = EVm_IR + Vm[i]*Vm[i]*Correction_c_t
            if (p.absoluteValue < FLT_EPSILON) { Reconstructed_Va[i] = 0.0; continue }
            dVm_IRdt[i] = (Vm[i+1].pow(2.0) - Vm[i-1].pow(2.0)) / Dt * 0.5 / Vm[i].pow(2.0)
            fracDVm[i]  = dVm_IR.sign * dVm_IR.pow(2.0) / Dt / Vm[i].pow(2.0)
            // The divisor equals 1.0216², so before smoothing, the later formula gives the larger
            // root of Va² − 1.0216·Vm·Va − p = 0.
            toSqrt[i]   = 1 + 4*p / (1.0436665600000001 * Vm[i] * Vm[i])
        }

        // The 21-tap smoothing leaves the first and last 10 entries of dd6 at 0.
        val dd6 = applyKernel(toSqrt, gaussianKernel(MINIMAL_DATA_LENGTH/10, 2.0))

        for (i in 2 until size - 2) {
            // Where dd6 is 0 or negative, the square-root term vanishes and Va becomes 0.5108·Vm,
            // the Speed_TH ratio later tested in Stopping_Criterion_03.
            val Va_r = max(0.0, dd6[i])
            Reconstructed_Va[i] = 1.0216 * Vm[i] / 2.0 * (sqrt(Va_r) + 1.0)
        }
        // Stopping_Criterion_03 reads these values through rootStep and for FET. They must
        // therefore come from the same signal.
        lastReconstructedRoots = dd6
    }

    /**
     * Assigned by Reconstruct_Va_03_02. Reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var lastReconstructedRoots: Array<Double>

    /**
     * Builds 2n+1 taps of the normal density, centred at index n and mirrored. The taps are not
     * normalised, so their sum is close to 1 only when n spans several sigmas.
     */
    fun gaussianKernel(n: Int, sigma: Double): Array<Double> {
        val kernel = Array<Double>(n * 2 + 1){ 0.0 }
        for (i in 0..n)
            kernel[i + n] = 1 / (sqrt(2*PI) * sigma) * exp(-(i*i / (2 * (sigma * sigma))))
        for (i in n downTo 0)
            kernel[i] = kernel[kernel.lastIndex -i]
        return kernel
    }

    /**
     * Differences between neighbours, one fewer than the input: [1, 4, 6] gives [3, 2].
     */
    fun DoubleArray.sd(): DoubleArray {
        return toList().zipWithNext { a, b -> b-a }.toDoubleArray()
    }

    /**
     * Running sum seeded with start, one longer than the input: [3, 2].si(1.0) gives [1, 4, 6],
     * which undoes sd.
     */
    fun DoubleArray.si(start: Double): DoubleArray {
        val sums = DoubleArray(size + 1)
        sums[0] = start
        for(i in 1..size) {
            sums[i] = sums[i-1] + this[i-1]
        }
        return sums
    }

    /**
     * Zeroes the centre, negates the left half and divides every tap by the left half's original
     * sum. The left side then sums to −1 and the right to +1, so the kernel responds to a step.
     */
    fun sigmoidGaussianKernel(n: Int, sigma: Double): Array<Double> {
        val kernel = gaussianKernel(n, sigma)
        var sum = 0.0
        kernel[n] = 0.0;
        for (i in 0 until n) {
            sum += kernel[i]
            kernel[i] *= -1.0
        }
        for (i in kernel.indices) {
            kernel[i] /= sum
        }
        return kernel
    }

    /**
     * Computes only indices where the whole kernel fits, mid..limit−mid−1. For limit 100 and 51
     * taps, that is 25..74, and the rest stays 0.
     */
    fun applyKernel(array: Array<Double>, kernel : Array<Double>, limit : Int = array.size): Array<Double> {
        val mid = kernel.size / 2
        val res = Array(limit) { 0.0 }
        for (i in mid until limit - mid) {
            res[i] = applyKernel(array, i, kernel)
        }
        return res
    }

    /**
     * Applies the kernel without flipping it. For symmetric kernels this equals convolution; for
     * [−1, 0, 1] it gives array[n+1] − array[n−1].
     */
    fun applyKernel(array: Array<Double>, n: Int, kernel: Array<Double>): Double {
        val mid = kernel.size / 2
        var sum = 0.0
        for (j in 0 until kernel.size) {
            sum += array[j - mid + n] * kernel[j]
        }
        return sum
    }

    /**
     * Central differences around v1, v2 and v3, scaled by b/(2·dt). A lone positive middle value
     * between two negative ones is replaced by their average: v = [5, 4, 4, 5, 3] with b = 1 and
     * dt = 1 gives −0.5, 0.5, −0.5, and the result is −0.5.
     */
    fun Build_DD1i(Vm_vec: Array<Double>, dt: Double, b: Double, makeZero: Boolean): Double {
        val v0 = Vm_vec[0]
        val v1 = Vm_vec[1]
        val v2 = Vm_vec[2]
        val v3 = Vm_vec[3]
        val v4 = Vm_vec[4]
        val dd2 = b * (v2 - v0) / (2*dt)
        var dd4 = b * (v3 - v1) / (2*dt)
        val dd6 = b * (v4 - v2) / (2*dt)
        val ds2 = Find_Sign(dd2)
        val ds4 = Find_Sign(dd4)
        val ds6 = Find_Sign(dd6)
        if ((ds2 == -1) && (ds4 == 1) && (ds6 == -1))
            dd4 = (dd2 + dd6) / 2.0
        // makeZero pushes values in [−0.0001, 0] to −0.0001, so the result is never exactly zero.
        if (makeZero && (dd4 >= -0.0001 ) && (dd4 <= 0.0))
            dd4 = -0.0001
        return dd4
    }

    fun Double.apEq(other: Double, ep: Double = FLT_EPSILON) = (this-other).absoluteValue < ep

    /**
     * Turns a reconstruction root into a score step. Positive roots give at least 2 (for example 3
     * gives 6 and 0.5 gives 2). Values from −0.1 to 0 give 0, and more negative roots give −1, −2
     * or −4.
     */
    fun rootStep(i: Int) =
        when {
            lastReconstructedRoots[i] > 0.0 -> 2* max(1.0, lastReconstructedRoots[i])
            lastReconstructedRoots[i] >= -0.1 -> 0.0
            lastReconstructedRoots[i] < -10.0 -> -4.0
            lastReconstructedRoots[i] < -4.0 -> -2.0
            lastReconstructedRoots[i] < -0.1 -> -1.0
            else -> lastReconstructedRoots[i]

        }

    /**
     * Trims the reconstructed flow. Samples after the peak whose Va/Vm ratio equals Speed_TH are
     * treated as stopped, and runs of those longer than TimeTH samples zero Va_rec. Lrec gets the
     * last kept index. A running score built from rootStep sets results.fet. Returns 81 on too
     * many runs and 83 on unbalanced runs.
     */
    fun Stopping_Criterion_03(
        Vm: Array<Double>, Va_rec: Array<Double>, size: Int, Lrec: Ptr<Int>
    ): Byte {
        val Zero_dd_TH = 100
        val TimeTH   = 20
        val Speed_TH = 1.0216 / 2.0

        val B_ind    = Array(200) { 0 }
        val E_ind    = Array(200) { 0 }
        results.debug = 240
        val Vm_dd_2i = Array(2000) { 0.0 }
        val flag_dt  = Array(2000) { 0 }
        val Dmax_i   = Array(2000) { 0.0 }

        for (i in 0 until size) tmp2_array[i] = 0.0
        // peak_ind = index of the maximum
        val peak_ind   = LocalMaxIndex(Vm, size)
        // Samples before the peak get 1.0 and so are never treated as stopped; the peak itself
        // stays 0.
        for (i in 0 until peak_ind) tmp2_array[i] = 1.0
        for (i in peak_ind + 1 until size)
            tmp2_array[i] = Build_Stop_sig_i(Vm[i], Va_rec[i], Speed_TH)

        results.debug = 250
        var bi = 0; var ei = 0; var ci = 2
        // These sentinels at index size make the search for the first negative Dmax_i end at size
        // at the latest.
        Dmax_i[size] = -1.0
        flag_dt[size]  = -1

        while (ci < size - 2) {
            val cond0 = tmp2_array[ci-2].apEq(Speed_TH)
            val cond1 = tmp2_array[ci-1].apEq(Speed_TH)
            val cond3 = tmp2_array[ci].apEq(Speed_TH)
            val cond4 = tmp2_array[ci+1].apEq(Speed_TH)
            val cond2 = tmp2_array[ci+2].apEq(Speed_TH)
            
            // Fills a single non-stopped sample inside a stopped stretch, turning the pattern Th,
            // Th, x, Th, Th into a continuous run.
            if (cond0 && cond1 && !cond3 && cond4 && cond2) tmp2_array[ci] = Speed_TH

            var cond3a = tmp2_array[ci].apEq(Speed_TH)
            // Runs are not opened or closed within 5 samples of either end.
            if (ci < 5)                     cond3a = false
            if (ci >= size - 6)             cond3a = false

            var cond5e  = tmp2_array[ci-1].apEq(Speed_TH)
            if (ci-1 < 5)                   cond5e = false
            if (ci-1 >= size - 6)           cond5e = false

            if (!cond5e && cond3a) { B_ind[bi] = ci; bi++ }
            if (cond5e && !cond3a) { E_ind[ei] = ci-1; ei++ }

            val delta_i = rootStep(ci)

            if (!tmp2_array[ci].apEq(Speed_TH) && !tmp2_array[ci].apEq(0.0))
                 if (flag_dt[ci-1] >= 0)
                     flag_dt[ci] = min(Zero_dd_TH, flag_dt[ci-1] + 8)
                 else
                     flag_dt[ci] = flag_dt[ci-1]
            else flag_dt[ci] = flag_dt[ci-1] - 2

            Vm_dd_2i[ci] = (Va_rec[ci+1] - Va_rec[ci-1]) / 2

            // The score accumulates rootStep and is capped at 100. Dmax_i[0] and Dmax_i[1] stay 0.
            Dmax_i[ci] = min(100.0, Dmax_i[ci-1] + delta_i)

            if (bi >= 200 || ei >= 200) return 81

            ci++
        }

        results.debug = 260
        if (bi != ei) return 83
        for (i in 0 until bi)
            // Stopped runs of 20 samples or fewer are reset to 1.0, so only longer runs remove
            // samples.
            if (E_ind[i] - B_ind[i] + 1 <= TimeTH)
                for (k in B_ind[i]..E_ind[i]) {
                    tmp2_array[k] = 1.0
                }

        results.debug = 270
        // This is the first index where the score turned negative, or size through the sentinel.
        var k = Dmax_i.indexOfFirst { it < 0.0 }
        var huhu = 0.0;
        var Dm = k - 1

        while (Dm > -1) {
            // Walks back until the negative steps add up to 100. With steps of −4 all the way,
            // that takes 25 samples before the first negative index.
            if (huhu >= 100) {
                k = Dm; break
            }
            huhu += max(0.0, -rootStep(Dm))
            Dm--

        }
        // FET is counted from the first positive root. The leading non-positive roots, including
        // the 10 zero entries from smoothing, are subtracted.
        results.fet = k - lastReconstructedRoots.takeWhile { a -> a <= 0 }.size
        var ms = -1
        for (i in 0 until size) {
            // Trailing zero flow gives the ratio Th, so those samples are zeroed and ms stays at
            // the last active sample.
            if ((tmp2_array[i] - Speed_TH).apEq(0.0)) Va_rec[i] = 0.0
            else ms = i
        }

        results.debug = 280
        Lrec.value = ms
        return 0
    }

    // ── Extract_Parameters ────────────────────────────────────────────────────
    // Flow in L/s sampled every 10 ms; results are stored in millilitres (per second).
    fun Extract_Parameters(Va: Array<Double>, size: Int, f_array: Array<Double>) {
        // varB: FVC = sum of flow × 0.01 s
        var varB = 0.0
        // For 150 samples at 2 L/s this gives 3.0, stored as 3000. Each conversion to Int
        // truncates.
        for (i in 0 until size) varB += Va[i] * 0.01

        val pef = LocalMax(Va, size)

        val sub_varA = Find_PEF(Va, size, f_array)

        // varA: FEV1, never larger than FVC
        var varA = Find_FEV1_02(Va, size)
        // Both sums read Va from index 0, so FEV1 is capped at FVC.
        if (varA > varB) varA = varB

        results.fvc = (varB * 1000).toInt()
        results.pef = (pef * 1000).toInt()
        results.pef2 = (sub_varA * 1000).toInt()
        results.fev1 = (varA * 1000).toInt()

        results.debug = 290
    }

    fun Find_FEV1_02(Flow_Signal: Array<Double>, size: Int): Double {
        val Max_Val = LocalMax(Flow_Signal, size)
        val Max_Ind = LocalMaxIndex(Flow_Signal, size)

        var Volume = 0.0
        // Volume is the amount exhaled before the peak.
        for (i in 0 until Max_Ind)
            Volume = Volume + Flow_Signal[i] * 0.01

        var Distance_1 = Double.MAX_VALUE
        var Volume_ind = 0
        for (i in 0 until Max_Ind) {
            // Finds the sample where a line through the peak, with the peak flow as its slope,
            // reaches zero volume. For a peak of 5 L/s at index 20 with 0.4 L before it, (20 −
            // i)·0.05 = 0.4 gives i = 12.
            val Distance = abs((i - Max_Ind) * Max_Val * 0.01 + Volume)
            if (Distance < Distance_1) { Distance_1 = Distance; Volume_ind = i }
        }
        // Adds 100 samples of 10 ms each; in the example above the volume is summed over indices
        // 0..111.
        Volume_ind = Volume_ind + 100

        Volume = 0.0
        for (i in 0 until Volume_ind)
            Volume = Volume + Flow_Signal[i] * 0.01
        return Volume
    }

    fun Find_PEF(Flow_Signal: Array<Double>, size: Int, f_array: Array<Double>): Double {
        val Max_Ind  = LocalMaxIndex(Flow_Signal, size)
        val Peak_Ind = Max_Ind + 18

        var S = 0.0
        // Writes cumulative volume into f_array up to 18 samples past the peak. This covers the
        // reads below, which reach Max_Ind + 13.
        if (Peak_Ind >= 0) for (j in 0..Peak_Ind) {
            S += Flow_Signal[j] * 0.01;
            f_array[j] = S
        }

        for (j in tmp2_array.indices) tmp2_array[j] = 0.0

        val N  = 9
        // The window runs from 13 samples before the peak to 9 after it, and starts no earlier
        // than index 4 so that j − 4 stays valid.
        var st = Max_Ind - N * 1 - 4
        if (st <= 4) st = 4
        if (st < 0) return 0.0

        for (j in st..(Max_Ind + N)) {
            var sp = 0.0
            // Nine-point least-squares slope of volume. Σk² over −4..4 is 60, and dividing by 0.01
            // s gives the divisor 30·0.02 = 0.6. A constant 3 L/s gives 1.8 / 0.6 = 3.0.
            for (k in -4..4) sp += k * f_array[j + k]
            var l = 0
            for (p in 1..4) l += p * p
            sp /= (l * 0.02)
            tmp2_array[j - st] = sp
        }

        // Entries past the filled window are 0 after the clearing above, so they do not affect the
        // maximum.
        val maxPEF = LocalMax(tmp2_array, Max_Ind + N)
        return maxPEF
    }

    fun LocalMax(pData: Array<Double>, size: Int): Double {
        // Double.MIN_VALUE is the smallest positive double, so data with no positive value returns
        // it.
        var max = Double.MIN_VALUE
        for (i in 0 until size) {
            if (pData[i] > max) max = pData[i]
        }
        return max
    }

    fun LocalMaxIndex(pData: Array<Double>, size: Int): Int {
        // Returns −1 when no value is positive. On ties, the first maximum wins.
        var index = -1
        var max = Double.MIN_VALUE
        for (i in 0 until size) {
            if (pData[i] > max) { max = pData[i]; index = i }
        }
        return index
    }

    // ── Find_Sign ─────────────────────────────────────────────────────────────
    fun Find_Sign(x: Double): Int = if (x > 0) 1 else if (x < 0) -1 else 0

    // ── Build_Stop_sig_i ─────────────────────────────────────────────────────
    // Returns Va/Vm unless Vm is zero, the ratio equals Th or the ratio exceeds 5; then Th.
    fun Build_Stop_sig_i(Vm_dd_2i_alpha: Double, Va_dd_2i_alpha: Double, Th: Double): Double {
        // With Th at 0.5108, Th is returned for zero flow and for samples where the smoothed root
        // term was at or below zero.
        var res = Th
        if (Vm_dd_2i_alpha != 0.0) {
            val tmp = (Va_dd_2i_alpha / Vm_dd_2i_alpha)
            if (!(tmp - Th < FLT_EPSILON && tmp - Th > -FLT_EPSILON) && !(tmp > 5.0))
                res = tmp
        }
        return res
    }

    // ── cleanSpiroArrays ──────────────────────────────────────────────────────
    // Clears the working buffers between measurements.
    fun cleanSpiroArrays(f_array: Array<Double>) {
        // f_array must hold at least FLOW_BUF_SIZE entries.
        for (k in 0 until FLOW_BUF_SIZE) {
            f_array[k] = 0.0
            tmp1_array[k] = 0.0
            tmp2_array[k] = 0.0
        }
    }

    // ── ProcessMeaserment ─────────────────────────────────────────────────────
    fun ProcessMeaserment(): Int {
        // Returns 30000 unless the state is PROCESS_SAMPLE or stateSpeed is 1.
        if (Capture.state != ProcessState.PROCESS_SAMPLE && Capture.stateSpeed.toInt() != 1) return 30000

        // Periods below 90 in either capture are replaced by 62500 in both, which turns very short
        // periods into a low speed.
        if (Capture.Diff < 90 || Capture2.Diff < 90) { Capture.Diff = 62500; Capture2.Diff = 62500 }

        val speedS  = RPM_TO_FLOW_COFF / Capture.Diff
        // Averages four estimates, one from each rising and falling period of the two captures.
        // With all four periods at 1000 the result is 1609.
        var Speed   = ((RPM_TO_FLOW_COFF / Capture2.Diff + speedS + RPM_TO_FLOW_COFF / Capture2.DiffFall
                + RPM_TO_FLOW_COFF / Capture.DiffFall) / 4.0).toInt()

        // The sign of the result gives the flow direction.
        if (speedS > 0.0) {
            // In PROCESS_IDLE, pm_diff1 and pm_diff2 keep the values from the previous call.
            if (Capture.state != ProcessState.PROCESS_IDLE) {
                pm_diff1 = (Capture2.fall + 20) - Capture.fall
                pm_diff2 = Capture.last  + 20 - Capture2.last
            }
            if (pm_diff2 > 200000) pm_diff2 = 0
            // Flow counts as negative when the falling-edge difference does not exceed the
            // last-edge difference.
            if (pm_diff1 <= pm_diff2) Speed = 0 - Speed
        } else {
            Speed = 0
        }

        // Resetting both flags means each reading is consumed only once.
        Capture.state     = ProcessState.PROCESS_IDLE
        Capture.stateSpeed = 0
        return Speed
    }

    /**
     * Kept between calls; see the PROCESS_IDLE case above.
     */
    var pm_diff1 = 0
    var pm_diff2 = 0

    // ── errorHandler ──────────────────────────────────────────────────────────
    // Clears the results and leaves a short zeroed capture.
    fun errorHandler() {
        results.debug = 22
        results.fvc = 0; results.fev1 = 0; results.pef = 0; results.pef2 = 0
        Capture.startIndex = 0
        // Capture.flowBuf must hold at least 50 entries.
        for (k in 0 until 50) Capture.flowBuf[k] = 0
        // A rerun of spiro_algorithm2 on this capture sees 20 samples and fails the length check
        // with code 12.
        Capture.stopIndex = 20
    }

    /** Unsigned 16-bit value as Int. */
    val UShort.i: Int
        get() = toInt().and(0xffff)
}
