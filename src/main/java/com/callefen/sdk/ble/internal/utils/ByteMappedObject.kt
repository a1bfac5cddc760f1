package com.callefen.sdk.ble.internal.utils

import kotlin.reflect.KProperty

open class ByteMappedObject(val data: ByteArray, private val startIndex: Int = 0) {
    private var nextBits = 0
    /**
     * Offset of the next free byte, relative to startIndex; each mapping call moves it forward by
     * the field's size.
     */
    private var nextIndex = 0


    private fun setNextIndex(v: Int) {
        // An end offset equal to data.size is allowed, meaning the mapping ends exactly at the
        // array's end. startIndex is added here, so the check covers the absolute end offset.
        if (startIndex + v > data.size) {
            throw ArrayIndexOutOfBoundsException("Total size of backing data ${startIndex + v} is too large to fit in an array of length ${data.size}")
        }

        nextIndex = v
    }


    /**
     * @param littleEndian If true, the data is low bytes first -> high bytes last. If false, high bytes first -> low bytes last.
     */
    fun bytesAsInt(
        size: Int,
        littleEndian: Boolean = true,
        default: Int? = null
    ): AbdDelegateInt {
        if (nextBits != 0) throw IllegalStateException("Byte data which is not fully aligned to the 0th bit is not currently supported")
        // The delegate takes the absolute offset before the cursor moves. With startIndex 2 and
        // nextIndex 3, a 2-byte int uses data[5] and data[6], and nextIndex becomes 5.
        return AbdDelegateInt(
            data,
            startIndex + nextIndex,
            size,
            littleEndian,
            default
        )
            .also { setNextIndex(nextIndex + size) }
    }

    /**
     * Maps the next [numBytes] bytes to a nested object built by [creator]. If given, [defaultSetter] is applied to
     * the nested object right away.
     */
    fun <T : ByteMappedObject> bytesAsObject(
        numBytes: Int,
        defaultSetter: (T.() -> Unit)? = null,
        creator: (ByteArray, Int) -> T
    ): AbdDelegateObj<T> {
        if (nextBits != 0) throw IllegalStateException("Byte data which is not fully aligned to the 0th bit is not currently supported")
        // The nested object is built lazily at the current absolute offset and shares this
        // object's backing array.
        return AbdDelegateObj(data, startIndex + nextIndex, creator)
            .also {
                // Reading it.data forces the lazy creation now, so defaults are written while the
                // property is declared; with no setter, the object is built on first access.
                if (defaultSetter != null) {
                    defaultSetter.invoke(it.data)
                }

                // The cursor moves by numBytes whatever the nested object's own fields reserve.
                setNextIndex(nextIndex + numBytes)
            }
    }


    /**
     * @param littleEndian If true, the data is low bytes first -> high bytes last. If false, high bytes first -> low bytes last.
     */
    fun <T : Any> bytesAsEnum(
        size: Int,
        littleEndian: Boolean = true,
        transform: (Int) -> T
    ): AbdDelegateEnum<T> {
        if (nextBits != 0) throw IllegalStateException("Byte data which is not fully aligned to the 0th bit is not currently supported")
        // Read-only. Each read decodes the bytes to an Int and runs transform again.
        return AbdDelegateEnum(data, startIndex + nextIndex, size, littleEndian, transform)
            .also { setNextIndex(nextIndex + size) }
    }

    fun byteArray(size: Int): AbdDelegateBytes {
        if (nextBits != 0) throw IllegalStateException("Byte data which is not fully aligned to the 0th bit is not currently supported")

        return AbdDelegateBytes(data, startIndex + nextIndex, size)
            .also {
                setNextIndex(nextIndex + size)
            }
    }

    fun bytesAsFloatArray(
        elementSize: Int,
        count: Int,
        littleEndian: Boolean = true
    ): AbdDelegateFloatArray {
        if (nextBits != 0) throw IllegalStateException("Byte data which is not fully aligned to the 0th bit is not currently supported")

        return AbdDelegateFloatArray(
            data,
            startIndex + nextIndex,
            elementSize,
            count,
            littleEndian
        )
            .also {
                // Reserves elementSize times count bytes; three 2-byte elements take 6 bytes.
                setNextIndex(nextIndex + elementSize * count)
            }
    }

    //TODO handle bits






    class AbdDelegateBytes(private val dataSource: ByteArray, private val location: Int, private val size: Int) {
        /**
         * Returns a new copy on each read, so changing the returned array leaves the backing data
         * as it was; write through setValue instead.
         */
        operator fun getValue(easyData: ByteMappedObject, property: KProperty<*>): ByteArray {
            return ByteArray(size).also {
                System.arraycopy(dataSource, location, it, 0, size)
            }
        }

        operator fun setValue(easyData: ByteMappedObject, property: KProperty<*>, value: ByteArray) {
            // Only an array of exactly the declared size is accepted, so writes never spill into
            // neighbouring fields.
            if (value.size != size) throw ArrayIndexOutOfBoundsException("Size of the provided array is ${value.size} which must exactly match the set delegate size of $size")

            System.arraycopy(
                value,
                0,
                dataSource,
                location,
                value.size
            )
        }
    }

    class AbdDelegateInt(
        private val dataSource: ByteArray,
        private val location: Int,
        private val size: Int,
        private val littleEndian: Boolean,
        default: Int? = null
    ) {
        init {
            // A default overwrites the mapped bytes as soon as the delegate is built, that is,
            // when the property is declared.
            default?.let { set(it) }
        }

        operator fun getValue(easyData: ByteMappedObject, property: KProperty<*>): Int =
            bytesToInt(dataSource, location, size, littleEndian)

        operator fun setValue(easyData: ByteMappedObject, property: KProperty<*>, value: Int) = set(value)
        /**
         * Stores only the low size bytes of value and drops higher ones. With size 2, 0x1234 is
         * stored as 0x12,0x34 big-endian and as 0x34,0x12 little-endian.
         */
        private fun set(value: Int) {
            var remainingValue = value

            if (!littleEndian) {
                //big (high bits first) -> low bits last
                (location + size - 1 downTo location).forEach {
                    dataSource[it] = (remainingValue and 0xFF).toByte()
                    remainingValue = remainingValue ushr 8
                }
            } else {
                //little (low bits first) -> high bits last
                (location until location + size).forEach {
                    dataSource[it] = (remainingValue and 0xFF).toByte()
                    remainingValue = remainingValue ushr 8
                }
            }
        }
    }


    class AbdDelegateEnum<T>(
        private val dataSource: ByteArray,
        private val location: Int,
        private val size: Int,
        private val littleEndian: Boolean,
        private val transform: (Int) -> T
    ) {
        operator fun getValue(easyData: ByteMappedObject, property: KProperty<*>): T =
            bytesToInt(dataSource, location, size, littleEndian).let(transform)
    }

    class AbdDelegateObj<T : ByteMappedObject>(
        dataSource: ByteArray,
        location: Int,
        creator: (ByteArray, Int) -> T
    ) {
        /**
         * Built once and then reused, so every read returns the same nested instance.
         */
        internal val data by lazy {
            creator(dataSource, location)
        }

        operator fun getValue(data: ByteMappedObject, property: KProperty<*>): T = this.data
    }

    class AbdDelegateFloatArray(
            private val dataSource: ByteArray,
            private val location: Int,
            private val size: Int,
            private val count: Int,
            private val littleEndian: Boolean
    ) {
        operator fun getValue(easyData: ByteMappedObject, property: KProperty<*>): FloatArray {
            val result = FloatArray(count)
            // Element starts step by size: location 10, size 2, count 3 gives 10, 12, 14. Count 0
            // gives an empty range and an empty array. Values are read as signed, so bytes
            // 0xFF,0xFE big-endian become -2.
            val asIntArray = (location..location + (count - 1) * size step size).map { elementLocation ->
                bytesToInt(dataSource, elementLocation, this.size, littleEndian, signed = true)
            }

            // Each integer becomes a float as is, with no scaling.
            asIntArray.forEachIndexed { i, v -> result[i] = v.toFloat() }
            return result
        }
    }
}
