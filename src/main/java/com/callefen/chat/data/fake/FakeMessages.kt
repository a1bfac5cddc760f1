package com.callefen.chat.data.fake

import com.callefen.chat.model.Message
import com.callefen.common.util.fromIsoLongToDate

/**
 * Seed conversation for ChatRepositoryFake. It holds 15 messages with ids "1" to "15" in ascending
 * date order. The last entry must stay the latest, because lastDateFromServer reads
 * fakeList.last() and the fake generates replies from the sorter's latest message. The dates form
 * groups on five different days. Within a group, messages are one minute apart, so day separators
 * can be seen.
 */
object FakeMessages {
    /**
     * localDate and date are built from the same ISO string in each entry, so edit both together.
     * The map sets isNew to true on every entry, whatever the constructor gave. The mutable copy
     * lets callers change the seed list.
     */
    val fakeList = listOf(
        Message(
            id = "1",
            profile = "Doctor",
            text = "Welcome!!!",
            localDate = "2024-04-18T13:51:09.244Z",
            date = "2024-04-18T13:51:09.244Z".fromIsoLongToDate(),
            myMessage = false,
            isOld = true,
            isCurated = true
        ),
        Message(
            id = "2",
            profile = "Me",
            text = "Hi",
            localDate = "2024-04-18T13:52:09.244Z",
            date = "2024-04-18T13:52:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isOld = true
        ),
        Message(
            id = "3",
            profile = "Me",
            text = "Tratatatatatatatata",
            localDate = "2024-04-18T13:53:09.244Z",
            date = "2024-04-18T13:53:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isOld = false
        ),
        Message(
            id = "4",
            profile = "Me",
            text = "Tratatatatatatatatatatatatatatatatattata",
            localDate = "2024-04-18T13:54:09.244Z",
            date = "2024-04-18T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isOld = false
        ),
        Message(
            id = "5",
            profile = "Doctor",
            text = "What??",
            localDate = "2024-04-18T13:55:09.244Z",
            date = "2024-04-18T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false,
            isOld = false
        ),
        Message(
            id = "6",
            profile = "Doctor",
            text = "How are you?",
            localDate = "2024-04-19T13:51:09.244Z",
            date = "2024-04-19T13:51:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "7",
            profile = "Me",
            text = "Fine!",
            localDate = "2024-04-19T13:52:09.244Z",
            date = "2024-04-19T13:52:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "8",
            profile = "Me",
            text = "Monday!!!",
            localDate = "2024-05-27T13:52:09.244Z",
            date = "2024-05-27T13:52:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "9",
            profile = "Doctor",
            text = "What happened?",
            localDate = "2024-05-27T13:53:09.244Z",
            date = "2024-05-27T13:53:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "10",
            profile = "Me",
            text = "Maybe...",
            localDate = "2024-05-27T13:54:09.244Z",
            date = "2024-05-27T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "11",
            profile = "Doctor",
            text = "Are you alive?",
            localDate = "2024-05-27T13:55:09.244Z",
            date = "2024-05-27T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "12",
            profile = "Me",
            text = "Maybe...",
            localDate = "2024-06-16T13:54:09.244Z",
            date = "2024-06-16T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "13",
            profile = "Doctor",
            text = "Are you alive?",
            localDate = "2024-06-16T13:55:09.244Z",
            date = "2024-06-16T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "14",
            profile = "Me",
            text = "Maybe...",
            localDate = "2024-06-17T13:54:09.244Z",
            date = "2024-06-17T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isOld = true
        ),
        Message(
            id = "15",
            profile = "Doctor",
            text = "Are you alive?",
            localDate = "2024-06-17T13:55:09.244Z",
            date = "2024-06-17T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false,
            isOld = true
        ),
    ).map { it.copy(isNew = true) }.toMutableList()

    /**
     * Server date of the last fake message
     */
    val lastDateFromServer: String = fakeList.last().dateFromServer
}
