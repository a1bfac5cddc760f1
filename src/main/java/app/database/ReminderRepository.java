package app.database;

import com.garrira.model.SmartinhalerReminder;

import java.util.List;

/**
 * Contract for reminders keyed by device serial. Lookups can be by serial, by a single id or by an
 * array of ids.
 */
public interface ReminderRepository {
    List<SmartinhalerReminder> getReminders(String serialNumber, String reminderSupportState);
    List<SmartinhalerReminder> getReminders(int id, String serialNumber);
    List<SmartinhalerReminder> getReminders(int[] ids, String serialNumber);
    /**
     * Delete and save operations report their outcome as a boolean.
     */
    boolean deleteById(int id);
    void clear();
    boolean delete(String serial);
    boolean save(SmartinhalerReminder reminder);
    boolean exists(String serial);
    /**
     * isEnabled and isActive are separate checks per serial.
     */
    boolean isEnabled(String serial);
    boolean isActive(String serial);
    List<SmartinhalerReminder> getAll();
}
