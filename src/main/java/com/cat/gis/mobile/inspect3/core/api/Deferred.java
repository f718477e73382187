/*
 * Hands one result from a producer thread to a consumer that blocks for it. setResult or setError
 * stores the outcome and notifies, while getResult and hasError first wait on a private lock for
 * up to TIMEOUT milliseconds. setResult writes the completion flag and the Result under that lock.
 */
package com.cat.gis.mobile.inspect3.core.api;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

public class Deferred<T, E> {
    /**
     * 120000 ms is two minutes; once it passes, the getters return whatever is stored, which is
     * null for the result if nothing was set.
     */
    private static final int TIMEOUT = 120000;
    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(Deferred.class);

    private Result<T, E> result;
    private boolean hasCompleted;
    private Object lock;
    private boolean hasError;
    private Exception errorDetail;

    public Deferred() {
        lock = new Object();
    }

    private void waitForResult() {
        // The completion check is made under the lock, so a result set just before the wait
        // cannot slip past it.
        synchronized (lock) {
            if (!hasCompleted) {
                LOGGER.debug("wait for result ...");
                try {
                    lock.wait(TIMEOUT);
                    LOGGER.debug("Finished waiting ...");
                } catch (InterruptedException e) {
                    // Interruption is rethrown unchecked, so getResult and hasError can throw
                    // RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public Result<T, E> getResult() {
        LOGGER.debug("Inside get result of the deferred ... : {0}", hasCompleted);
        waitForResult();
        LOGGER.debug("Returning the result from the deferred ...");
        return result;
    }

    /**
     * Records the flag and the detail, then completes through setResult with no response and no
     * error, so waiters get a Result whose isError is false even when error is true; callers check
     * hasError instead.
     */
    public void setError(boolean error, Exception detail) {
        this.hasError = error;
        this.errorDetail = detail;
        setResult(null, null);
    }

    public boolean hasError() {
        LOGGER.debug("Inside get result of the deferred ... : {0}", hasCompleted);
        waitForResult();
        LOGGER.debug("Returning the result from the deferred ...");
        return hasError;

    }

    /**
     * Does not wait, so it reads null until setError has run.
     */
    public Exception getErrorDetail() {
        return errorDetail;
    }

    public void setResult(T result, E error) {
        LOGGER.debug("Setting the result ...");
        synchronized (lock) {
            this.hasCompleted = true;
            // A non-null error re-enters setError, which calls setResult(null, null) and notifies
            // once; the next line then replaces that empty Result with the real one, leaving
            // errorDetail null on this path.
            if (error != null) {
                setError(true, null);
            }
            this.result = new Result<T, E>(result, error);
            // notify wakes a single waiting thread; a caller that arrives after completion skips
            // the wait because hasCompleted is already true.
            lock.notify();
        }
    }

    public static <T, E> Deferred<T, E> newInstance() {
        return new Deferred<T, E>();
    }

    @Override
    public String toString() {
        return "Deferred [hasCompleted=" + hasCompleted + ", result=" + result + ", hasError=" + hasError + ", errorDetail=" + errorDetail + "]";
    }
}
