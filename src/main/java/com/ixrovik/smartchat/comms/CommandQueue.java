/*
 * Sends queued device commands one at a time. enqueue appends to the pending list, and sendNext
 * takes the head only while ready is set; the notifications handled in update drive everything
 * after that. A COMMAND_READY notification sets ready and sends the next command. A
 * COMMAND_RESEND, or a SendingCommand timeout, resends current through retrySend, which gives up
 * by clearing the queue and closing the device connection. Each send starts the shared
 * ConnectionTimer in SendingCommand state, so a missing reply comes back here as a TIMER_COMPLETE
 * notification.
 */
package com.ixrovik.smartchat.comms;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import sync.SyncThread;

public class CommandQueue implements Observer {

    public static final String TAG = "b";

    /**
     * The head of the list is sent first, and enqueue appends at the tail.
     */
    public final List<SmartChatCommand> pending = Collections.synchronizedList(new ArrayList<SmartChatCommand>());
    /**
     * The command in flight, which retrySend resends; retrySend replaces a null here with a
     * GET_DEVICE_INFO command.
     */
    public SmartChatCommand current;

    public final int maxRetries = 2;
    /**
     * Gate for sendNext. Only a COMMAND_READY notification sets it back to true, and clear leaves
     * it as it is.
     */
    public boolean ready = true;
    /**
     * Counts send attempts for current, starting at 1; both sendNext and clear reset it to 1.
     */
    public int retryCount = 1;

    public int pendingCount(){
        return pending.size();
    }

    public List<SmartChatCommand> getPending() {
        return pending;
    }

    public void clear() {
        this.current = null;
        this.retryCount = 1;
        pending.clear();
    }

    public synchronized void retrySend() {

        if (current == null) {
            current = SmartChatCommand.forType(SmartChatCommand.CommandType.GET_DEVICE_INFO);
        }

        ApplicationLogManager.warn("Retrying last command try # " + retryCount + " " + current.getCommandText() );

        // The post-increment compares the old value. With maxRetries 2, counts 1 and 2 resend, and
        // the third failure, at count 3, gives up.
        if (retryCount++ <= this.maxRetries) {

            ConnectionTimer.getInstance().startTimer(ConnectionTimer.TimerState.SendingCommand);
            SmartChatInterface.getInstance().sendCommand(current);

        } else {

            ApplicationLogManager.warn("Send command max retries reached, let the command time out.... ");
            // Giving up drops every pending command and stops the timer before the connection is
            // closed.
            clear();
            ConnectionTimer.getInstance().stop();
            SmartChatInterface.getInstance().closeDeviceConnection();
        }
    }


    /**
     * ready is cleared before sending so that another call waits for COMMAND_READY. It is left set
     * when nothing is pending.
     */
    public void sendNext() {

        if (ready) {

            // A fresh command gets a full set of retries; the reset also happens when the list is
            // empty.
            retryCount = 1;

            if (pending.size() > 0) {
                ready = false;
                current = pending.remove(0);
                ApplicationLogManager.debug("Sending Command " + current.getCommandText());
                ApplicationLogManager.info("Start Sending Command Timer");
                ConnectionTimer.getInstance().startTimer(ConnectionTimer.TimerState.SendingCommand);
                SmartChatInterface.getInstance().sendCommand(current);
            }


        } else {
            ApplicationLogManager.debug("Sending Command " + (current == null ? "none" : current.getCommandText()) + " NOT READY");

            // While not ready the call polls: the runnable sleeps 500 ms on the SyncThread and
            // then calls sendNext again, repeating until COMMAND_READY sets ready.
            Runnable sleep = new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendNext();
                }
            };
            SyncThread.getInstance().post(sleep);
        }

        ApplicationLogManager.debug("Command pool size " + pending.size());

    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof SmartChatNotification) {
            SmartChatNotification notification = (SmartChatNotification) arg;
            SmartChatNotification.NotificationType type = notification.type;

            if (type == SmartChatNotification.NotificationType.COMMAND_READY) {
                ready = true;
                sendNext();
            }

            if (type == SmartChatNotification.NotificationType.COMMAND_RESEND) {
                // Stops the running SendingCommand timer; retrySend then restarts it for the
                // resend, or stops it when it gives up.
                ConnectionTimer.getInstance().stop();
                ApplicationLogManager.appLog("COMMAND_RESEND: CRC fail, retry");
                retrySend();
            }

            if (type == SmartChatNotification.NotificationType.TIMER_COMPLETE) {
                Object payload = notification.payload;
                // Only a SendingCommand timeout leads to a resend; timeouts in other states are
                // only logged.
                if (payload instanceof ConnectionTimer.TimerState) {
                    ConnectionTimer.TimerState state = (ConnectionTimer.TimerState) payload;
                    ApplicationLogManager.info("Timeout : " + state.toString());
                    if (state == ConnectionTimer.TimerState.SendingCommand) {
                        ApplicationLogManager.appLog("SendingCommand Timeout: CRC fail, retry");
                        retrySend();
                    }
                }
            }
        }

    }

    /**
     * Adding commands does not start sending; the next sendNext call or COMMAND_READY notification
     * picks them up.
     */
    public void enqueue(SmartChatCommand... newCommands) {
        Collections.addAll(pending, newCommands);
        ApplicationLogManager.debug("Added new command. Current list...");
        // Iterating a synchronized list needs the list's own lock held, otherwise a concurrent
        // change can throw ConcurrentModificationException.
        synchronized (pending) {
            for (SmartChatCommand aCommand : pending) {
                aCommand.getCommandText();
            }
        }
    }
}
