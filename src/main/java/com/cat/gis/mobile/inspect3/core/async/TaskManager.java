/*
 * Runs QueueableTasks through named queues, each capped on how many tasks from its head may be
 * started. enqueue adds a task to the queue named by its class's QueueName annotation and rescans
 * that queue. The scan marks each waiting task within the first threshold slots as INQUEUE and
 * posts it to a main-thread Handler, which starts it on its own daemon thread. When a task ends,
 * normally or by failing, it calls onTaskCompletion, which removes it and rescans, so the next
 * waiting task moves into the window. Each queue list serves as the lock for its own contents.
 */
package com.cat.gis.mobile.inspect3.core.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskManager {

    /**
     * Eager singleton; tasks reach it through getTaskManager.
     */
    private static final TaskManager taskManager = new TaskManager();
    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(TaskManager.class);
    /**
     * A threshold is the largest number of tasks from the head of a queue that may be started;
     * queues with 1 run their tasks one at a time in order.
     */
    private static final int DEFAULT_QUEUE_THRESOLD = 10;
    private static final int HTTP_QUEUE_THRESOLD = 5;
    private static final int DB_QUEUE_THRESOLD = 1;
    private static final int SYNCH_QUEUE_THRESOLD = 1;
    private static final int FORM_DOWNLOAD_QUEUE_THRESOLD = 1;
    private static final int ANSWER_DOWNLOAD_QUEUE_THRESOLD = 1;
    private static final int HELP_FILE_DOWNLOAD_QUEUE_THRESOLD = 1;


    /**
     * Bound to the main looper, so handleMessage runs on the UI thread; execute then moves the
     * work onto a new daemon thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            QueueableTask<?> task = (QueueableTask<?>) msg.obj;
            LOGGER.debug("Inside handled Message .... : {0}", task);
            task.execute();
            LOGGER.debug("Triggered task execution .... : {0} ", task);
        }
    };

    private Map<String, List<QueueableTask<?>>> taskQueues = new HashMap<String, List<QueueableTask<?>>>();

    private Map<String, Integer> queueThresholds = new HashMap<String, Integer>();

    private TaskManager() {
        addQueue("GenericQueue", DEFAULT_QUEUE_THRESOLD);
        addQueue("HttpQueue", HTTP_QUEUE_THRESOLD);
        addQueue("InspectionSynchQueue", SYNCH_QUEUE_THRESOLD);
        addQueue("TxnQueue", DB_QUEUE_THRESOLD);
        addQueue("FormDownloadQueue", FORM_DOWNLOAD_QUEUE_THRESOLD);
        addQueue("AnswerDownloadQueue", ANSWER_DOWNLOAD_QUEUE_THRESOLD);
        addQueue("HelpFileDownloadQueue", HELP_FILE_DOWNLOAD_QUEUE_THRESOLD);
    }

    public void addQueue(String name, int threshold) {
        // A name that already exists is ignored, threshold included, so calling this again cannot
        // change a queue's threshold.
        if (!taskQueues.containsKey(name)) {
            List<QueueableTask<?>> queue = new ArrayList<QueueableTask<?>>();
            taskQueues.put(name, queue);
            queueThresholds.put(name, threshold);
        }
    }

    public static TaskManager getTaskManager() {
        return taskManager;
    }

    void enqueue(QueueableTask<?> task) {
        String queueName = getQueueName(task);
        LOGGER.debug("queueName : {0} ", queueName);
        // The queue must already be registered; an annotation naming an unregistered queue gives
        // null here, and the synchronized block then throws NullPointerException.
        List<QueueableTask<?>> queue = taskQueues.get(queueName);
        synchronized (queue) {
            queue.add(task);
        }
        processQueue(queueName, queue);
    }

    private String getQueueName(QueueableTask<?> task) {
        String queueName = "GenericQueue";
        // Only the task's own runtime class is checked; QueueName is not marked @Inherited, so an
        // annotation on a superclass is not seen.
        QueueName ann = task.getClass().getAnnotation(QueueName.class);
        if (ann != null) {
            queueName = ann.value();
        }
        return queueName;
    }

    private void processQueue(String queueName, List<QueueableTask<?>> queue) {
        int threshold = DEFAULT_QUEUE_THRESOLD;
        if (queueThresholds.containsKey(queueName)) {
            threshold = queueThresholds.get(queueName);
        }
        synchronized (queue) {
            int end = Math.min(threshold, queue.size());
            LOGGER.debug("Inside process queue queueName... : {0} ", queueName);
            LOGGER.debug("Inside process queue threshold... : {0} ", threshold);
            LOGGER.debug("Inside process queue size ... : {0} ", queue.size());
            LOGGER.debug("Inside process startIndex ... : {0} ", end);

            // Only the first end entries are scanned; for example HttpQueue holding 7 tasks checks
            // indices 4 down to 0, and tasks already INQUEUE or RUNNING are skipped, so a rescan
            // never posts a task twice.
            for (int i = end - 1; i > -1; i--) {
                QueueableTask<?> task = queue.get(i);
                LOGGER.debug("Inside process index ... : {0} ", i);
                LOGGER.debug("Task status at index ... : {0} ", task);
                if (task != null
                        && (task.getStatus().equals(QueueableTask.Status.CREATED) || task.getStatus().equals(QueueableTask.Status.SCHEDULED))) {
                    LOGGER.debug("Executing the task ... ");
                    // The status changes inside the lock before posting, so a concurrent rescan of
                    // the same queue will not post this task again.
                    task.setStatus(QueueableTask.Status.INQUEUE);
                    Message msg = handler.obtainMessage(1, task);
                    msg.sendToTarget();
                }
            }

        }
    }

    void onTaskCompletion(QueueableTask<?> task) {
        String queueName = getQueueName(task);
        LOGGER.debug("onTaskCompletion ... : {0} ", queueName);
        List<QueueableTask<?>> queue = taskQueues.get(queueName);
        // Removing frees a slot: with a threshold of 5, the task that was at index 5 moves to 4
        // and the rescan below starts it.
        synchronized (queue) {
            queue.remove(task);
        }
        processQueue(queueName, queue);
    }

}
