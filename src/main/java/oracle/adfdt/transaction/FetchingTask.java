package oracle.adfdt.transaction;

/**
 * A read or a change of a document that gives back a value, run by the TransactionManager.
 */
public abstract class FetchingTask {
  public abstract Object run();
}
