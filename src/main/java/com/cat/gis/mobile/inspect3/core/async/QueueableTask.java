package com.cat.gis.mobile.inspect3.core.async;

/**
 * Unit of work that runs on its own daemon thread once TaskManager releases it from its queue.
 */
public abstract class QueueableTask<T> implements Runnable {

	private Status status = Status.CREATED;

	public enum Status {
		CREATED, SCHEDULED, INQUEUE, RUNNING, FAILED, COMPLETED
	}

	public Status getStatus() {
		return status;
	}

	protected abstract T process();

	protected abstract void onComplete(T result);

	/**
	 * Puts the task in its queue. It may start at once if the queue is under its threshold.
	 */
	public void schedule() {
		status = Status.SCHEDULED;
		TaskManager.getTaskManager().enqueue(this);
	}

	public void execute() {
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.setName(toString());
		t.start();
	}

	/**
	 * onComplete runs only when process() returns normally. If it throws, the trace is printed,
	 * the status becomes FAILED and the task is still released from its queue.
	 */
	public void run() {
		status = Status.RUNNING;
		try {
            T result = process();
            onPostExecute(result);
		} catch (Exception e) {
			e.printStackTrace();
			status = Status.FAILED;
			TaskManager.getTaskManager().onTaskCompletion(this);
		}
	}

	protected final void onPostExecute(T result) {
		onComplete(result);
		TaskManager.getTaskManager().onTaskCompletion(this);
	}

	protected void setStatus(Status status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "QueueableTask [status=" + status + "]";
	}
}
