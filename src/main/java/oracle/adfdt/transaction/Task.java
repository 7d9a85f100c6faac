package oracle.adfdt.transaction;

/**
 * A change to a document, run by the TransactionManager under its write lock.
 */
public abstract class Task {
  public abstract void run();
}
