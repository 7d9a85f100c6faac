/*
 * Checks that a task throwing inside runTaskUnderTransaction passes its exception on and leaves
 * its change in place, then that another thread can still open a transaction and take the read
 * lock.
 */
package oracle.adfdt.transaction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class TransactionManagerTest {
  final TransactionManager txn = new TransactionManager();

  @Test
  void aFailedChangeKeepsWhatItDidAndFreesTheLock() throws Exception {
    final List<String> changes = new ArrayList<String>();
    assertThrows(IllegalStateException.class, () -> txn.runTaskUnderTransaction("fail", new Task() {
        public void run() {
          changes.add("before");
          throw new IllegalStateException();
        }
      }));
    assertEquals(List.of("before"), changes);

    // Running on another thread with a five-second bound makes a lock still held after the failure
    // show up as a timeout instead of a hang.
    Object read = CompletableFuture.supplyAsync(() -> txn.fetchUnderTransaction("other", new FetchingTask() {
        public Object run() {
          return txn.fetchUnderReadLock(new FetchingTask() {
              public Object run() {
                return changes.size();
              }
            });
        }
      })).get(5, TimeUnit.SECONDS);
    assertEquals(1, read);
  }
}
