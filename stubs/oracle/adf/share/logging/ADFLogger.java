// Stand-in for the runtime's logger of the same name (see README), over java.util.logging.
package oracle.adf.share.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ADFLogger {
  private final Logger mLogger;

  private ADFLogger(Logger logger) {
    mLogger = logger;
  }

  public static ADFLogger createADFLogger(Class cls) {
    return new ADFLogger(Logger.getLogger(cls.getName()));
  }

  /** Logs a message, or an exception with its stack trace. */
  public void info(Object msg) {
    if (msg instanceof Throwable) {
      mLogger.log(Level.INFO, ((Throwable)msg).toString(), (Throwable)msg);
    } else {
      mLogger.info(String.valueOf(msg));
    }
  }

  public void severe(String sMsg) {
    mLogger.severe(sMsg);
  }

  public void fine(String sMsg) {
    mLogger.fine(sMsg);
  }
}
