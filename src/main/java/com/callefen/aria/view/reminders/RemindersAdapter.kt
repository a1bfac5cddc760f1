/*
 * Shows reminders in a RecyclerView and turns user actions into Rx streams instead of calling back
 * into the screen. A row click emits that row's reminder on updateReminderListObservable. Toggling
 * a row's switch emits an EnableReminder on updateListObservable. A call to
 * deleteReminder(position) emits on deleteReminderListObservable. The clicks and deletes look
 * reminders up in the list last given to setData.
 */
package com.callefen.aria.view.reminders

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callefen.aria.R
import com.callefen.aria.databinding.ListItemReminderBinding
import com.callefen.aria.view.reminders.model.Reminder
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RemindersAdapter(private val context: Context) : RecyclerView.Adapter<RemindersAdapter.RemindersHolder>() {

    private var data: List<Reminder> = listOf()

    private val deleteReminderPublishSubject = PublishSubject.create<Reminder>()
    private val updatePublishSubject = PublishSubject.create<EnableReminder>()
    private val updateReminderPublishSubject = PublishSubject.create<Reminder>()

    val deleteReminderListObservable: Observable<Reminder> = deleteReminderPublishSubject
    val updateListObservable: Observable<EnableReminder> = updatePublishSubject
    val updateReminderListObservable: Observable<Reminder> = updateReminderPublishSubject

    /**
     * The position must be valid for the current list, or the lookup throws
     * IndexOutOfBoundsException; nothing is removed here, the reminder is only emitted.
     */
    fun deleteReminder(position: Int) {
        deleteReminderPublishSubject.onNext(data[position])
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: RemindersHolder, position: Int) {
        holder.bind(data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RemindersHolder {
        val binding = ListItemReminderBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return RemindersHolder(binding)
    }

    fun setData(data: List<Reminder>?) {
        // A null list keeps the current data but still rebinds every row.
        this.data = data ?: this.data
        notifyDataSetChanged()
    }

    inner class RemindersHolder(val binding: ListItemReminderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // layoutPosition is read at click time, so a click reports the reminder now at
                // that position, not the one bound when the holder was created.
                updateReminderPublishSubject.onNext(data[layoutPosition])
            }
        }

        fun bind(reminder: Reminder) {
            // Type 1 gets the medication icon and 2 the spirometry icon; any other value falls
            // back to the activity icon.
            val reminderIcon = when (reminder.reminderType) {
                1 -> ContextCompat.getDrawable(context, R.drawable.ic_medication_no_back)
                2 -> ContextCompat.getDrawable(context, R.drawable.ic_spiro_no_back)
                else -> ContextCompat.getDrawable(context, R.drawable.ic_activity_no_back)
            }
            binding.medicationTitle.text = reminder.reminderTitle
            // Detach the listener of a previously bound reminder before restoring the switch state
            binding.adherenceSwitch.setOnCheckedChangeListener(null)
            binding.adherenceSwitch.isChecked = reminder.enabled
            binding.reminderType.setImageDrawable(reminderIcon)
            // The listener is attached only after isChecked is set, so restoring the state emits
            // nothing. The lambda captures the reminder from this bind, and a toggle reports that
            // reminder.
            binding.adherenceSwitch.setOnCheckedChangeListener { _, isChecked -> updatePublishSubject.onNext(EnableReminder(isChecked, reminder)) }
        }
    }
}
