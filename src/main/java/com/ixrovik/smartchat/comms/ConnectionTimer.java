/*
 * Runs one countdown at a time on a single-threaded scheduler that ticks every 500 ms (tickSeconds
 * 0.5 times 1000). startTimer sets limit to the current elapsed plus the state's timeout, and each
 * tick adds 0.5 to elapsed while running is set. The first tick that finds elapsed past limit
 * clears running and posts a timer notification carrying the state. stop pauses the count without
 * moving elapsed, and callers reach the shared instance through getInstance.
 */
package com.ixrovik.smartchat.comms;

import com.ixrovik.smartchat.logging.ApplicationLogManager;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@Deprecated
public class ConnectionTimer {


    public final String TAG_NAME = "c";

    // TODO: REVIEW APPROPRIATE TIMOUT VALUES!
    public static final int CONNECTION_TIMEOUT = 4+8;
    public static final int SCANNING_TIMEOUT = 4;
    public static final int SCAN_DELAY_TIMEOUT = 4;
    public static final int RETRY_DELAY = 4;
    public static final int DIALOG_DELAY = 1;
    public static final int MAX_TIMEOUT = 10;
    public static final int IDLE_TIMEOUT = 365 * 24 * 60 * 60; // 1 year

    /**
     * Created during class initialisation, so the constructor's start call, and with it the
     * ticking, begins the first time ConnectionTimer is used.
     */
    public static ConnectionTimer INSTANCE = new ConnectionTimer();

    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    public final float tickSeconds = 0.5f;

    /**
     * Seconds counted in half-second steps. It grows across timers instead of resetting, and limit
     * is an absolute point on the same scale.
     */
    public float elapsed;
    public float limit;
    public TimerState state = TimerState.Connection;
    public ScheduledFuture scheduledTask;
    public boolean running = false;
    public boolean stopped = false;

    public void stop() {
        ApplicationLogManager.info("------ Stop timer ------");
        this.running = false;
    }

    public enum TimerState {
        Connection(CONNECTION_TIMEOUT),
        Scanning(SCANNING_TIMEOUT),
        ScanDelay(SCAN_DELAY_TIMEOUT),
        SendingCommand(RETRY_DELAY),
        IDLE(IDLE_TIMEOUT),
        DialogDelay(DIALOG_DELAY);

        public final int timeoutSeconds;

        TimerState(int time) {
            this.timeoutSeconds = time;
        }

        public int getTimeout() {
            return timeoutSeconds;
        }
    }

    public static ConnectionTimer getInstance() {
        return INSTANCE;
    }

    public ConnectionTimer() {
        start();
    }

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Exceptions are caught because an exception thrown from a scheduleAtFixedRate task
            // cancels all of its later runs.
            try {
                if (running) {
                    // Example: startTimer(SendingCommand) at elapsed 10 sets limit 14. Ticks see
                    // 10, 10.5 and so on up to 14.5, so the tenth tick fires, about five seconds
                    // in.
                    if (elapsed > limit) {
                        running = false;
                        ApplicationLogManager.appLog(new Date(System.currentTimeMillis()) + " time up " + state
                        );
                        SmartChatInterface.getInstance().postNotification(SmartChatNotification.createWithTimer(state));

                    }

                    // This still runs on the firing tick, so elapsed ends 0.5 past the value that
                    // tripped the check.
                    elapsed += tickSeconds;

                } else {

                    // Rebasing happens only while idle, so an active countdown is not shifted, and
                    // it keeps the float small enough that adding 0.5 stays exact.
                    if (elapsed > 1000000) {

                        // limit is moved only while it is still ahead of elapsed, which keeps it
                        // at the same distance from the new zero.
                        if (limit > elapsed) {
                            limit -= elapsed;
                        }

                        elapsed = 0;
                    }


                }
            } catch (Exception ex) {
                ApplicationLogManager.error("Connection Timer Error : ", ex.getMessage());
            }
        }
    };

    public final void start() {
        scheduledTask = executor.scheduleAtFixedRate(tick, 0, (long) (tickSeconds * 1000), TimeUnit.MILLISECONDS);
        SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.TIMER_START));
        // With running set and limit still 0, the second tick finds elapsed 0.5 past limit and
        // reports a Connection timeout, unless startTimer has set a new limit first.
        running = true;
    }

    public void startTimer(TimerState newState) {
        ApplicationLogManager.info("Timer Start : " + newState.toString());
        // limit is an absolute point, so calling startTimer again replaces any countdown in
        // progress with a new one.
        limit = elapsed + newState.getTimeout();
        SmartChatInterface.getInstance().postNotification(SmartChatNotification.create(SmartChatNotification.NotificationType.TIMER_START));
        state = newState;
        running = true;
    }

    public void shutdown() {
        running = false;
        // cancel(true) stops further ticks and may interrupt a tick that is running.
        scheduledTask.cancel(true);
        ApplicationLogManager.warn("Connection Timer Shutdown" );
    }
}
