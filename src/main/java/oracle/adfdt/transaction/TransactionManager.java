package oracle.adfdt.transaction;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Runs tasks at once on the calling thread: changes under the write lock and reads under the read
 * lock of one reentrant read/write lock, so tasks nest and a read may run inside a change. There
 * is no rollback: a task that throws leaves the changes it made before the exception.
 */
public class TransactionManager {
  private final ReentrantReadWriteLock _lock = new ReentrantReadWriteLock();

  /**
   * @param sName the name of the change; only a host with an undo list would show it
   */
  public void runTaskUnderTransaction(String sName, final Task task) {
    fetchUnderTransaction(sName, new FetchingTask() {
        public Object run() {
          task.run();
          return null;
        }
      });
  }

  public Object fetchUnderTransaction(String sName, FetchingTask task) {
    return fetch(_lock.writeLock(), task);
  }

  public Object fetchUnderReadLock(FetchingTask task) {
    return fetch(_lock.readLock(), task);
  }

  private Object fetch(Lock lock, FetchingTask task) {
    lock.lock();
    try {
      return task.run();
    } finally {
      lock.unlock();
    }
  }
}
