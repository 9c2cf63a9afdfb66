/*
 * Callback for the two ways out of the reminder dialogs: never remind, or remind later.
 */
package app.dialogs;

public interface ReminderCallback {
    /**
     * 永不通知
     */
    void onRemindNever();

    /**
     * 稍后提醒
     */
    void onRemindLater();
}
