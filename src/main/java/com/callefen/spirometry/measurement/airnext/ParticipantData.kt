/*
 * Holds the participant details a measurement needs and lets Android pass them between components
 * as a Parcelable. writeToParcel and createFromParcel must handle the same six fields in the same
 * order. The enums travel as their names and isMetric travels as 1 or 0. mockData supplies a fixed
 * sample participant.
 */
package com.callefen.spirometry.measurement.airnext

import android.os.Parcel
import android.os.Parcelable
import com.callefen.sdk.airnext.predicted.profile.descriptor.EthnicityDescriptor
import com.callefen.sdk.airnext.predicted.profile.descriptor.SexDescriptor
import java.util.Date

data class ParticipantData(
    val dateOfBirth: Date,
    val heightInCm: Int,
    val ethnicity: EthnicityDescriptor,
    val sex: SexDescriptor,
    val isMetric: Boolean,
    val ambientTemperature: Float
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(dateOfBirth)
        parcel.writeInt(heightInCm)
        // The enum is written by name, so valueOf throws on read if the name matches no constant.
        parcel.writeString(ethnicity.name)
        parcel.writeString(sex.name)
        parcel.writeInt(if (isMetric) 1 else 0)
        parcel.writeFloat(ambientTemperature)
    }

    class Creator : Parcelable.Creator<ParticipantData> {
        override fun createFromParcel(parcel: Parcel): ParticipantData = ParticipantData(
            parcel.readSerializable() as Date,
            parcel.readInt(),
            EthnicityDescriptor.valueOf(parcel.readString()!!),
            SexDescriptor.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            parcel.readFloat()
        )

        override fun newArray(size: Int): Array<ParticipantData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParticipantData> = Creator()

        val mockData: ParticipantData = ParticipantData(
            Date(605588400L),
            120,
            EthnicityDescriptor.CAUCASIAN,
            SexDescriptor.FEMALE,
            true,
            22F
        )
    }
}
