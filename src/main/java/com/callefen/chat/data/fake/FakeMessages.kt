/*
 * Supplies the fixed conversation that seeds ChatRepositoryFake: fifteen messages, ids 1 to 15, in
 * ascending time order. The messages are split between a Doctor, with myMessage false, and Me,
 * with myMessage true. Each entry gets its date from the same ISO string it stores as
 * dateFromServer, through fromIsoLongToDate. Within each group of exchanges the entries are one
 * minute apart, with longer gaps between groups. lastDateFromServer reads the final entry once the
 * list is built.
 */
package com.callefen.chat.data.fake

import com.callefen.chat.model.Message
import com.callefen.common.util.fromIsoLongToDate

/**
 * As a Kotlin object, it builds fakeList once, on first access, and every user shares that list.
 */
object FakeMessages {
    /**
     * The trailing map copies every entry with isRead = false, so all fifteen start unread
     * whatever each constructor call sets. toMutableList returns a list whose contents can still
     * change through this val. The first entry carries first = true and is from the Doctor, so the
     * earlier messages that ChatRepositoryFake copies from it keep both values. The last entry is
     * also from the Doctor, which makes the repository's first generated reply one of mine.
     */
    val fakeList = listOf(
        Message(
            id = "1",
            author = "Doctor",
            text = "Welcome!!!",
            dateFromServer = "2024-04-18T13:51:09.244Z",
            date = "2024-04-18T13:51:09.244Z".fromIsoLongToDate(),
            myMessage = false,
            isRead = true,
            first = true
        ),
        Message(
            id = "2",
            author = "Me",
            text = "Hi",
            dateFromServer = "2024-04-18T13:52:09.244Z",
            date = "2024-04-18T13:52:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isRead = true
        ),
        Message(
            id = "3",
            author = "Me",
            text = "Tratatatatatatatata",
            dateFromServer = "2024-04-18T13:53:09.244Z",
            date = "2024-04-18T13:53:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isRead = false
        ),
        Message(
            id = "4",
            author = "Me",
            text = "Tratatatatatatatatatatatatatatatatattata",
            dateFromServer = "2024-04-18T13:54:09.244Z",
            date = "2024-04-18T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isRead = false
        ),
        Message(
            id = "5",
            author = "Doctor",
            text = "What??",
            dateFromServer = "2024-04-18T13:55:09.244Z",
            date = "2024-04-18T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false,
            isRead = false
        ),
        Message(
            id = "6",
            author = "Doctor",
            text = "How are you?",
            dateFromServer = "2024-04-19T13:51:09.244Z",
            date = "2024-04-19T13:51:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "7",
            author = "Me",
            text = "Fine!",
            dateFromServer = "2024-04-19T13:52:09.244Z",
            date = "2024-04-19T13:52:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "8",
            author = "Me",
            text = "Monday!!!",
            dateFromServer = "2024-05-27T13:52:09.244Z",
            date = "2024-05-27T13:52:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "9",
            author = "Doctor",
            text = "What happened?",
            dateFromServer = "2024-05-27T13:53:09.244Z",
            date = "2024-05-27T13:53:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "10",
            author = "Me",
            text = "Maybe...",
            dateFromServer = "2024-05-27T13:54:09.244Z",
            date = "2024-05-27T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "11",
            author = "Doctor",
            text = "Are you alive?",
            dateFromServer = "2024-05-27T13:55:09.244Z",
            date = "2024-05-27T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "12",
            author = "Me",
            text = "Maybe...",
            dateFromServer = "2024-06-16T13:54:09.244Z",
            date = "2024-06-16T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true
        ),
        Message(
            id = "13",
            author = "Doctor",
            text = "Are you alive?",
            dateFromServer = "2024-06-16T13:55:09.244Z",
            date = "2024-06-16T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false
        ),
        Message(
            id = "14",
            author = "Me",
            text = "Maybe...",
            dateFromServer = "2024-06-17T13:54:09.244Z",
            date = "2024-06-17T13:54:09.244Z".fromIsoLongToDate(),
            myMessage = true,
            isRead = true
        ),
        Message(
            id = "15",
            author = "Doctor",
            text = "Are you alive?",
            dateFromServer = "2024-06-17T13:55:09.244Z",
            date = "2024-06-17T13:55:09.244Z".fromIsoLongToDate(),
            myMessage = false,
            isRead = true
        ),
    ).map { it.copy(isRead = false) }.toMutableList()

    /**
     * Server date of the last fake message
     */
    val lastDateFromServer: String = fakeList.last().dateFromServer
}
