/*
 * Shows a list of reminder times followed by one "add" row, and reports the user's taps as events.
 * setData strips any old placeholder entries, appends a fresh one and redraws the whole list. bind
 * switches each row between the add icon and a time-with-delete layout, based on the entry's
 * addItem flag. Click listeners are set once per holder and push EditTime or RemoveItem with the
 * row's layoutPosition, or AddItem, into a PublishSubject exposed as notificationsListObservable.
 * setData must run before the RecyclerView asks for the item count, because data is lateinit.
 */
package com.callefen.aria.view.reminders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aria.databinding.ListItemRemindersBinding
import com.callefen.aria.domain.model.Notification
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date

class NotificationsAdapter : RecyclerView.Adapter<NotificationsAdapter.NotificationsHolder>() {
    /**
     * A PublishSubject only delivers events emitted after a subscriber attaches, so taps made
     * before anyone subscribes are dropped.
     */
    private val notificationsPublishSubject = PublishSubject.create<UiEvent>()
    private lateinit var data: MutableList<Notification>
    /**
     * Exposed as a plain Observable, so callers can subscribe to events but cannot emit them.
     */
    val notificationsListObservable: Observable<UiEvent> = notificationsPublishSubject

    companion object {
        const val REMINDER_TYPE = 777
        const val LAST_TYPE = 111
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < data.size) REMINDER_TYPE else LAST_TYPE
    }

    override fun onBindViewHolder(holder: NotificationsHolder, position: Int) {
        if (position < data.size) {
            holder.bind(data[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsHolder {
        val binding = ListItemRemindersBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NotificationsHolder(binding)
    }

    /**
     * Null keeps the current list, which only works after a first non-null call. The placeholder
     * is appended to a copy of the list passed in, so exactly one placeholder is shown.
     */
    fun setData(data: MutableList<Notification>?) {
        // On a null call this.data already ends with the placeholder, and filterNot removes it
        // before a new one is appended.
        this.data = (data ?: this.data).filterNot { it.addItem }.toMutableList()
        // Trailing placeholder entry that shows the "add" button
        this.data.add(Notification(1L, 1L, Date(), 1, true))
        notifyDataSetChanged()
    }

    inner class NotificationsHolder(val binding: ListItemRemindersBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.timeValue.setOnClickListener {
                // The index is the row's position in the current layout, so it counts the
                // placeholder row too.
                notificationsPublishSubject.onNext(UiEvent.EditTime(layoutPosition))
            }
            binding.deleteReminder.setOnClickListener {
                notificationsPublishSubject.onNext(UiEvent.RemoveItem(layoutPosition))
            }
            binding.addIcon.setOnClickListener {
                notificationsPublishSubject.onNext(UiEvent.AddItem)
            }
        }

        fun bind(sessionListModel: Notification) {
            if(sessionListModel.addItem) {
                binding.addIcon.visibility = View.VISIBLE
                binding.timeValue.visibility = View.GONE
                binding.deleteReminder.visibility = View.GONE
                binding.timeAt.visibility = View.GONE
            } else {
                binding.addIcon.visibility = View.GONE
                binding.timeValue.visibility = View.VISIBLE
                binding.deleteReminder.visibility = View.VISIBLE
                binding.timeAt.visibility = View.VISIBLE
                // Gives a 24-hour time in the default locale, for example 14:05 for five past two
                // in the afternoon.
                val sdf = SimpleDateFormat("HH:mm")
                val notificationTime = sdf.format(sessionListModel.time)
                binding.timeValue.text = notificationTime
            }
        }
    }

    sealed class UiEvent {
        data class EditTime(val position: Int = 0) : UiEvent()
        data class RemoveItem(val position: Int = 0) : UiEvent()
        object AddItem : UiEvent()
    }
}
